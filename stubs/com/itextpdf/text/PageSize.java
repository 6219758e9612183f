// Stand-in for iText's PageSize: OpenPDF's PageSize (A4 is inherited).
package com.itextpdf.text;

public class PageSize extends com.lowagie.text.PageSize {
}
