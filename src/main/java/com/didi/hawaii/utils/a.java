package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

/**
 * The short name other versions of the navigation code call {@link BitmapUtils}'s nine-patch
 * helpers by: an asset read as a nine-patch bitmap, and such a bitmap made a drawable.
 */
public final class a {
    private a() {
    }

    public static Bitmap a(Context context, String assetPath) throws IllegalAccessException, NoSuchFieldException {
        return BitmapUtils.loadNinePatchAsset(context, assetPath);
    }

    public static NinePatchDrawable a(Context context, Bitmap bitmap) {
        return bitmap == null ? null : BitmapUtils.toNinePatchDrawable(context, bitmap);
    }
}
