package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;

/**
 * Scales the navigation's bitmaps, drawn for a density of 2, to the screen: the factor is the
 * inherited {@code scale}, which ImageUtils.init sets from the display.
 */
public class BitmapUtils extends com.didi.hawaii.utils.BitmapUtils {
    /** Assets are drawn for this display density. */
    static final float ASSET_DENSITY = 2.0f;

    /** The bitmap resized by the screen factor; the same bitmap when the factor is 1 or it is null. */
    public static Bitmap scale(Bitmap bitmap) {
        return scaleBy(bitmap, scale);
    }

    /** Markers are shown a little smaller than other icons, at 0.8 of the screen factor. */
    public static Bitmap scaleForMarker(Bitmap bitmap) {
        return scaleBy(bitmap, scale * 0.8f);
    }

    static Bitmap scaleBy(Bitmap bitmap, float factor) {
        // Null, a non-positive factor, or one within 0.001 of 1 returns the same bitmap, not a
        // copy.
        if (bitmap == null || factor <= 0 || Math.abs(factor - 1.0f) < 0.001f) {
            return bitmap;
        }
        // Each side is rounded and kept at least 1 pixel, e.g. 101 px by 1.5 gives 152 (151.5
        // rounded).
        int w = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int h = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
