package com.didi.common.map.model;

import android.graphics.Bitmap;

/** An icon for the common map's markers. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    /**
     * The bitmap is kept as given; BitmapDescriptorFactory never passes null.
     */
    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
