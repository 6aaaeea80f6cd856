package com.didi.sdk.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row holding the day, hour and minute wheels of the time picker dialog; it carries the
 * spoken description of the chosen time.
 */
public class TimePickerView extends LinearLayout {

    /**
     * The two constructors let the row be built from code or inflated from a layout.
     */
    public TimePickerView(Context context) {
        super(context);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
