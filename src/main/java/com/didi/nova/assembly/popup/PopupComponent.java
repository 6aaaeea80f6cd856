/*
 * Wraps a given popup view and presenter in an MvpComponent, whose create hooks return the
 * instances passed to the constructor. The public toggle, expand and collapse calls forward to the
 * view with animation on. expand and collapse check the view's expanded flag first, so a call that
 * asks for the state already reached does nothing.
 */
package com.didi.nova.assembly.popup;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.nova.assembly.popup.base.PopupView;

@Deprecated
public class PopupComponent<V extends PopupView, P extends MvpPresenter> extends MvpComponent {

    private V view;
    private P presenter;

    @Override
    protected MvpView onCreateView() {
        return getPopupView();
    }

    public PopupComponent(ViewGroup parent, V view, P presenter) {
        super(parent);
        this.view = view;
        this.presenter = presenter;
    }

    protected V getPopupView() {
        return view;
    }

    @Override
    protected P onCreatePresenter() {
        return presenter;
    }

    /**
     * Goes through the view's posted toggle, so the flip happens on a later pass of the view's
     * message queue, not during this call.
     */
    public void toggle() {
        view.toggle(true);
    }

    public boolean isExpanded() {
        return view.isExpanded();
    }

    public void expand() {
        if (isExpanded()) {
            return;
        }
        view.expand(true);
    }

    public void collapse() {
        if (!isExpanded()) {
            return;
        }
        view.collapse(true);
    }

}
