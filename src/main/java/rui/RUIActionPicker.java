package rui;

import android.content.Context;
import android.widget.LinearLayout;

import rui.style.ViewStyle;

/**
 * The kit's action picker: its style's option type.
 */
public class RUIActionPicker extends LinearLayout {

    public RUIActionPicker(Context context) {
        super(context);
    }

    public static class Style<T extends RUIActionPicker> extends ViewStyle<T> {
        /**
         * The option type is a raw int; this class gives its values no meaning.
         */
        public int mOptionType;
    }
}
