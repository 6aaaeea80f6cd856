/*
 * Declares the switch view and its style fields: animation on or off and its length, two border
 * widths, and colour resource ids for each mix of enabled or disabled, checked or unchecked, for
 * the track, the button and the border.
 */
package rui;

import android.content.Context;
import android.view.View;

import rui.style.Dimension;
import rui.style.ViewStyle;

/**
 * The kit's on/off switch: its style's fields.
 */
public class RUISwitch extends View {

    public RUISwitch(Context context) {
        super(context);
    }

    public static class Style<T extends RUISwitch> extends ViewStyle<T> {
        public boolean mEnableAnimation;
        public int mAnimationDuration;
        /**
         * Both border widths start at zero pixels, and every colour id starts at 0.
         */
        public Dimension mBorderWidth = Dimension.ofPixels(0);
        public Dimension mButtonBorderWidth = Dimension.ofPixels(0);
        public int mEnabledCheckedColorResId;
        public int mEnabledUncheckedColorResId;
        public int mDisabledCheckedColorResId;
        public int mDisabledUncheckedColorResId;
        public int mEnabledButtonColorResId;
        public int mDisabledButtonColorResId;
        public int mEnabledCheckedBorderColorResId;
        public int mEnabledUncheckedBorderColorResId;
        public int mDisabledCheckedBorderColorResId;
        public int mDisabledUncheckedBorderColorResId;
    }
}
