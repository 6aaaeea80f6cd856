package com.didi.app.nova.skeleton.repo;

/**
 * Told of each value of a repo it observes; implement either form.
 */
public interface RepoCallback<T> {
    default void call(T data) {
    }

    /**
     * Repo calls this form; by default it forwards to the one-argument form.
     */
    default void call(T data, Subscription source) {
        call(data);
    }
}
