/*
 * Adds nothing to RUIImage except a Style parameterised on this class. Each constructor defers to
 * the matching RUIImage constructor, so the delegate and image prop 1000 are set up exactly as in
 * RUIImage.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;

import rui.style.ViewStyle;

/**
 * This class is obsolete.
 */
@Deprecated
public class RUIImageButton extends RUIImage {

    /**
     * Extends ViewStyle directly, not RUIImage.Style.
     */
    public static class Style<T extends RUIImageButton> extends ViewStyle<T> {
        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    public RUIImageButton(Context context) {
        super(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUIImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RUIImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
