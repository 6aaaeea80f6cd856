/*
 * Registers this page under the route "main/setting_account" and builds the account settings
 * screen from an AccountSettingPresenter and an AccountSettingView. Both come from overridable
 * factory methods, so a subclass can supply its own presenter or view.
 */
package com.didi.rider.business.setting.account;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class AccountSettingPage extends RiderBaseMvpScope {

    public AccountSettingPage() {
        Router.register("main/setting_account", this);
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected IPresenter createModel() {
        return createPresenter();
    }

    @Override
    protected IView createView(View view) {
        return createAccountView(view);
    }

    protected AccountSettingPresenter createPresenter() {
        // A settings-shown trace event fires each time the framework asks for a presenter, before
        // the presenter exists.
        TraceUtil.trackSettingsShow();
        return new AccountSettingPresenter();
    }

    protected AccountSettingView createAccountView(View view) {
        // The inflated view passed in is not used here; AccountSettingView inflates its own layout
        // in inflateView.
        return new AccountSettingView();
    }
}
