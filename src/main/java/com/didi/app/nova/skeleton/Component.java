package com.didi.app.nova.skeleton;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A piece of a screen that lives in a container view and follows its host's lifecycle.
 */
public abstract class Component {
    private final ViewGroup container;
    private ScopeContext scopeContext;
    private int state = LifecycleScope.INITIALIZED;

    public Component(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        if (container != null) {
            return container.getContext();
        }
        return scopeContext == null ? null : scopeContext.getContext();
    }

    public boolean isActive() {
        return state >= LifecycleScope.CREATED;
    }

    /**
     * Back press offered to the component first; true when it consumed it.
     */
    public boolean onHandleBack() {
        return false;
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    /**
     * Brings the component up to the host's state, calling each step on the way.
     */
    void moveTo(ScopeContext scope, int target) {
        this.scopeContext = scope;
        if (target == LifecycleScope.DESTROYED) {
            if (state == LifecycleScope.RESUMED) {
                state = LifecycleScope.STARTED;
                onPause();
            }
            if (state == LifecycleScope.STARTED) {
                state = LifecycleScope.CREATED;
                onStop();
            }
            if (state == LifecycleScope.CREATED) {
                state = LifecycleScope.DESTROYED;
                onDestroy();
            }
            return;
        }
        if (state == LifecycleScope.DESTROYED) {
            return;
        }
        while (state < target) {
            state++;
            if (state == LifecycleScope.CREATED) {
                onCreate();
            } else if (state == LifecycleScope.STARTED) {
                onStart();
            } else {
                onResume();
            }
        }
        while (state > target) {
            state--;
            if (state == LifecycleScope.STARTED) {
                onPause();
            } else {
                onStop();
            }
        }
    }
}
