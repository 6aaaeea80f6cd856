package com.didi.app.nova.foundation.net;

import java.io.IOException;

/**
 * A failed call: either the server answered with an error code (the reply is kept), or the reply
 * never arrived (the cause is kept).
 */
public class SFRpcException extends Exception {
    private final int code;
    private final BaseResponse response;

    public SFRpcException(BaseResponse response) {
        super(response.getErrorMessage());
        this.code = response.getErrorCode();
        this.response = response;
    }

    public SFRpcException(int code, String message) {
        super(code + ": " + message);
        this.code = code;
        this.response = null;
    }

    public SFRpcException(IOException cause) {
        this((Throwable) cause);
    }

    public SFRpcException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = -1;
        this.response = null;
    }

    /** The server's error code; -1 when no reply came. */
    public int getCode() {
        return code;
    }

    /** The server's reply, null when no reply came. */
    public BaseResponse getResponse() {
        return response;
    }
}
