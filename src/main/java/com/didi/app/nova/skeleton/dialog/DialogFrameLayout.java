/*
 * A FrameLayout with only the three standard view constructors, so it can be made in code or
 * inflated from XML with attributes and a default style. It adds no behavior of its own.
 */
package com.didi.app.nova.skeleton.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer that dialogs are shown in, above the pages.
 */
public class DialogFrameLayout extends FrameLayout {
    public DialogFrameLayout(Context context) {
        super(context);
    }

    public DialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
