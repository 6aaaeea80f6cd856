package com.didichuxing.tracklib.component.http;

import android.support.annotation.Keep;

/** The tracking server's answer: errno 0 and the data, or an error number and message. */
@Keep
public class ResponseBean<T> {
    @Keep
    public int errno;
    @Keep
    public String errmsg;
    @Keep
    public T data;

    public boolean isSuccess() {
        // Any nonzero errno is a failure, negatives included.
        return errno == 0;
    }
}
