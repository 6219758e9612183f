// Stand-in for iText's Document: OpenPDF's Document.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
