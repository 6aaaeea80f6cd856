package com.didi.map.outer.model;

import android.graphics.Bitmap;

/** An icon for the engine map's overlays. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The icon's bitmap (the short name the navigation overlay calls, with its context). */
    public Bitmap a(android.content.Context context) {
        return getBitmap();
    }

    /**
     * Gives 0 when there is no bitmap, so sizes never throw.
     */
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
