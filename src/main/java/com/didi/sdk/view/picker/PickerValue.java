package com.didi.sdk.view.picker;

/**
 * A picker entry that is just its text.
 */
public class PickerValue implements PickerItem {

    /**
     * Returned unchanged by getValue; a null value stays null.
     */
    private final String value;

    public PickerValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
