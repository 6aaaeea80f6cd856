package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/** Makes the engine map's icons from bitmaps, resources and assets. */
public final class BitmapDescriptorFactory {
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /** The context assets and resources are read from; the map sets it when it starts. */
    public static void init(Context appContext) {
        // A null context leaves any earlier one in place.
        if (appContext != null) {
            // Kept as the application context, so the static field doesn't hold an Activity alive.
            context = appContext.getApplicationContext();
        }
    }

    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap) {
        // Null in gives null out. BitmapFactory also returns null when it can't decode, so callers
        // of every factory method must check the result.
        return bitmap == null ? null : new BitmapDescriptor2(bitmap);
    }

    /** The short name the navigation overlay calls. */
    public static BitmapDescriptor2 a(Bitmap bitmap) {
        return fromBitmap(bitmap);
    }

    public static BitmapDescriptor2 fromResource(Context ctx, int resId) {
        Bitmap b = ctx == null ? null : BitmapFactory.decodeResource(ctx.getResources(), resId);
        return fromBitmap(b);
    }

    /** An icon from the app's assets; null when there is no such asset or no context yet. */
    public static BitmapDescriptor2 fromAsset(String assetName) {
        if (context == null || assetName == null) {
            return null;
        }
        // try-with-resources closes the asset stream even when decoding throws.
        try (InputStream in = context.getAssets().open(assetName)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.w("BitmapDescriptorFactory", "no asset " + assetName);
            return null;
        }
    }
}
