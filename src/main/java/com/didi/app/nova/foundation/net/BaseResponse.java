package com.didi.app.nova.foundation.net;

/**
 * The envelope of a server reply: an error code (0 for success), its message and the data.
 */
public abstract class BaseResponse<T> {

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract T getData();

    @Override
    public String toString() {
        return "{errorCode: " + getErrorCode() + ", errorMessage: " + getErrorMessage() + ", data: " + getData() + "}";
    }
}
