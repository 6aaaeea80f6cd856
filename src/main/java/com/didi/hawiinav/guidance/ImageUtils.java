package com.didi.hawiinav.guidance;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Fits the navigation's images to the screen and reports image and engine errors.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Takes the screen density; images are then scaled from the assets' density to it. */
    public static void init(Context context) {
        if (context != null) {
            // A null context leaves the scale as it was. The factor is the screen density over the
            // assets' density.
            BitmapUtils.scale = context.getResources().getDisplayMetrics().density / BitmapUtils.ASSET_DENSITY;
        }
    }

    public static Bitmap adaptBitmap(Bitmap bitmap) {
        return BitmapUtils.scale(bitmap);
    }

    /**
     * Same scaling as adaptBitmap.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        return BitmapUtils.scale(bitmap);
    }

    public static void reportError(Object source, String where, String message) {
        // The report goes to the log and to the event tracker.
        NavErrorReporter.report(source, where, message);
    }
}
