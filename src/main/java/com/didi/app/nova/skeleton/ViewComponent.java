package com.didi.app.nova.skeleton;

import android.view.View;

/**
 * A page whose view is made by {@link #onInflateView}; subclasses set it up in
 * {@link #onCreate(View)}.
 */
public abstract class ViewComponent extends Page {
    /**
     * Base setup runs first, then the components are set up once, before any subclass code runs.
     */
    @Override
    public void onCreate(View v) {
        super.onCreate(v);
        // The components come in with the base's onCreate, so a subclass's onCreate finds them.
        setupComponentsOnce(v);
    }
}
