// Stand-in for Android-Image-Cropper's CropImageView: only the crop shape the app passes to CropImage.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    // The shape only frames the crop; the written image is always the rectangle around it.
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private CropImageView() {
    }
}
