// Stand-in for iText's Chunk: OpenPDF's Chunk (NEXTPAGE is inherited).
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content, Font font) {
        super(content, font);
    }
}
