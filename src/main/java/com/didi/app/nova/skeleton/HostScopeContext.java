package com.didi.app.nova.skeleton;

import android.os.Bundle;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;

/**
 * What the scopes of a page, an activity and a page stack share: a lifecycle scope, and being
 * their own navigator.
 */
abstract class HostScopeContext implements ScopeContext, Navigator {
    final LifecycleScope scope = new LifecycleScope(this);

    @Override
    public Scope getLifecycle() {
        return scope;
    }

    @Override
    public Navigator getNavigator() {
        return this;
    }

    @Override
    public void addScopeLifecycle(IScopeLifecycle lifecycle) {
        scope.addObserver(lifecycle);
    }

    @Override
    public void removeScopeLifecycle(IScopeLifecycle lifecycle) {
        scope.removeObserver(lifecycle);
    }

    @Override
    public void push(Page page, Bundle args) {
        page.setArgs(args);
        push(page);
    }

    @Override
    public void dismissDialog(BaseDialog2 dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
