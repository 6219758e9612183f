// Stand-in for iText's Paragraph: OpenPDF's Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph(Chunk chunk) {
        super(chunk);
    }
}
