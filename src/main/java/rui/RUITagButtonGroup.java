package rui;

import android.content.Context;
import android.widget.LinearLayout;

import rui.style.ViewStyle;

/**
 * A row of tags: its style carries the tags' style.
 */
public class RUITagButtonGroup extends LinearLayout {

    public RUITagButtonGroup(Context context) {
        super(context);
    }

    public static class Style<T extends RUITagButtonGroup> extends ViewStyle<T> {
        /**
         * Null until set. Its type is fixed to plain RUITagButton styles.
         */
        public RUITagButton.Style<RUITagButton> mTagButtonStyle;
    }
}
