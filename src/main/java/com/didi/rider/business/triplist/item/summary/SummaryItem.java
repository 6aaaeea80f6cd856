/*
 * Holds the text for one summary row; it is set once at construction and read by
 * SummaryBinder.bindText.
 */
package com.didi.rider.business.triplist.item.summary;

public class SummaryItem {

    private String text;

    public SummaryItem(String text) {
        this.text = text;
    }

    public static SummaryItem create(String text) {
        return new SummaryItem(text);
    }

    public String getText() {
        return text;
    }
}
