package rui;

import android.content.Context;

/**
 * A selectable tag: a button whose style may bold its text when selected.
 */
public class RUITagButton extends RUIButton {

    public RUITagButton(Context context) {
        super(context);
    }

    public static class Style<T extends RUITagButton> extends RUIButton.Style<T> {
        public boolean mBoldTextWhenSelected;

        @Override
        public void updateView(T target) {
            super.updateView(target);
            // Bold follows the selected state only when this runs, so reapply the style after
            // changing the selection.
            target.getPaint().setFakeBoldText(mBoldTextWhenSelected && target.isSelected());
        }
    }
}
