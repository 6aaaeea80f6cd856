package com.didi.push;

/**
 * One pushed message: the long connection gives its type and data, a third-party channel its
 * pass-through payload.
 */
public class PushMessage {
    /**
     * A plain holder: arrays are stored and returned as given, so callers share them; any field
     * may be null.
     */
    private byte[] data;
    private byte[] payload;
    /**
     * On the long connection a number as text; readers fall back to their own key when it does not
     * parse.
     */
    private String msgType;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
