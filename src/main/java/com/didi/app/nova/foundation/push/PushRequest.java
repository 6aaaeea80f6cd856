package com.didi.app.nova.foundation.push;

/**
 * A message to send over the push connection: its type, body, the routing union bytes, and
 * whether it goes out raw (without the connection's envelope).
 */
public class PushRequest {
    private final int type;
    private final byte[] data;
    private final byte[] union;
    private final boolean raw;

    public PushRequest(int type, byte[] data, byte[] union, boolean raw) {
        this.type = type;
        this.data = data;
        this.union = union;
        this.raw = raw;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getUnion() {
        return union;
    }

    public boolean isRaw() {
        return raw;
    }
}
