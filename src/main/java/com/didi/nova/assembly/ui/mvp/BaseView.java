package com.didi.nova.assembly.ui.mvp;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;

/**
 * The view side of the assembly's screens (the list views among them).
 */
public interface BaseView<P extends IPresenter> extends IView<P> {
}
