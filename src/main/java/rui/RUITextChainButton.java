/*
 * Adds an underline switch to the button style. After the base style runs, updateView sets or
 * clears only the paint's underline bit and leaves the other paint flags as they are.
 */
package rui;

import android.content.Context;
import android.graphics.Paint;

/**
 * A text link: a button whose style may underline its text.
 */
public class RUITextChainButton extends RUIButton {

    public RUITextChainButton(Context context) {
        super(context);
    }

    public static class Style<T extends RUITextChainButton> extends RUIButton.Style<T> {
        public boolean mShowUnderline;

        @Override
        public void updateView(T target) {
            super.updateView(target);
            int flags = target.getPaintFlags();
            target.setPaintFlags(mShowUnderline ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
