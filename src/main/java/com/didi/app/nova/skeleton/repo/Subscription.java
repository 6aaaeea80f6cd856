package com.didi.app.nova.skeleton.repo;

/**
 * An observer's hold on a repo; dispose it to stop the callbacks.
 */
public interface Subscription {
    void dispose();

    /**
     * The same as {@link #dispose()}.
     */
    void unsubscribe();

    /**
     * True once disposed, including a subscription made on a scope that had already ended.
     */
    boolean isDisposed();
}
