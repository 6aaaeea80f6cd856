/*
 * Builds the help panel by pairing a HelpPanelView with a HelpPanelPresenter, and lets the host
 * show or hide the panel. The two overridden creation hooks delegate to protected factory methods,
 * so a subclass can supply other implementations.
 */
package com.didi.rider.component.helppanel;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;

public class HelpPanelComponent extends RiderMvpBaseComponent {

    public HelpPanelComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected HelpPanelContract.View createView() {
        return new HelpPanelView();
    }

    protected HelpPanelContract.Presenter createPresenter() {
        return new HelpPanelPresenter();
    }

    /**
     * Casts the logic view to HelpPanelContract.View, so it fails with ClassCastException if the
     * view in use is any other type.
     */
    public void setPanelVisible(boolean isVisible) {
        ((HelpPanelContract.View) getLogicView()).setVisible(isVisible);
    }

}
