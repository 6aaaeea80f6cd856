package com.didi.rider.base;

import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.Scope;

/**
 * No-op lifecycle; subclass it and override only the callbacks you need.
 */
public class EmptyScopeLifecycle implements IScopeLifecycle {
    @Override
    public void onCreate(Scope scope) {

    }

    @Override
    public void onStart(Scope scope) {

    }

    @Override
    public void onResume(Scope scope) {

    }

    @Override
    public void onPause(Scope scope) {

    }

    @Override
    public void onStop(Scope scope) {

    }

    @Override
    public void onDestroy(Scope scope) {

    }
}
