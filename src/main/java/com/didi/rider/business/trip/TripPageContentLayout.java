/*
 * A FrameLayout whose children may grow taller than the space the parent offers, because onMeasure
 * keeps the offered height size but switches the height mode to UNSPECIFIED before measuring.
 */
package com.didi.rider.business.trip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger2;

public class TripPageContentLayout extends FrameLayout {
    private Logger2 logger = Loggers.getLogger("TripPageContentLayout");

    public TripPageContentLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public TripPageContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripPageContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Under UNSPECIFIED, FrameLayout takes the height of its tallest child plus padding instead of
     * the offered height; for example, a 300px offer with an 800px child measures 800px tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured without a height limit.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.UNSPECIFIED));
    }
}
