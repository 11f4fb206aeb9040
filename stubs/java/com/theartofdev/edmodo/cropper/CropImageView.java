// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper, not served here):
// only the crop view's guideline setting, which the crop builder takes.
package com.theartofdev.edmodo.cropper;

/**
 * The crop view of the library. Its crop is done by {@link CropImageActivity} here.
 */
public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
