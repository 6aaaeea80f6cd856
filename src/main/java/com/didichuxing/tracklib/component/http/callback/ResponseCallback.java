package com.didichuxing.tracklib.component.http.callback;

/** The outcome of a call to the tracking server, on the main thread. */
public interface ResponseCallback<T> {
    /**
     * HttpClient posts both methods to the main thread; data can be null on success.
     */
    void onSuccess(T data);

    void onFailure(int code, String message);
}
