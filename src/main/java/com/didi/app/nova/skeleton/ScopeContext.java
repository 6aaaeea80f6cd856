package com.didi.app.nova.skeleton;

import android.content.Context;
import android.os.Bundle;

/**
 * What a page or activity hands to its components, presenters and repos: its lifecycle, its
 * navigator and its arguments.
 */
public interface ScopeContext {
    Scope getLifecycle();

    /**
     * The same scope as {@link #getLifecycle()}.
     */
    default Scope getScope() {
        // All three aliases return the same scope, so cancellables added through any of them end
        // together.
        return getLifecycle();
    }

    /**
     * The same scope as {@link #getLifecycle()}.
     */
    default Scope getScopeLifecycle() {
        return getLifecycle();
    }

    /**
     * The same scope as {@link #getLifecycle()}; its cancellables end with it.
     */
    default Scope getCancelScope() {
        return getLifecycle();
    }

    Navigator getNavigator();

    /**
     * The arguments the page was created with; never null.
     */
    Bundle getBundle();

    Context getContext();

    void addScopeLifecycle(IScopeLifecycle lifecycle);

    void removeScopeLifecycle(IScopeLifecycle lifecycle);
}
