package com.didi.app.nova.skeleton.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.nova.skeleton.dsl.PageTemplate;

/**
 * A view of an MVP pair: it inflates its layout into the container of its component or page and
 * shows what its presenter hands it.
 */
public abstract class MvpView<P extends IPresenter> extends MvpPart implements IView<P>, PageTemplate {
    private P presenter;
    private View view;
    private ViewGroup container;
    private ScopeContext scopeContext;

    /**
     * The view's layout; none by default (a view that shows itself elsewhere, such as in a dialog).
     */
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    public View getView() {
        return view;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        // Uses the inflated view's context, then the container's, and null when both are missing.
        if (view != null) {
            return view.getContext();
        }
        return container != null ? container.getContext() : null;
    }

    public Resources getResources() {
        // Throws NullPointerException when there is neither a view nor a container.
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public android.graphics.drawable.Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Inflates the view into the container (added to it unless the inflater already attached it).
     */
    View create(ViewGroup container, P presenter, ScopeContext scope) {
        this.container = container;
        this.presenter = presenter;
        this.scopeContext = scope;
        view = inflateView(LayoutInflater.from(container.getContext()), container);
        // Skipped when inflateView returned the container itself or a view that already has a
        // parent, since addView would throw.
        if (view != null && view != container && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    void remove() {
        // Removes the view only while it is still a direct child of the container. The fields are
        // kept.
        if (view != null && view != container && view.getParent() == container) {
            container.removeView(view);
        }
    }
}
