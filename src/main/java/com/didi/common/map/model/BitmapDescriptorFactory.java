/*
 * Wraps bitmaps as marker icons and returns null instead of a descriptor when the bitmap or
 * context is missing.
 */
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Makes the common map's marker icons. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(Context context, int resId) {
        if (context == null) {
            return null;
        }
        // decodeResource returns null when the resource can't be decoded, and fromBitmap then
        // returns null too.
        return fromBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
