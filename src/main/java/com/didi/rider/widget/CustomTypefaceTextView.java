/*
 * Applies a typeface chosen by the subclass in each of the three constructors, after the AppCompat
 * setup has run; a null typeface leaves the default one in place.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that sets the typeface its subclass gives when it is made.
 */
public abstract class CustomTypefaceTextView extends AppCompatTextView {

    public CustomTypefaceTextView(Context context) {
        super(context);
        applyCustomTypeface();
    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface();
    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface();
    }

    private void applyCustomTypeface() {
        Typeface typeface = getCustomTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Called from inside the superclass constructor, before the subclass's own field initialisers
     * have run, so it must not rely on the subclass's instance fields.
     */
    protected abstract Typeface getCustomTypeface();
}
