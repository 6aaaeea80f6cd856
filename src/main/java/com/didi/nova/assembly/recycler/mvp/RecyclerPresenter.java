package com.didi.nova.assembly.recycler.mvp;

import com.didi.app.nova.skeleton.mvp.IView;


/**
 * The list presenter under the name this package's callers use: a {@link RecyclerMvpPresenter}.
 */
public abstract class RecyclerPresenter<V extends IView> extends RecyclerMvpPresenter<V> {
}
