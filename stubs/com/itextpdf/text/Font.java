// Stand-in for iText's Font: OpenPDF's Font (NORMAL, BOLD are inherited).
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {
    public Font(BaseFont baseFont, float size, int style, BaseColor color) {
        super(baseFont.font, size, style, color);
    }
}
