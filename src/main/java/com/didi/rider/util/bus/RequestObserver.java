package com.didi.rider.util.bus;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of one request's results: subclasses take onNext, and may take onError; the end of
 * the stream needs no handling.
 */
public abstract class RequestObserver<T> extends DisposableObserver<T> {

    /**
     * Errors are dropped unless a subclass overrides this, so a failed request ends silently.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
