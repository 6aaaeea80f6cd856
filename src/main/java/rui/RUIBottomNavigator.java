package rui;

import android.content.Context;
import android.widget.LinearLayout;

import rui.style.ViewStyle;

/**
 * The kit's bottom navigation bar, as far as the styles of the first commit name it.
 */
public class RUIBottomNavigator extends LinearLayout {

    public RUIBottomNavigator(Context context) {
        super(context);
    }

    public static class Style<T extends RUIBottomNavigator> extends ViewStyle<T> {
    }
}
