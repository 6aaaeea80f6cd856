package com.didi.hawiinav.guidance;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Fits lane and sign images to the screen, as ImageUtils does.
 */
public final class ImageHelper {
    private ImageHelper() {
    }

    public static void init(Context context) {
        // process scales by whatever factor ImageUtils.init last set.
        ImageUtils.init(context);
    }

    public static Bitmap process(Bitmap bitmap) {
        return ImageUtils.adaptBitmap(bitmap);
    }
}
