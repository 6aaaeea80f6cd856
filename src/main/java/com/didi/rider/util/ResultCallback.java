package com.didi.rider.util;

/**
 * The outcome of work done elsewhere: its result, or why it failed.
 */
public interface ResultCallback<T> {
    /**
     * Receives the result of work that succeeded. fail receives the cause when it failed.
     */
    void success(T result);

    void fail(Throwable error);
}
