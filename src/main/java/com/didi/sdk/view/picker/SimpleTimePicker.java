/*
 * Day/hour/minute time picker dialog that always uses the global layout. It puts a "now" entry at
 * the top of the hour column for the first day. onCreate sets the column style, and addNowOption
 * inserts the "now" entry into the node tree. computeTimeMillis returns 0 for that entry and
 * otherwise builds a time from the selected day index and the hour and minute strings. bindViews
 * hides the popup title bar and shows the separate confirm button. Confirming calls notifySelected
 * and then dismiss.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.NumberUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.Calendar;
import java.util.List;

public class SimpleTimePicker extends TimePickerBase {

    private CommonPopupTitleBar titleBar;
    private CharSequence title;
    private String message;


    @Override
    protected int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    protected int getPickerContainerId() {
        return R.id.time_picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The columns are weighted 2:1:1. The hour suffix is paired with a digit-only pattern,
        // while the minute column's pattern is "" and the day column has neither a suffix nor a
        // pattern.
        setStyle(new Style.Builder()
                .setWeight(2, 1, 1)
                .setSuffix("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setSuffixScope("", "^[0-9]*$", "")
                .setPaddingVertical(dpToPx(getContext(), 25.0F), dpToPx(getContext(), 25.0F))
                .build());
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews(rootView);
    }

    @Override
    protected List<PickerNode<PickerValue>> addNowOption(List<PickerNode<PickerValue>> nodes) {
        // Requires at least one day node, because nodes.get(0) throws on an empty list, and that
        // node's children list must allow add. The "now" node has no children of its own.
        PickerNode node = new PickerNode(new PickerValue(getResources().getString(R.string.now)));
        nodes.get(0).children.add(0, node);
        return nodes;
    }


    @Override
    protected long computeTimeMillis(Calendar startCal, List<PickerValue> values, int[] indexes) {
        // Index 0 in the first day's hour column is the "now" entry, which returns 0 instead of a time.
        if (indexes.length > 1 && indexes[0] == 0 && indexes[1] == 0) {
            // 选择的为现在
            return 0;
        }

        // A fresh calendar from CalendarHelper is used, so the result does not depend on startCal.
        Calendar calendar = CalendarHelper.newCalendar();
        // The day index is taken as a day offset. For example, index 1 means tomorrow.
        calendar.add(Calendar.DATE, indexes[0]);// 日期
        // The hour is read from its value string, so the extra "now" row in the first day's hour
        // column does not shift it. For example, values "9" and "30" on day index 1 give tomorrow
        // at 09:30. Non-numeric strings leave the field unchanged.
        if (values.size() > 1 && NumberUtil.isNumeric(values.get(1).getValue())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(values.get(1).getValue()));
        }
        if (values.size() > 2 && NumberUtil.isNumeric(values.get(2).getValue())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(values.get(2).getValue()));
        }
        return calendar.getTimeInMillis();
    }

    private void bindViews(View rootView) {
        // A root-view click closes the dialog without reporting a selection.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar = (CommonPopupTitleBar) rootView.findViewById(R.id.title_bar);
        final TextView titleBar2 = (TextView) rootView.findViewById(R.id.title_bar2);
        final View rl_root = rootView.findViewById(R.id.rl_root);
        final View containertitle_bar = rootView.findViewById(R.id.containertitle_bar);
        // A null title leaves both views as laid out. Null or "" messages are skipped.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelected();
                dismiss();
            }
        });
        final TextView tv_confirm2 = (TextView) rootView.findViewById(R.id.tv_confirm2);

        // Fixed global layout: the title bar is GONE, so its right-button listener cannot be
        // reached, and tv_confirm2 with containertitle_bar is the visible confirm control.
        titleBar.setVisibility(View.GONE);
        tv_confirm2.setVisibility(View.VISIBLE);
        containertitle_bar.setVisibility(View.VISIBLE);
        rl_root.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);

        // Reports the selection before the dialog is dismissed.
        rootView.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelected();
                dismiss();
            }
        });
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
