/*
 * Base presenter for popup views: subclasses choose whether the close icon shows and may override
 * the hooks the view calls after an expand or collapse animation ends.
 */
package com.didi.nova.assembly.popup.base;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;

@Deprecated
public abstract class PopupPresenter<V extends PopupView> extends MvpPresenter<V> {

    public abstract boolean hasCloseIcon();

    public void onExpand() {

    }

    public void onCollapse() {

    }

}
