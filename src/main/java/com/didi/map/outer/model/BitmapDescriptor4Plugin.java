package com.didi.map.outer.model;

import android.graphics.Bitmap;

/** An icon that a navigation plug-in hands in, such as the car's. */
public class BitmapDescriptor4Plugin extends BitmapDescriptor2 {
    /**
     * A distinct type for plug-in icons; it behaves as BitmapDescriptor2.
     */
    public BitmapDescriptor4Plugin(Bitmap bitmap) {
        super(bitmap);
    }
}
