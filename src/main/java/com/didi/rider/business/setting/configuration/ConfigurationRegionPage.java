/*
 * Registers the route "main/configuration/configuration_region" and builds the area child page. It
 * passes ConfigurationRegionPresenter the argument bundle stored under "bundle_child_page_area".
 * Unlike the box and car pages, it fires no trace event. ConfigurationRiderPresenter.openItem
 * shows a toast for region items and returns before routing.
 */
package com.didi.rider.business.setting.configuration;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.business.setting.configuration.region.ConfigurationRegionPresenter;
import com.didi.rider.business.setting.configuration.region.ConfigurationRegionView;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class ConfigurationRegionPage extends RiderBaseMvpScope {
    public ConfigurationRegionPage() {
        Router.register("main/configuration/configuration_region", this);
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
        return new ConfigurationRegionPresenter(getArgs().getBundle("bundle_child_page_area"));
    }

    @Override
    protected IView createView(View view) {
        return new ConfigurationRegionView();
    }
}
