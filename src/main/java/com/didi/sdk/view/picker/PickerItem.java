package com.didi.sdk.view.picker;

/**
 * One entry a picker column shows.
 */
public interface PickerItem {

    /** The text of the entry. */
    String getValue();
}
