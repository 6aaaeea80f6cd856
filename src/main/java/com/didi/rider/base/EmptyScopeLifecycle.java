/*
 * Implements every IScopeLifecycle callback as an empty method, so a subclass can override only
 * the scope events it needs and leave the rest doing nothing.
 */
package com.didi.rider.base;

import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.ScopeContext;

public class EmptyScopeLifecycle implements IScopeLifecycle {
    @Override
    public void onCreate(ScopeContext scope) {

    }

    @Override
    public void onStart(ScopeContext scope) {

    }

    @Override
    public void onResume(ScopeContext scope) {

    }

    @Override
    public void onPause(ScopeContext scope) {

    }

    @Override
    public void onStop(ScopeContext scope) {

    }

    @Override
    public void onDestroy(ScopeContext scope) {

    }
}
