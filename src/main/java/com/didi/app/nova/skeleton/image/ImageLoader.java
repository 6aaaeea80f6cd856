/*
 * Static entry points, each returning a new ImageRequest bound to a context. The two Context forms
 * do the same thing. The scope form takes the scope's context, or null for a null scope, in which
 * case the request's into does nothing.
 */
package com.didi.app.nova.skeleton.image;

import android.content.Context;

import com.didi.app.nova.skeleton.ScopeContext;

/**
 * Starts image requests for a context or a page's scope.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(ScopeContext scope) {
        return new ImageRequest(scope == null ? null : scope.getContext());
    }

    public static ImageRequest withContext(Context context) {
        return new ImageRequest(context);
    }
}
