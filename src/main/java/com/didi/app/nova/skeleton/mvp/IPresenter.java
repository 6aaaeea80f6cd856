package com.didi.app.nova.skeleton.mvp;

/**
 * The presenter half of an MVP pair.
 */
public interface IPresenter<V extends IView> {
    /**
     * The view this presenter drives.
     */
    V getLogicView();
}
