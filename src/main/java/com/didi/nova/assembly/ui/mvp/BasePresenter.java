package com.didi.nova.assembly.ui.mvp;

import com.didi.nova.assembly.recycler.mvp.RecyclerMvpPresenter;

/**
 * The presenter side of the assembly's screens: a list presenter for a {@link BaseView}.
 */
public abstract class BasePresenter<V extends BaseView> extends RecyclerMvpPresenter<V> {
}
