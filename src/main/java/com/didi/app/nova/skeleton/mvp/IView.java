package com.didi.app.nova.skeleton.mvp;

/**
 * The view half of an MVP pair.
 */
public interface IView<P extends IPresenter> {
    /**
     * The presenter that drives this view.
     */
    P getPresenter();
}
