/*
 * Text view whose getCustomTypeface override returns FontProvider.getDinAlternateBoldTypeface for
 * the view's own context. Its three constructors only pass their arguments on to
 * CustomTypefaceTextView.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.rider.FontProvider;

public class DinAlternateBoldTextView extends CustomTypefaceTextView {

    public DinAlternateBoldTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public DinAlternateBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DinAlternateBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Typeface getCustomTypeface() {
        return FontProvider.getDinAlternateBoldTypeface(getContext());
    }
}
