/*
 * Builds the upgrade dialog component from an UpgradePresenter and an UpgradeView. It extends
 * MvpComponent directly, and the two overridable factory methods supply new instances on each
 * call.
 */
package com.didi.rider.component.upgrade;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;

public class UpgradeComponent extends MvpComponent {
    public UpgradeComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected MvpPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected MvpView onCreateView() {
        return createView();
    }

    /**
     * Subclasses can override these factories to swap in a different view or presenter.
     */
    protected UpgradeView createView() {
        return new UpgradeView();
    }

    protected UpgradePresenter createPresenter() {
        return new UpgradePresenter();
    }
}
