package com.didi.app.nova.foundation.net;

import java.io.IOException;

/**
 * A failed call: either the server answered with an error code (the reply is kept), or the reply
 * never arrived (the cause is kept).
 */
public class SFRpcException extends Exception {
    private final BaseResponse response;

    public SFRpcException(BaseResponse response) {
        super(response.getErrorMessage());
        this.response = response;
    }

    public SFRpcException(int code, String message) {
        super(code + ": " + message);
        this.response = null;
    }

    public SFRpcException(IOException cause) {
        this((Throwable) cause);
    }

    public SFRpcException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.response = null;
    }

    /** The server's reply, null when no reply came. */
    public BaseResponse b() {
        return response;
    }
}
