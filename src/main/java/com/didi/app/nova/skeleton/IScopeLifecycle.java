package com.didi.app.nova.skeleton;

/**
 * Observer of a scope's lifecycle (a page's or an activity's).
 */
public interface IScopeLifecycle {
    void onCreate(ScopeContext scope);

    void onStart(ScopeContext scope);

    void onResume(ScopeContext scope);

    void onPause(ScopeContext scope);

    void onStop(ScopeContext scope);

    void onDestroy(ScopeContext scope);
}
