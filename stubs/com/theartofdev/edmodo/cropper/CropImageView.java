// Stand-in for the image cropper's view: only its guidelines setting, which the stand-in ignores.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
