package com.didi.app.nova.skeleton.repo;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.tools.Cancellable;
import com.didichuxing.foundation.rpc.Rpc;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one value and tells its observers of each new one. An observer tied to a scope is dropped
 * when that scope ends. A new observer gets the current value at once, if there is one.
 */
public class Repo<T> {
    /**
     * Copy-on-write, so setValue walks a snapshot and an observer may dispose itself or others
     * during delivery.
     */
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile T value;
    private volatile boolean hasValue;

    public T getValue() {
        return value;
    }

    public boolean hasValue() {
        return hasValue;
    }

    /**
     * Stores the value and calls every observer on the caller's thread.
     */
    public void setValue(T value) {
        // value is written before hasValue, so a thread that reads hasValue as true also sees this
        // value.
        this.value = value;
        this.hasValue = true;
        // An observer disposed mid-loop is still in the snapshot; deliver skips it by its disposed
        // flag.
        for (Observer o : observers) {
            o.deliver(value);
        }
    }

    public Subscription observe(ScopeContext scope, RepoCallback<T> callback) {
        return add(scope, new Observer(callback, null));
    }

    public Subscription observe(ScopeContext scope, ResourceCallback<T> callback) {
        return add(scope, new Observer(null, callback));
    }

    public Subscription observe(RepoCallback<T> callback) {
        return observe(null, callback);
    }

    public int getObserverCount() {
        return observers.size();
    }

    /**
     * Ties a call in flight to a scope: it is cancelled when the scope ends (at once if it has).
     */
    protected Rpc rpc(ScopeContext scope, final Rpc rpc) {
        // Without a scope that has a lifecycle, the call is returned untied.
        if (scope != null && scope.getLifecycle() != null && rpc != null) {
            scope.getLifecycle().addCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    rpc.cancel();
                }
            });
        }
        return rpc;
    }

    /**
     * Called by the {@link RepoManager} when it makes this repo.
     */
    protected void onCreate() {
    }

    /**
     * Called by the {@link RepoManager} when it drops this repo; all observers are gone after it.
     */
    protected void onDestroy() {
    }

    /**
     * onDestroy runs while the observers are still attached.
     */
    void destroy() {
        onDestroy();
        observers.clear();
    }

    private Subscription add(ScopeContext scope, final Observer observer) {
        if (scope != null && scope.getLifecycle() != null) {
            // A scope that has already ended gets a subscription that is disposed and never
            // called.
            if (!scope.getLifecycle().isActive()) {
                observer.dispose();
                return observer;
            }
            scope.getLifecycle().addCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    observer.dispose();
                }
            });
        }
        // Joined before hasValue is read, so a value set on another thread in between still
        // reaches this observer.
        observers.add(observer);
        if (hasValue) {
            observer.deliver(value);
        }
        return observer;
    }

    private class Observer implements Subscription {
        private final RepoCallback<T> repoCallback;
        private final ResourceCallback<T> resourceCallback;
        private volatile boolean disposed;

        Observer(RepoCallback<T> repoCallback, ResourceCallback<T> resourceCallback) {
            this.repoCallback = repoCallback;
            this.resourceCallback = resourceCallback;
        }

        void deliver(T v) {
            if (disposed) {
                return;
            }
            if (repoCallback != null) {
                repoCallback.call(v, this);
            } else {
                // A ResourceCallback gets a new CallbackInfo on each delivery.
                resourceCallback.call(v, new CallbackInfo(Repo.this, this));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removing an absent observer does nothing, so disposing twice is harmless.
            observers.remove(this);
        }

        @Override
        public void unsubscribe() {
            dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
