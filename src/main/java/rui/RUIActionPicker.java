package rui;

import android.content.Context;
import android.widget.LinearLayout;

import rui.style.ViewStyle;

/**
 * The kit's action picker, as far as the styles of the first commit name it: its style's option
 * type.
 */
public class RUIActionPicker extends LinearLayout {

    public RUIActionPicker(Context context) {
        super(context);
    }

    public static class Style<T extends RUIActionPicker> extends ViewStyle<T> {
        public int mOptionType;
    }
}
