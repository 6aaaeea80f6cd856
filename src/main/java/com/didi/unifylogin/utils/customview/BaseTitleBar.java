/*
 * Abstract base for title bars: a LinearLayout that adds only the TitleBar contract and leaves
 * every setter to subclasses, with three constructors that forward to the matching LinearLayout
 * constructors.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;

public abstract class BaseTitleBar extends LinearLayout implements TitleBar {
    public BaseTitleBar(Context context) {
        super(context);
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
