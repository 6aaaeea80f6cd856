package com.didi.app.nova.skeleton;

import com.didi.app.nova.skeleton.tools.Cancellable;

/**
 * The lifecycle state of a page or activity: whether it is still alive, and the work to cancel
 * when it ends.
 */
public interface Scope {
    /**
     * True from create until destroy.
     */
    boolean isActive();

    /**
     * The cancellable is cancelled when the scope is destroyed, or at once if it already is.
     */
    void addCancellable(Cancellable cancellable);
}
