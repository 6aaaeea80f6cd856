/*
 * Holds a year and a day index, built by callers as month*30+day; both are read-only after
 * construction, and retention policies compare them against today.
 */
package com.selvatra.sofalogger.storage;

public class DateKey {
    private int year;
    private int dayIndex;

    public DateKey(int year, int dayIndex) {
        this.year = year;
        this.dayIndex = dayIndex;
    }

    public static DateKey of(int year, int dayIndex) {
        return new DateKey(year, dayIndex);
    }

    public int getYear() {
        return year;
    }

    public int getDayIndex() {
        return dayIndex;
    }
}
