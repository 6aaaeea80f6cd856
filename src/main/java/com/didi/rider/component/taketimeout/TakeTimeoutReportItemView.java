/*
 * Builds one delivery's part of the report in code: a large bold number above a radio group with
 * one button per TimeoutOption. Each button carries its option's type code as a tag. A check
 * change reads that tag and tells the listener either taken or the timeout type. showTakenState
 * checks the taken button in code, and that check reaches the listener the same way as a tap.
 * onMeasure caps the height when a limit is set.
 */
package com.didi.rider.component.taketimeout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.didi.rider.data.timeout.TimeoutOption;

import java.util.List;

/**
 * One delivery of the pickup-timeout report: its number and the choices for it, taken (type -2)
 * or a timeout reason. A delayed delivery gets the shop's short list of reasons.
 */
class TakeTimeoutReportItemView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * The tag value of the taken choice; any other tag is passed on as a timeout reason type.
     */
    static final int TYPE_TAKEN = -2;

    interface OnSelectedListener {
        void onTakenSelected(TakeTimeoutReportItemView view);

        void onTimeoutSelected(TakeTimeoutReportItemView view, int selectedTimeoutType);
    }

    /**
     * The height cap used in onMeasure; 0, negative values (including WRAP_CONTENT, which is -2)
     * and Integer.MAX_VALUE mean no cap.
     */
    private final int maxHeight;
    private final TextView numberText;
    private final RadioGroup options;
    /**
     * May stay null; check changes are then ignored.
     */
    private OnSelectedListener selectedListener;

    /**
     * @param maxHeight the tallest the view may be; WRAP_CONTENT or Integer.MAX_VALUE for no limit
     */
    TakeTimeoutReportItemView(Context context, int maxHeight, boolean delayed) {
        super(context);
        this.maxHeight = maxHeight;
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        numberText = new TextView(context);
        numberText.setTextSize(24);
        numberText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(numberText);

        options = new RadioGroup(context);
        List<TimeoutOption> list = TimeoutOption.getOptions(delayed);
        for (TimeoutOption option : list) {
            RadioButton button = new RadioButton(context);
            // onCheckedChanged receives this id and uses it to find the button again.
            button.setId(generateViewId());
            button.setText(option.description);
            // The code is stored as a boxed Integer; the (int) casts below unbox it, so the tag
            // must stay an Integer.
            button.setTag(option.typeCode);
            options.addView(button);
        }
        options.setOnCheckedChangeListener(this);
        addView(options);
    }

    void setNumber(String deliveryNumber) {
        numberText.setText(deliveryNumber);
    }

    void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Checks the taken choice, as for a delivery that is already taken.
     */
    void showTakenState() {
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton button = (RadioButton) options.getChildAt(i);
            // The first button tagged with the taken code is checked; if no option has that code,
            // nothing is checked.
            if ((int) button.getTag() == TYPE_TAKEN) {
                // Checking fires the group's onCheckedChanged, so the listener hears
                // onTakenSelected just as it would from a tap.
                button.setChecked(true);
                return;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 when the group is cleared; findViewById then returns null and the guard
        // below stops.
        RadioButton checked = group.findViewById(checkedId);
        // Reacts only to a button that is now checked, and only when a listener has been set.
        if (selectedListener == null || checked == null || !checked.isChecked()) {
            return;
        }
        int typeCode = (int) checked.getTag();
        if (typeCode == TYPE_TAKEN) {
            selectedListener.onTakenSelected(this);
        } else {
            selectedListener.onTimeoutSelected(this, typeCode);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With maxHeight 300 the parent's height spec is replaced by AT_MOST 300, so the column
        // takes its content's height but no more than 300px; the parent's own limit is not
        // combined with it.
        if (maxHeight > 0 && maxHeight != Integer.MAX_VALUE) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
