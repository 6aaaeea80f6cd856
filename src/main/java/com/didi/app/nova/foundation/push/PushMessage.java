package com.didi.app.nova.foundation.push;

/**
 * A message the push connection received: its type and its body.
 */
public class PushMessage {
    private final int type;
    private final byte[] data;

    public PushMessage(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
