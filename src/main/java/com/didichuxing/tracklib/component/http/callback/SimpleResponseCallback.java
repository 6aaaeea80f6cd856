package com.didichuxing.tracklib.component.http.callback;

/** A callback for callers that only care about success. */
public abstract class SimpleResponseCallback<T> implements ResponseCallback<T> {
    /**
     * Failures are dropped silently; override this to see the code and message.
     */
    @Override
    public void onFailure(int code, String message) {
    }
}
