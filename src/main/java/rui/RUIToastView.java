/*
 * Declares the toast box as a plain FrameLayout with an empty style type bound to it.
 */
package rui;

import android.content.Context;
import android.widget.FrameLayout;

import rui.style.ViewStyle;

/**
 * The kit's toast box.
 */
public class RUIToastView extends FrameLayout {

    public RUIToastView(Context context) {
        super(context);
    }

    public static class Style<T extends RUIToastView> extends ViewStyle<T> {
    }
}
