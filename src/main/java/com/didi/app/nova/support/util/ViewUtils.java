package com.didi.app.nova.support.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Sets a view's background, text colour and text size from resource ids.
 */
public class ViewUtils {

    public static float getDimension(Context context, int dimenResId) {
        return context.getResources().getDimension(dimenResId);
    }

    /**
     * The id may name a drawable or a colour.
     */
    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setBackgroundColor(View view, int colorResId) {
        view.setBackgroundColor(view.getResources().getColor(colorResId));
    }

    public static void setTextColor(TextView view, int colorResId) {
        // Reads a colour state list, so a selector resource gives its state colours; a plain
        // colour works too.
        view.setTextColor(view.getResources().getColorStateList(colorResId));
    }

    public static void setTextColorRes(TextView view, int colorResId) {
        setTextColor(view, colorResId);
    }

    public static void setTextSize(TextView view, int dimenResId) {
        // getDimension already returns pixels, so the size is set in px; a scaled unit would scale
        // it twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(dimenResId));
    }

    public static void setTextSizeRes(TextView view, int dimenResId) {
        setTextSize(view, dimenResId);
    }

    /**
     * Takes the view off the screen: it is hidden and keeps no room.
     */
    public static void resetView(View view) {
        // GONE, not INVISIBLE, so the layout closes the gap.
        view.setVisibility(View.GONE);
    }
}
