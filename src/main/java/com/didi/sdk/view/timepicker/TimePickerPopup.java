package com.didi.sdk.view.timepicker;

/**
 * The callback of the time pickers.
 */
public final class TimePickerPopup {

    /**
     * There are no instances; the class only holds the listener interface.
     */
    private TimePickerPopup() {
    }

    /** Told the chosen time in milliseconds, or 0 when "now" was chosen. */
    public interface OnTimeSelectedListener {
        void onTimeSelected(long time);
    }
}
