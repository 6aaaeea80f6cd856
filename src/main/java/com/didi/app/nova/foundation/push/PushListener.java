package com.didi.app.nova.foundation.push;

/**
 * Receives the push messages of one type ({@link #getPushKey()}).
 */
public abstract class PushListener {
    public abstract void onReceive(PushMessage message);

    /**
     * The message type this listener takes.
     */
    public abstract int getPushKey();

    /**
     * The channel this listener takes messages from: 1 the long connection, 2 the Getui and Xiaomi
     * channels.
     */
    public int getPushType() {
        return 1;
    }
}
