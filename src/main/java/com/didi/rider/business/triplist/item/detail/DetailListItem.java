/*
 * Wraps a list of DetailItem rows into one model object, storing and returning the very list it
 * was given, with no copy or null check.
 */
package com.didi.rider.business.triplist.item.detail;

import java.util.List;

public class DetailListItem {

    private List<DetailItem> items;

    public DetailListItem(List<DetailItem> items) {
        this.items = items;
    }

    public static DetailListItem create(List<DetailItem> items) {
        return new DetailListItem(items);
    }

    public List<DetailItem> getItems() {
        return items;
    }
}
