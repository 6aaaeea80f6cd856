/*
 * Single-method callback that delivers one boolean value.
 */
package com.didi.common.navigation.callback.navi;

/**
 * boolean型回调
 */
public interface BooleanCallback {
    void onValue(boolean value);
}
