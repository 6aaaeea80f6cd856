/*
 * Tracks one scope's lifecycle state as an int and passes each change to its registered observers,
 * handing them the owning ScopeContext. Each transition sets the state first and then notifies a
 * copy of the observer list, so an observer can add or remove observers during its callback. The
 * transition methods do not check the current state, so the caller decides their order. Destroy is
 * the only step that runs the registered cancellables, and it then clears both lists.
 */
package com.didi.app.nova.skeleton;

import com.didi.app.nova.skeleton.tools.Cancellable;

import java.util.ArrayList;
import java.util.List;

/**
 * The scope of one page or activity: its state, its lifecycle observers and the work to cancel
 * when it is destroyed.
 */
class LifecycleScope implements Scope {
    /**
     * The order matters: isActive's ">= CREATED" covers CREATED, STARTED and RESUMED. The negative
     * DESTROYED fails it, as INITIALIZED does.
     */
    static final int INITIALIZED = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;
    static final int DESTROYED = -1;

    private final ScopeContext owner;
    private final List<IScopeLifecycle> observers = new ArrayList<>();
    private final List<Cancellable> cancellables = new ArrayList<>();
    private int state = INITIALIZED;

    LifecycleScope(ScopeContext owner) {
        this.owner = owner;
    }

    int getState() {
        return state;
    }

    @Override
    public boolean isActive() {
        return state >= CREATED;
    }

    @Override
    public void addCancellable(Cancellable cancellable) {
        if (cancellable == null) {
            return;
        }
        // After destroy the list is never drained again, so a late cancellable is cancelled right
        // away.
        if (state == DESTROYED) {
            cancellable.cancel();
        } else {
            cancellables.add(cancellable);
        }
    }

    void addObserver(IScopeLifecycle observer) {
        // Duplicates are ignored, so each observer gets one callback per transition.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void removeObserver(IScopeLifecycle observer) {
        observers.remove(observer);
    }

    void create() {
        state = CREATED;
        for (IScopeLifecycle o : new ArrayList<>(observers)) {
            o.onCreate(owner);
        }
    }

    void start() {
        state = STARTED;
        for (IScopeLifecycle o : new ArrayList<>(observers)) {
            o.onStart(owner);
        }
    }

    void resume() {
        state = RESUMED;
        for (IScopeLifecycle o : new ArrayList<>(observers)) {
            o.onResume(owner);
        }
    }

    void pause() {
        // Pause and stop each step the state down one level: RESUMED to STARTED to CREATED.
        state = STARTED;
        for (IScopeLifecycle o : new ArrayList<>(observers)) {
            o.onPause(owner);
        }
    }

    void stop() {
        state = CREATED;
        for (IScopeLifecycle o : new ArrayList<>(observers)) {
            o.onStop(owner);
        }
    }

    void destroy() {
        state = DESTROYED;
        // Cancellables run before onDestroy. The state is already DESTROYED, so one added from an
        // observer's onDestroy is cancelled at once.
        for (Cancellable c : new ArrayList<>(cancellables)) {
            c.cancel();
        }
        cancellables.clear();
        for (IScopeLifecycle o : new ArrayList<>(observers)) {
            o.onDestroy(owner);
        }
        observers.clear();
    }
}
