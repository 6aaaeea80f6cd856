package com.didi.app.nova.skeleton.repo;

/**
 * Where a resource callback comes from: the repo and the subscription.
 */
public class CallbackInfo {
    private final Repo repo;
    private final Subscription subscription;

    /**
     * A plain holder. Both values are stored as given, null included.
     */
    public CallbackInfo(Repo repo, Subscription subscription) {
        this.repo = repo;
        this.subscription = subscription;
    }

    public Repo getRepo() {
        return repo;
    }

    public Subscription getSubscription() {
        return subscription;
    }
}
