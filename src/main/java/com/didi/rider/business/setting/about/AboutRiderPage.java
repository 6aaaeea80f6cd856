/*
 * Shows the About settings page and owns the upgrade panel that can be opened from it. The page
 * builds its presenter from a DownloadEntity passed in its arguments. The page is also the
 * ViewGroupBinder that the presenter calls when the upgrade row is tapped. bindView checks the
 * download data, then creates one Instrument and one UpgradeComponent in the given container,
 * reusing both on later calls, and shows the upgrade view. While that view is shown, a back press
 * closes it through its presenter instead of leaving the page.
 */
package com.didi.rider.business.setting.about;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.mvp.MvpPage;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.setting.ViewGroupBinder;
import com.didi.rider.component.upgrade.UpgradeComponent;
import com.didi.rider.component.upgrade.UpgradePresenter;
import com.didi.rider.component.upgrade.UpgradeView;
import com.didi.rider.util.ToastUtil;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;
import com.didi.upgrade.sdk.DownloadEntity;

@Route
public class AboutRiderPage extends MvpPage implements ViewGroupBinder {

    private Instrument instrument;

    public AboutRiderPage() {
        // Binds the "main/setting_about" route path to this page instance when the page is
        // constructed.
        Router.register("main/setting_about", this);
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected AboutRiderPresenter createPresenter() {
        // The show event is tracked when the presenter is created, not when the view appears.
        TraceUtil.trackAboutRiderShow();
        // A Bundle without "key_about_update" gives null here, and the presenter then treats the
        // page as having no upgrade.
        DownloadEntity downloadEntity = (DownloadEntity) getArgs().getSerializable("key_about_update");
        return new AboutRiderPresenter(downloadEntity, this);
    }

    @Override
    protected AboutRiderView createView(View container) {
        return new AboutRiderView();
    }

    @Override
    public boolean onHandleBack() {
        UpgradeComponent upgradeComponent = (UpgradeComponent) getComponent(UpgradeComponent.class);
        // Back is consumed only when the upgrade component exists and its view is visible.
        // Returning true stops the default back handling below.
        if (upgradeComponent != null) {
            UpgradeView upgradeView = (UpgradeView)upgradeComponent.getLogicView();
            if (upgradeView.isShown()) {
                UpgradePresenter upgradePresenter = (UpgradePresenter)upgradeComponent.getPresenter();
                upgradePresenter.pop();
                return true;
            }
        }
        return super.onHandleBack();
    }

    @Override
    public void bindView(ViewGroup prentView) {
        // Calls that arrive while the page is inactive are ignored.
        if (isActive()) {
            DownloadEntity downloadEntity = ((AboutRiderPresenter)getPresenter()).getDownloadEntity();
            // A missing entity or empty URL shows an error toast and returns before any component
            // is created, so a later call with valid data can still create it.
            if(downloadEntity == null || TextUtils.isEmpty(downloadEntity.mUrl)) {
                ToastUtil.showToast(prentView.getContext(), getString(R.string.rider_upgrade_data_error));
                return;
            }
            // The Instrument is created on the first successful bind and reused afterwards.
            if (instrument == null) {
                this.instrument = getInstrument(prentView, null, true);
            }
            UpgradeComponent upgradeComponent  = (UpgradeComponent) getComponent(UpgradeComponent.class);
            // The component and its download data are set up only once. Later binds reuse the data
            // given the first time.
            if (upgradeComponent == null) {
                upgradeComponent = new UpgradeComponent(prentView);
                addComponent(upgradeComponent);
                UpgradePresenter upgradePresenter = (UpgradePresenter)upgradeComponent.getPresenter();
                upgradePresenter.setDownloadData(downloadEntity);
            }
            UpgradeView upgradeView = (UpgradeView)upgradeComponent.getLogicView();
            // Runs on every bind, so tapping again re-shows an existing panel.
            upgradeView.show(instrument);
        }
    }
}
