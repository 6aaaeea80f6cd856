/*
 * Describes a daily booking window from a start time to an end time across dayCount days, with a
 * lead time in minutes. From it the class derives the earliest selectable moment, range checks,
 * and the hour, minute and day options for a picker. The current clock plus advanceMinutes,
 * rounded up to ten minutes, is the base that getEarliestTime builds on, and the other
 * calculations start from that. An endHour of 24 stands for midnight at the start of the next day.
 */
package com.didi.sdk.view.timepicker;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Deprecated
public class TimeRange {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Number of selectable days counted from the earliest day; it sets the upper bound in
     * isOutOfRange and the label count in appendDayLabels.
     */
    private int dayCount;

    private Locale locale;
    private int minuteStep;
    private int minutesPerHour;
    /**
     * 提前下单时间，单位分钟
     */
    private int advanceMinutes;

    /**
     * 是否允许时间设置为空
     */
    private boolean allowUnset;
    /**
     * An endHour equal to this means the window closes at the following midnight.
     */
    private int midnightHour;

    public TimeRange(int startHour, int startMinute, int endHour, int endMinute, int dayCount,
                     int advanceMinutes, Locale locale) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.dayCount = dayCount;
        this.advanceMinutes = advanceMinutes;
        this.locale = locale;
        // The minute step, the hour length and the midnight marker are fixed here and cannot be
        // changed by callers.
        this.minuteStep = 10;
        this.minutesPerHour = 60;
        this.midnightHour = 24;
    }

    public boolean isOutOfRange(long time) {
        // When unset times are allowed, 0 stands for "no time" and passes.
        if (allowUnset && time == 0) {
            return false;
        }
        long earliest = getEarliestTime();
        Calendar calCheckTime = Calendar.getInstance();
        calCheckTime.setTimeInMillis(time);
        if (time < earliest) {
            return true;
        }
        Calendar calMin = Calendar.getInstance();
        calMin.setTimeInMillis(earliest);
        // The latest allowed moment is the end time on the day dayCount-1 days after the earliest
        // day. Example: earliest on the 5th, dayCount 3, end 22:00 gives a maximum of the 7th at
        // 22:00.
        if (dayCount > 1) {
            calMin.add(Calendar.DAY_OF_MONTH, dayCount - 1);
        }
        long max = getEndCalendar(calMin.getTimeInMillis())
                .getTimeInMillis();
        if (time > max) {
            return true;
        }
        // Even inside the overall span, the time must fall within the daily window on its own
        // date.
        Calendar calStart = getStartCalendar(time);
        Calendar calEnd = getEndCalendar(time);
        if (calCheckTime.after(calEnd)) {
            return true;
        }
        if (calCheckTime.before(calStart)) {
            return true;
        }
        return false;
    }

    public int getMinDayOffset() {
        // Returns a 1-based offset: 1 when the earliest day is today, 2 when it is tomorrow, and
        // so on. It searches up to 100 days by comparing the day of month, and returns -1 if none
        // matches.
        Calendar calMin = Calendar.getInstance();
        calMin.setTimeInMillis(getEarliestTime());
        Calendar calCurr = Calendar.getInstance();
        for (int i = 0; i < 100; i++) {
            if (calCurr.get(Calendar.DATE) == calMin
                    .get(Calendar.DATE)) {
                return i + 1;
            }
            calCurr.add(Calendar.DAY_OF_MONTH, 1);
        }
        return -1;
    }

    public long getEarliestTime() {
        // Example with the window 07:00–22:00: a rounded now of 22:10 gives tomorrow at 07:00,
        // 05:30 gives today at 07:00, and 14:40 is returned as is; being exactly at the end time
        // already counts as too late.
        long now = getRoundedNowTime();
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(now);
        Calendar calStart = getStartCalendar(now);
        Calendar calEnd = getEndCalendar(now);
        if (calNow.compareTo(calEnd) >= 0) {
            // 已过最晚约车时间，最近可选时间为第二天开始时间
            calNow.add(Calendar.DATE, 1);
            calNow.set(Calendar.HOUR_OF_DAY, startHour);
            calNow.set(Calendar.MINUTE, startMinute);
            return calNow.getTimeInMillis();
        } else if (calNow.compareTo(calStart) < 0) {
            // 未到最早约车时间，最近可选时间为当日开始时间
            calNow.set(Calendar.HOUR_OF_DAY, startHour);
            calNow.set(Calendar.MINUTE, startMinute);
            return calNow.getTimeInMillis();
        }
        return now;
    }

    private long getRoundedNowTime() {
        // The lead time is added before rounding; then seconds and millis are cleared and the
        // minute rounded up. Example: 13:52:30 with a 30-minute lead becomes 14:22, then 14:30.
        // 14:51 rounds to 60, which rolls over to 15:00.
        long advancedNow = System.currentTimeMillis() + advanceMinutes *60 * 1000;
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(advancedNow);
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);
        int minute =roundMinute(calNow.get(Calendar.MINUTE));
        if (minute == minutesPerHour) {
            calNow.add(Calendar.HOUR_OF_DAY, 1);
            calNow.set(Calendar.MINUTE, 0);
        } else {
            calNow.set(Calendar.MINUTE, minute);
        }

        return calNow.getTimeInMillis();
    }

    private Calendar getStartCalendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, startHour);
        cal.set(Calendar.MINUTE, startMinute);
        return cal;
    }

    private Calendar getEndCalendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Midnight becomes 00:00 of the next date, so late times on the same day still compare as
        // before the end.
        if (endHour == midnightHour) {
            // 结束时间开到24点，日期加一，且将hour置为0
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, endHour);
            cal.set(Calendar.MINUTE, endMinute);
        }
        return cal;
    }

    private int roundMinute(int currMinute) {
        // 将分钟数上取整
        int absMin = currMinute / minuteStep;
        int remain = currMinute % minuteStep;
        return (remain == 0 ? absMin : absMin + 1) * minuteStep;
    }

    public List<String> getHourOptions(int fromHour) {
        ArrayList<String> hours = new ArrayList<String>();
        // Lists hours from the later of startHour and fromHour, up to but not including endHour;
        // e.g. range 7–22 with fromHour 15 gives "15" to "21", and endHour 24 lists up to "23".
        int startHour = Math.max(TimeRange.this.startHour, fromHour);
        int endHour = this.endHour == midnightHour ? midnightHour : this.endHour;
        for (int i = startHour; i < endHour; i++) {
            hours.add(String.valueOf(i));
        }
        return hours;
    }

    public List<String> getMinuteOptions(int fromMinute) {
        ArrayList<String> minutes = new ArrayList<String>();
        // Rounded up to the ten-minute grid, then listed in tens, with 0 shown as "00". Example:
        // 37 gives "40" and "50", and 55 rounds to 60 and gives an empty list.
        fromMinute = roundMinute(fromMinute);
        for (int i = fromMinute; i < minutesPerHour; i += 10) {
            minutes.add(i == 0 ? "00" : String.valueOf(i));
        }
        return minutes;
    }

    /**
     * 构建天数列表
     */
    public List<String> buildDayOptions(Resources resources, String[] dayLabels, boolean hasUnset) {
        ArrayList<String> days = new ArrayList<String>();
        // With three labels: offset 1 copies all three, offset 2 skips today, offset 3 keeps only
        // the third, and 4 or more copies none. hasUnset also adds the first label and starts
        // copying one position later.
        int minDayOffset = getMinDayOffset();
        if (hasUnset) {
            // 此组件是否有【立即】选项
            days.add(dayLabels[0]);
        }
        if (minDayOffset < 4) {
            // 将达到最小日期的固定偏移量日期加入集合
            for (int i = (hasUnset ? minDayOffset : (minDayOffset - 1)); i < dayLabels.length; i++) {
                days.add(dayLabels[i]);
            }
        }
        // -1 means the earliest day was not found within the searched days.
        if (minDayOffset == -1) {
            return null;
        } else {
            // 如果通过序号还未达到哨兵，通过日期推算
            appendDayLabels(resources, days, minDayOffset);
        }
        return days;
    }

    private void appendDayLabels(Resources resources, ArrayList<String> days, int i) {
        // For i below 4, 4-i fixed labels were copied, so dayCount-(4-i) more are generated
        // starting three days from today. Example: i=1, dayCount 5 adds today+3 and today+4. When
        // the result is negative, that many trailing entries are removed instead. For i of 4 or
        // more, dayCount labels start at the earliest day, today+(i-1).
        int dayOffset = 3;
        int offset;
        if (i < 4) {
            offset = dayCount - (3 - i + 1);
        } else {
            // 最小可选日期不在固定标签内，从最小可选日期开始推算
            dayOffset = i - 1;
            offset = dayCount;
        }
        Calendar calNow = Calendar.getInstance();
        calNow.add(Calendar.DAY_OF_MONTH, dayOffset);
        for (int j = 0; j < offset; j++) {
            days.add(formatDayLabel(resources, calNow, locale, false));
            calNow.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (offset < 0) {
            for (int j = 0, index = offset * -1; j < index; j++) {
                int lastShouldDelIndex = days.size() - 1;
                if (lastShouldDelIndex >= 0) {
                    days.remove(lastShouldDelIndex);
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    public static String formatDayLabel(Resources resources, Calendar cal,
                                        Locale locale, boolean afterPickup) {
        String strMonth = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT,
                locale);
        int date = cal.get(Calendar.DAY_OF_MONTH);
        // Locale.US gets short weekday names; any other locale gets the long form.
        int weekFormatStyle = locale == Locale.US ? Calendar.SHORT : Calendar.LONG;
        String strWeek = cal.getDisplayName(Calendar.DAY_OF_WEEK, weekFormatStyle, locale);

        String labelToday = resources.getString(R.string.today);
        // The date format resource gets the month abbreviation, the day of month, and either the
        // "today" text or the weekday name.
        return String.format(locale,
                resources.getString(R.string.time_picker_date_format,
                        strMonth, date, afterPickup ? labelToday : strWeek));
    }
}
