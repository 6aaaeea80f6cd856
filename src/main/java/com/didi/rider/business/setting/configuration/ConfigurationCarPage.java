/*
 * Registers the route "main/configuration/configuration_car" and builds the vehicle child page. It
 * fires the device trace event, then passes ConfigurationCarPresenter the argument bundle stored
 * under "bundle_child_page_car". Note that ConfigurationRiderPresenter.openItem sends car items to
 * the hybrid URL taken from their extras instead of to this route.
 */
package com.didi.rider.business.setting.configuration;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.business.setting.configuration.car.ConfigurationCarPresenter;
import com.didi.rider.business.setting.configuration.car.ConfigurationCarView;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
@Deprecated
public class ConfigurationCarPage extends RiderBaseMvpScope {

    public ConfigurationCarPage() {
        Router.register("main/configuration/configuration_car", this);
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
        TraceUtil.trackDeviceShow();
        // The bundle key matches the "bundle_child_page" value that bindCars puts into the car
        // item's extras.
        return new ConfigurationCarPresenter(getArgs().getBundle("bundle_child_page_car"));
    }

    @Override
    protected IView createView(View view) {
        return new ConfigurationCarView();
    }
}
