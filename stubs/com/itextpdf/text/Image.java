// Stand-in for iText's Image: a copy of the image OpenPDF reads from the bytes.
package com.itextpdf.text;

import com.lowagie.text.BadElementException;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] data) throws BadElementException, IOException {
        return new Image(com.lowagie.text.Image.getInstance(data));
    }
}
