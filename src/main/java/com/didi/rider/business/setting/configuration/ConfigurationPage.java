/*
 * Routed page for the configuration list: its constructor registers the instance with Router under
 * "main/configuration", and the MVP scope base gets its view and presenter from the two factory
 * methods.
 */
package com.didi.rider.business.setting.configuration;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class ConfigurationPage extends RiderBaseMvpScope {

    private Logger2 logger = Loggers.getLogger("ConfigurationRiderPage");

    public ConfigurationPage() {
        Router.register("main/configuration", this);
    }

    @Override
    protected IView createView(View view) {
        return new ConfigurationRiderView();
    }

    @Override
    protected IPresenter createPresenter() {
        // Each time a presenter is created, a show trace event is recorded before the presenter is
        // returned.
        TraceUtil.trackWorksetShow();
        return new ConfigurationRiderPresenter();
    }
}
