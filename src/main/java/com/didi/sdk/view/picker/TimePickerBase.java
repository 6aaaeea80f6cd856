package com.didi.sdk.view.picker;

import android.view.ViewGroup;

import com.didi.sdk.view.dialog.LocaleManager;
import com.didi.sdk.view.timepicker.TimePickerPopup;
import com.didi.sdk.view.timepicker.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Tree picker of a day, an hour and a minute, from the current time rounded up to a ten-minute
 * step over three days. Subclasses may add a "now" entry and turn the chosen entries into the time
 * handed to the listener.
 */
@SuppressWarnings("deprecation")
public abstract class TimePickerBase extends PickerBaseTree<PickerValue> {

    private static final int DAY_COUNT = 3;
    private static final int MINUTE_STEP = 10;

    private Calendar startCal;
    private TimePickerPopup.OnTimeSelectedListener timeSelectedListener;

    /** The container in the layout that the wheels go into. */
    protected abstract int getPickerContainerId();

    /** The chosen time in milliseconds, or 0 for "now". */
    protected abstract long computeTimeMillis(Calendar startCal, List<PickerValue> values, int[] indexes);

    /** Gives subclasses the built day nodes to put a "now" entry in; the default adds none. */
    protected List<PickerNode<PickerValue>> addNowOption(List<PickerNode<PickerValue>> nodes) {
        return nodes;
    }

    /** How many leading entries of the day column are no real day. */
    protected int getNowOffset() {
        return 0;
    }

    public void setOnTimeSelectedListener(TimePickerPopup.OnTimeSelectedListener listener) {
        this.timeSelectedListener = listener;
    }

    @Override
    protected void initViews() {
        startCal = CalendarHelper.newCalendar();
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        // Rounds up to the next ten-minute step, so 14:37 becomes 14:40 and 14:55 becomes 15:00.
        // An exact step such as 14:40 stays put, because the outer modulo turns an added 10 into
        // 0.
        startCal.add(Calendar.MINUTE, (MINUTE_STEP - startCal.get(Calendar.MINUTE) % MINUTE_STEP) % MINUTE_STEP);
        // startCal must already be rounded here, since buildDays reads its hour and minute.
        setPickerData(addNowOption(buildDays()));
        super.initViews();
        ((ViewGroup) rootView.findViewById(getPickerContainerId())).addView(pickerView);
    }

    private List<PickerNode<PickerValue>> buildDays() {
        Locale locale = LocaleManager.getInstance().getCurrentLocaleInfo().getLocale();
        List<PickerNode<PickerValue>> days = new ArrayList<PickerNode<PickerValue>>();
        // The clone lets the day advance without moving startCal, which notifySelected passes on.
        Calendar day = (Calendar) startCal.clone();
        for (int d = 0; d < DAY_COUNT; d++) {
            List<PickerNode<PickerValue>> hours = new ArrayList<PickerNode<PickerValue>>();
            // Only the first day starts at the rounded hour; later days offer every hour from 0.
            int firstHour = d == 0 ? startCal.get(Calendar.HOUR_OF_DAY) : 0;
            for (int h = firstHour; h < 24; h++) {
                List<PickerNode<PickerValue>> minutes = new ArrayList<PickerNode<PickerValue>>();
                // Only the first hour of the first day starts at the rounded minute. A start of
                // 14:40 gives 40 and 50 for hour 14, then 00 to 50 for each later hour.
                int firstMinute = d == 0 && h == firstHour ? startCal.get(Calendar.MINUTE) : 0;
                for (int m = firstMinute; m < 60; m += MINUTE_STEP) {
                    minutes.add(new PickerNode<PickerValue>(new PickerValue(m == 0 ? "00" : String.valueOf(m))));
                }
                hours.add(new PickerNode<PickerValue>(new PickerValue(String.valueOf(h)), minutes));
            }
            // The last argument marks the first day, whose label may differ from the others.
            String label = TimeRange.formatDayLabel(getResources(), day, locale, d == 0);
            days.add(new PickerNode<PickerValue>(new PickerValue(label), hours));
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** Hands the chosen entries, then the time computed from them, to the listeners. */
    @Override
    protected void notifySelected() {
        super.notifySelected();
        if (timeSelectedListener != null) {
            // Each call gets a fresh clone, so a subclass may change it without shifting the start
            // for later selections.
            timeSelectedListener.onTimeSelected(computeTimeMillis((Calendar) startCal.clone(),
                    getSelectedItems(), getSelectedIndexes()));
        }
    }
}
