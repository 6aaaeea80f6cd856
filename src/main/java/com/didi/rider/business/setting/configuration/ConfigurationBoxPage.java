/*
 * Registers the route "main/configuration/configuration_box" and builds the food-box child page.
 * On presenter creation it fires the food-box trace event. It then hands ConfigurationBoxPresenter
 * the bundle stored in the page arguments under "bundle_child_page_box", the key
 * ConfigurationRiderPresenter.openItem uses when it opens the box item with putBundle.
 */
package com.didi.rider.business.setting.configuration;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.business.setting.configuration.box.ConfigurationBoxPresenter;
import com.didi.rider.business.setting.configuration.box.ConfigurationBoxView;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class ConfigurationBoxPage extends RiderBaseMvpScope {
    public ConfigurationBoxPage() {
        Router.register("main/configuration/configuration_box", this);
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
        TraceUtil.trackFoodboxShow();
        // getArgs().getBundle yields null when the page was opened without that key, and that null
        // is passed straight to the presenter.
        return new ConfigurationBoxPresenter(getArgs().getBundle("bundle_child_page_box"));
    }

    @Override
    protected IView createView(View view) {
        return new ConfigurationBoxView();
    }
}
