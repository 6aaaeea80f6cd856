/*
 * Builds the user-profile MVP component under the given parent, pairing UserProfilePresenter with
 * UserProfileView.
 */
package com.didi.rider.component.userprofile;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;

public class UserProfileComponent extends RiderMvpBaseComponent {
    public UserProfileComponent(ViewGroup parent) {
        super(parent);
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Both factory hooks delegate to the protected create methods, so a subclass can override
     * createPresenter or createView to supply other contract implementations without touching the
     * base-class hooks.
     */
    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected UserProfileContract.View createView() {
        return new UserProfileView();
    }

    protected UserProfileContract.Presenter createPresenter() {
        return new UserProfilePresenter();
    }
}
