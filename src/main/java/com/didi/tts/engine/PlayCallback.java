/*
 * Single hook that back ends call when an item ends or fails.
 */
package com.didi.tts.engine;

public interface PlayCallback {
    void onFinish();
}
