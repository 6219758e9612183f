// Stand-in for iText's BaseColor: the java.awt.Color that OpenPDF takes.
package com.itextpdf.text;

/**
 * Unlike iText's BaseColor, this one extends java.awt.Color.
 */
public class BaseColor extends java.awt.Color {
    public static final BaseColor BLUE = new BaseColor(0, 0, 255);
    public static final BaseColor GREEN = new BaseColor(0, 255, 0);
    public static final BaseColor ORANGE = new BaseColor(255, 200, 0);
    public static final BaseColor GRAY = new BaseColor(128, 128, 128);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
