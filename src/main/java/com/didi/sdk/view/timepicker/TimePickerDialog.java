/*
 * Shows a bottom dialog where the user picks a day, an hour and a minute within a TimeRange, and
 * reports the choice as epoch milliseconds. initViews binds three Wheel views and links them. A
 * day change rebuilds the hour list, and an hour change rebuilds the minute list. Each change also
 * refreshes the picker's accessibility description. The first day together with the first hour
 * entry forms a "now" choice: it hides the minute wheel and is reported as 0. setTimeRange must be
 * called before the views are built, because initViews and getMinTime read the range.
 */
package com.didi.sdk.view.timepicker;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.BottomDialogFragment;
import com.didi.sdk.view.dialog.LocaleManager;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class TimePickerDialog extends BottomDialogFragment {

    /**
     * Called when confirm is tapped and used there without a null check, so it must be set before
     * the user can confirm.
     */
    private TimePickerPopup.OnTimeSelectedListener timeSelectedListener;

    // 控件
    private TimePickerView pickerView;
    private TextView confirmView;
    /**
     * The day, hour and minute wheels; the hour and minute option lists are rebuilt from timeRange
     * whenever an earlier wheel changes.
     */
    Wheel dayPicker;
    Wheel hourPicker;
    Wheel minutePicker;

    /** 标题控件 */
    private CommonPopupTitleBar titleBar;
    private TextView titleText;
    private View rootView;

    // 选项list
    private List<String> hourList;
    /**
     * Options backing the minute wheel; on the first day with one of the first two hour entries
     * they start at the earliest allowed minute, otherwise at 00.
     */
    private List<String> minuteList;

    private CharSequence title;

    /**
     * Preset time in epoch milliseconds; 0 means no preset, and applySelectedTime then keeps the
     * default first-day selection.
     */
    private long selectedTime;

    private TimeRange timeRange;

    /**
     * Set by buildDayLabels to the current time plus 30 minutes; the confirm handler adds the
     * selected day index to it to get the result's date.
     */
    private Calendar minCalendar;


    /**
     * Kept as fields so initViews and applySelectedTime can call them directly after changing a
     * selection in code, which keeps the dependent wheels in sync.
     */
    Wheel.OnItemChangedListener hourChangedListener;
    Wheel.OnItemChangedListener minuteChangedListener;
    Wheel.OnItemChangedListener dayChangedListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.global_timepicker_popup;
    }

    @Override
    protected void initViews() {
        pickerView = (TimePickerView) contentView.findViewById(R.id.time_picker);
        dayPicker = (Wheel) contentView.findViewById(R.id.day_picker);
        hourPicker = (Wheel) contentView.findViewById(R.id.hour_picker);
        minutePicker = (Wheel) contentView.findViewById(R.id.minute_picker);
        titleBar = (CommonPopupTitleBar) contentView.findViewById(R.id.title_bar);
        titleText = (TextView) contentView.findViewById(R.id.title_bar2);
        rootView = contentView.findViewById(R.id.rl_root);
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm2);
        contentView.findViewById(R.id.containertitle_bar).setVisibility(View.VISIBLE);
        rootView.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        titleBar.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
        // The same unit strings are appended again in buildDisplayText for the accessibility text.
        hourPicker.setSuffix(getString(R.string.time_picker_hour));
        minutePicker.setSuffix(getString(R.string.time_picker_min));
        titleText.setText(title);

        contentView.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        hourChangedListener = new Wheel.OnItemChangedListener() {
            @Override
            public void onItemChanged(final int index) {
                // Day 0 with hour index 0 is the "now" entry, which has no minutes; INVISIBLE
                // keeps the wheel's space in the layout.
                if (dayPicker.getSelectedIndex() == 0 && index == 0) {
                    minutePicker.setVisibility(View.INVISIBLE);
                } else {
                    minutePicker.setVisibility(View.VISIBLE);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(getMinTime());
                // On the first day, the "now" entry and the earliest real hour both start minutes
                // at the earliest allowed minute, and any later hour offers the whole hour.
                // Example: earliest time 14:40 gives minute options "40" and "50", while hour 16
                // gives "00" through "50".
                if (dayPicker.getSelectedIndex() == 0 && hourPicker.getSelectedIndex() == 0) {
                    updateMinutes(calendar.get(Calendar.MINUTE));
                } else if (dayPicker.getSelectedIndex() == 0 && hourPicker.getSelectedIndex() == 1) {
                    updateMinutes(calendar.get(Calendar.MINUTE));
                } else {
                    updateMinutes(0);
                }
                minutePicker.setData(minuteList);
                // 无障碍更新
                pickerView.setContentDescription(TimePickerDialog.this.buildDisplayText());
                // The hover-enter event prompts accessibility services to read the description
                // that was just set.
                pickerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        };
        // lastSelectedDate holds the previous day index, so hours are rebuilt only when moving
        // onto or off the first day; switching between two later days keeps the current full-day
        // hours.
        dayChangedListener = new Wheel.OnItemChangedListener() {
            // 记录上次选中日期
            int lastSelectedDate = 0;

            @Override
            public void onItemChanged(int index) {
                // 选中第一天
                if (index == 0) {
                    // First day: hours start at the earliest allowed hour, and updateHours puts
                    // "now" in front; the hour listener then rebuilds the minutes for index 0.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(getMinTime());
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    updateHours(hour);
                    hourPicker.setData(hourList);
                    hourChangedListener.onItemChanged(0);
                }
                // 上次选中第一天，但没选中第一个item，则默认选中第一个小时
                else if (lastSelectedDate == 0) {
                    // Leaving the first day: updateHours(0) lets getHourOptions clamp the list to
                    // the range's start hour, so a later day offers the whole daily window.
                    updateHours(0);

                    hourPicker.setData(hourList);

                    hourChangedListener.onItemChanged(0);
                }
                // Recorded after the branches, so the next change is compared with this one.
                lastSelectedDate = index;
                pickerView.setContentDescription(TimePickerDialog.this.buildDisplayText());
                pickerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        };
        dayPicker.setOnItemSelectedListener(dayChangedListener);
        hourPicker.setOnItemSelectedListener(hourChangedListener);
        minuteChangedListener = new Wheel.OnItemChangedListener() {
            @Override
            public void onItemChanged(int i) {
                pickerView.setContentDescription(TimePickerDialog.this.buildDisplayText());
                pickerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        };
        minutePicker.setOnItemSelectedListener(minuteChangedListener);
        // The three labels from buildDayLabels are passed through TimeRange, which drops days
        // before the earliest allowed day and appends labels up to dayCount; the result can be
        // null.
        List<String> days = timeRange.buildDayOptions(getResources(), buildDayLabels(), false);
        if (days != null) {
            dayPicker.setData(days);
        }
        dayPicker.setData(days);
        // 默认选中第一天
        dayPicker.setSelectedIndex(0);
        // Called explicitly so the hour and minute wheels are filled for day 0 before any preset
        // is applied.
        dayChangedListener.onItemChanged(0);
        contentView.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "now" choice is reported as 0 instead of a timestamp.
                if (dayPicker.getSelectedIndex() == 0 && hourPicker.getSelectedIndex() == 0) {
                    timeSelectedListener.onTimeSelected(0);
                } else {
                    Calendar calendar;
                    if (minCalendar != null) {
                        // The date is minCalendar's date plus the selected day index, and hour and
                        // minute are overwritten from the wheel values. Example: day index 1, hour
                        // "9" and minute "30" give the day after minCalendar's date at 09:30. If
                        // either value is empty, 0 is reported.
                        calendar = (Calendar) minCalendar.clone();
                    } else {
                        calendar = Calendar.getInstance();
                    }
                    long time = 0;
                    calendar.add(Calendar.DATE, dayPicker.getSelectedIndex());
                    String sMinute = minutePicker.getSelectedValue();
                    String sHour = hourPicker.getSelectedValue();
                    if (TextUtil.isNotEmpty(sMinute) && TextUtil.isNotEmpty(sHour)) {
                        calendar.set(Calendar.MINUTE, Integer.valueOf(sMinute));
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(sHour));
                        time = calendar.getTimeInMillis();
                    }
                    timeSelectedListener.onTimeSelected(time);
                }
            }
        });
        applySelectedTime();
    }

    /**
     * Makes labels for today and the next two days, using fixed 24-hour steps in milliseconds;
     * only the first is marked with the "today" text. As a side effect it sets minCalendar, which
     * the confirm handler reads.
     */
    private String[] buildDayLabels() {
        List<String> labels = new LinkedList<String>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            calendar.setTimeInMillis(System.currentTimeMillis() + i
                    * 24 * 3600 * 1000);
            if (i == 0) {
                minCalendar = (Calendar) calendar.clone();
                minCalendar.add(Calendar.MINUTE, 30);
            }
            labels.add(TimeRange.formatDayLabel(getResources(), calendar,
                    LocaleManager.getInstance().getCurrentLocaleInfo().getLocale(), i == 0));
        }
        return labels.toArray(new String[labels.size()]);
    }

    @SuppressWarnings("deprecation")
    private void applySelectedTime() {
        // 0 means there is no preset to restore.
        if (selectedTime == 0) {
            return;
        }
        Calendar minTime = Calendar.getInstance();
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(this.selectedTime);
        minTime.setTimeInMillis(getMinTime());
        // Steps forward from the earliest allowed date, one date per day-wheel entry, until the
        // day of month equals the preset's; that index is selected and the day listener rebuilds
        // the hours.
        for (int i = 0; i < dayPicker.getData().size(); i++) {
            if (minTime.get(Calendar.DATE) == selectedTime.get(Calendar.DATE)) {
                dayPicker.setSelectedIndex(i);
                dayChangedListener.onItemChanged(i);
                break;
            }
            minTime.add(Calendar.DATE, 1);
        }
        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
        int minute = selectedTime.get(Calendar.MINUTE);
        // Hour entries are plain decimal strings, so the preset hour is matched by its text; hour
        // indices above 0 also force the minute wheel visible.
        for (int i = 0; i < hourPicker.getData().size(); i++) {
            if (hourPicker.getData().get(i).equals("" + hour)) {
                hourPicker.setSelectedIndex(i);
                hourChangedListener.onItemChanged(i);
                if (i != 0) {
                    minutePicker.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        // Cuts the minute down to its ten-minute slot to match the wheel's steps, e.g. 47 becomes
        // 40.
        minute = ((minute % 100) / 10) * 10;
        for (int i = 0; i < minutePicker.getData().size(); i++) {
            if (minutePicker.getData().get(i).equals("" + minute)) {
                minutePicker.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * 生成无障碍描述文字
     */
    private String buildDisplayText() {
        // Joins the day label, hour and minute with the localized units; when the minute wheel is
        // hidden (the "now" case), the hour unit and minute part are removed again, leaving the
        // day plus the hour value.
        String day = dayPicker.getSelectedValue();
        String hour = hourPicker.getSelectedValue();
        String minute = minutePicker.getSelectedValue();
        String st = day + hour + getString(R.string.time_picker_hour)
                + minute
                + getString(R.string.time_picker_min);
        if (minutePicker.getVisibility() != View.VISIBLE) {
            st = st
                    .replace(getString(R.string.time_picker_hour)
                            + minute
                            + getString(R.string.time_picker_min), "");
        }
        return st;
    }

    /**
     * 获取最小可选时间戳
     */
    public long getMinTime() {
        // Read from TimeRange on every call, so it follows the clock and requires setTimeRange to
        // have run.
        return timeRange.getEarliestTime();
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setOnTimeSelectedListener(TimePickerPopup.OnTimeSelectedListener listener) {
        this.timeSelectedListener = listener;
    }

    private void updateHours(int minHour) {
        // getHourOptions returns a new mutable list, so "now" can be inserted at its head while
        // day 0 is selected.
        hourList = timeRange.getHourOptions(minHour);
        if (dayPicker.getSelectedIndex() == 0) {
            hourList.add(0, getResources().getString(R.string.now));
        }
        hourPicker.setData(hourList);
    }

    private void updateMinutes(int minMinute) {
        minuteList = timeRange.getMinuteOptions(minMinute);
        minutePicker.setData(minuteList);
    }
}
