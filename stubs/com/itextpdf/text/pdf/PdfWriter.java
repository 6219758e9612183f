// Stand-in for iText's PdfWriter: OpenPDF's PdfWriter (getInstance is inherited).
package com.itextpdf.text.pdf;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
}
