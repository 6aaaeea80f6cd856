/*
 * Single-method callback that delivers one float value.
 */
package com.didi.common.navigation.callback.navi;

/**
 * float 回调
 */
public interface FloatCallback {
    void onValue(float value);
}
