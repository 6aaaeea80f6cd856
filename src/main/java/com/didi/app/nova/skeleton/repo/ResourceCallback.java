package com.didi.app.nova.skeleton.repo;

/**
 * Told of each resource of a repo it observes, with where it came from.
 */
public interface ResourceCallback<R> {
    /**
     * Called on the thread that set the value, or on the observing thread for the current value.
     */
    void call(R resource, CallbackInfo info);
}
