package com.didi.app.nova.skeleton.image;

/**
 * The shape an image is cropped to: width to height.
 */
public enum FitType {
    /**
     * ImageRequest applies a center crop for any non-null FitType and never reads width or height.
     */
    FIT_4_3(4, 3);

    public final int width;
    public final int height;

    FitType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
