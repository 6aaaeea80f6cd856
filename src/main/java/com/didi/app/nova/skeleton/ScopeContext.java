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
    Scope getScope();

    /**
     * The same scope as {@link #getLifecycle()}.
     */
    Scope getScopeLifecycle();

    /**
     * The same scope as {@link #getLifecycle()}; its cancellables end with it.
     */
    Scope getCancelScope();

    Navigator getNavigator();

    /**
     * The arguments the page was created with; never null.
     */
    Bundle getBundle();

    Context getContext();

    void addScopeLifecycle(IScopeLifecycle lifecycle);

    void removeScopeLifecycle(IScopeLifecycle lifecycle);
}
