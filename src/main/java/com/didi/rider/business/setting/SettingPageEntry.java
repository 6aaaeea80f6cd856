/*
 * Registers itself with SodaRouter under "main/setting" when constructed. As an MVP scope it
 * builds the settings presenter and view. Each presenter creation also records a settings-shown
 * trace event.
 */
package com.didi.rider.business.setting;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.SodaRouter;
import com.didi.soda.router.annotation.Routable;

/**
 * Description 设置界面相关入口
 */
@Routable
public class SettingPageEntry extends RiderBaseMvpScope {

    public SettingPageEntry() {
        SodaRouter.register("main/setting", this);
    }

    @Override
    protected MvpPresenter createPresenter() {
        TraceUtil.trackSettingsShow();
        return new SettingPagePresenter();
    }

    @Override
    protected MvpView createView(View container) {
        return new SettingPageView();
    }
}
