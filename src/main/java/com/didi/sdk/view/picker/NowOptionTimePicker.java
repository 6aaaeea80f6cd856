/*
 * Three-column day/hour/minute time picker dialog. It can optionally put a "now" row at the top of
 * the day column. onCreate sets the column style, and the base class builds the nodes and passes
 * them through addNowOption. getNowOffset tells the base class whether that extra row exists.
 * computeTimeMillis turns the chosen indexes and values into a time, returning 0 for "now".
 * bindViews picks the global or local layout from the DialogThemeManager config. The showNow flag
 * is shared by all three overrides, so it must not change once the columns are built.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.NumberUtil;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.dialog.DialogThemeManager;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class NowOptionTimePicker extends TimePickerBase {

    private CommonPopupTitleBar titleBar;
    private CharSequence title;
    private String message;
    private boolean showNow;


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
        // The columns are weighted 2:1:1, so the day column is twice as wide. Day has an empty
        // suffix and pattern. Hour and minute get their resource suffixes, each paired with a
        // pattern that matches digit-only strings, which includes "".
        setStyle(new Style.Builder()
                .setWeight(2, 1, 1)
                .setSuffix("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setSuffixScope("", "^[0-9]*$", "^[0-9]*$")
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
        // The extra day node has one "--" child, which has one "--" child in turn. This keeps all
        // three columns filled when "now" is chosen. Both child lists are immutable singleton
        // lists.
        if (showNow) {
            List<PickerNode<PickerValue>> childs = Collections.singletonList(new PickerNode(new PickerValue("--")));
            List<PickerNode<PickerValue>> nows = Collections.singletonList(new PickerNode(new PickerValue("--"), childs));
            PickerNode node = new PickerNode(new PickerValue(getResources().getString(R.string.now)), nows);
            // Inserts into the caller's list in place, so the list passed in must allow add.
            nodes.add(0, node);
        }
        return nodes;
    }


    @Override
    protected long computeTimeMillis(Calendar startCal, List<PickerValue> values, int[] indexes) {
        Calendar calendar = startCal;
        // calendar is the same object as startCal, so the day shift below changes the caller's
        // Calendar. With showNow, the day index maps as follows: 0 gives the 0 result, 1 gives
        // today (offset 0), 2 gives 1 day ahead, and 3 gives 2 days ahead.
        if (showNow && indexes[0] == 0) {
            // 选择的为现在
            return 0;
        } else if (showNow) {
            // 实际日期从0开始
            int start = indexes[0] >= 2 ? indexes[0] - 1 : 0;
            // 日期
            calendar.add(Calendar.DATE, start);
        } else {
            // Without the "now" row, index n is n days after startCal. For example, index 2 is two
            // days later.
            calendar.add(Calendar.DATE, indexes[0]);
        }
        // Hour and minute come from the selected value strings, not from the indexes, and only
        // when NumberUtil.isNumeric accepts them. For example, values "14" and "30" set 14:30 on
        // the shifted day. A value it rejects leaves that field as in startCal, and seconds are
        // never changed.
        if (values.size() > 1 && NumberUtil.isNumeric(values.get(1).getValue())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(values.get(1).getValue()));
        }
        if (values.size() > 2 && NumberUtil.isNumeric(values.get(2).getValue())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(values.get(2).getValue()));
        }
        return calendar.getTimeInMillis();
    }


    @Override
    protected int getNowOffset() {
        // 1 when the "now" day row was prepended, else 0, matching the shift that
        // computeTimeMillis applies to the day index.
        return showNow ? 1 : 0;
    }

    /** Puts "now" first in the day column; call before show(), as the columns are built then. */
    public void setShowNow(boolean showNow) {
        this.showNow = showNow;
    }

    private void bindViews(View rootView) {
        // A root-view click dismisses without reporting a selection.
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
        // A null title leaves both views unchanged. The message is set only when it is neither
        // null nor "".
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
        // The global mode uses the bottom confirm button instead of the title bar
        TimePickerMode timePickerMode = DialogThemeManager.getInstance().getConfig().getTimePickerMode();
        // The mode is read once, when the views are bound. Anything other than Global, null
        // included, uses the local layout.
        if (timePickerMode == TimePickerMode.Global) {
            titleBar.setVisibility(View.GONE);
            tv_confirm2.setVisibility(View.VISIBLE);
            containertitle_bar.setVisibility(View.VISIBLE);
            rl_root.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tv_confirm2.setVisibility(View.GONE);
            containertitle_bar.setVisibility(View.GONE);
            rl_root.setBackgroundResource(R.drawable.common_dialog_bg);
        }
        // Like the title-bar right button, this calls notifySelected before dismiss.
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
