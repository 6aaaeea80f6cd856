/*
 * Delivers one int, a pair of ints, or a long time value with an int.
 */
package com.didi.common.navigation.callback.navi;

/**
 * int 回调
 */
public interface IntCallback {
    void onValue(int value);

    void onValues(int value1, int value2);

    void onTimeValue(long timeValue, int value);
}
