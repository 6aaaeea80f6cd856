/*
 * Declares the bottom navigation bar as a plain LinearLayout, with an empty style type that ties
 * ViewStyle to this view.
 */
package rui;

import android.content.Context;
import android.widget.LinearLayout;

import rui.style.ViewStyle;

/**
 * The kit's bottom navigation bar.
 */
public class RUIBottomNavigator extends LinearLayout {

    public RUIBottomNavigator(Context context) {
        super(context);
    }

    public static class Style<T extends RUIBottomNavigator> extends ViewStyle<T> {
    }
}
