/*
 * Reads sizes from the context's display metrics and the window's display, turning
 * density-independent values into pixels and the display's rotation constant into degrees.
 */
package com.didichuxing.diface.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.Window;

/**
 * The screen's size, density and rotation, for sizing the camera preview and thumbnails.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * getScreenDensity(context));
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar height resource by name; an id of 0 means it was not
        // found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The display's rotation in degrees. */
    public static int getDisplayRotation(Window window) {
        // Maps each Surface rotation constant to its angle; anything else, ROTATION_0 included,
        // gives 0.
        switch (window.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Gives the same value as getDisplayRotation.
     */
    public static int getWindowRotation(Window window) {
        return getDisplayRotation(window);
    }
}
