package com.didi.nova.assembly.ui.recycler;

import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.nova.assembly.recycler.mvp.RecyclerMvpPresenter;

/**
 * The list presenter under the name this package's callers use: a {@link RecyclerMvpPresenter}.
 */
public abstract class RecyclerPresenter<V extends IView> extends RecyclerMvpPresenter<V> {
}
