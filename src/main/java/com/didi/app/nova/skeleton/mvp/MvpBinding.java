/*
 * Holds one view and one presenter and forwards numbered lifecycle events to them, acting only on
 * parts that are MvpView or MvpPresenter instances. create must run first: it attaches the
 * presenter to the view, scope and context, then has the view inflate itself. dispatch orders the
 * two by event. Create, start and resume reach the view first; pause, stop and destroy reach the
 * presenter first. After destroy, the view's layout is taken out of its container.
 */
package com.didi.app.nova.skeleton.mvp;

import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;

/**
 * Joins a view and a presenter and passes lifecycle events to both: the view first on the way
 * up, the presenter first on the way down.
 */
final class MvpBinding {
    static final int CREATE = 1;
    static final int START = 2;
    static final int RESUME = 3;
    static final int PAUSE = 4;
    static final int STOP = 5;
    static final int DESTROY = 6;

    private final IView view;
    private final IPresenter presenter;

    MvpBinding(IView view, IPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    View create(ViewGroup container, ScopeContext scope) {
        // The presenter is attached before the view inflates, so the presenter it receives already
        // has its view, scope and context.
        if (presenter instanceof MvpPresenter) {
            ((MvpPresenter) presenter).attach(view, scope, container.getContext());
        }
        View v = null;
        if (view instanceof MvpView) {
            v = ((MvpView) view).create(container, presenter, scope);
        }
        return v;
    }

    void dispatch(int event) {
        // Relies on the order of the constants: 1 to 3 are the way up. For example, PAUSE (4) is
        // not up, so it goes to the presenter first.
        boolean up = event <= RESUME;
        if (up) {
            dispatchView(event);
            dispatchPresenter(event);
        } else {
            dispatchPresenter(event);
            dispatchView(event);
        }
        if (event == DESTROY && view instanceof MvpView) {
            ((MvpView) view).remove();
        }
    }

    private void dispatchView(int event) {
        if (view instanceof MvpView) {
            ((MvpView) view).dispatch(event);
        }
    }

    private void dispatchPresenter(int event) {
        if (presenter instanceof MvpPresenter) {
            ((MvpPresenter) presenter).dispatch(event);
        }
    }
}
