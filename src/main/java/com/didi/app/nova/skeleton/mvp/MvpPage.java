package com.didi.app.nova.skeleton.mvp;

/**
 * A page made of a view and a presenter (the same as {@link MvpScope}).
 */
public abstract class MvpPage<V extends IView, P extends IPresenter> extends MvpScope<V, P> {
}
