/*
 * Builds the four rows of the About list and handles taps on them. It also listens on
 * RiderCommunication for "page_setting" messages that can bring upgrade data after the page is
 * built. A DownloadEntity counts as an upgrade when its mVersioncode is greater than 20540. That
 * check picks the version row's type and info text. restoreState can later move that row from
 * no-upgrade to upgrade in place. Tapping the upgrade row makes the host bind the upgrade panel
 * into the view's root container. The listener is added in onCreate and removed in onDestroy.
 */
package com.didi.rider.business.setting.about;

import android.os.Bundle;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.recycler.mvp.RecyclerPresenter;
import com.didi.rider.R;
import com.didi.rider.business.setting.ViewGroupBinder;
import com.didi.rider.business.setting.configuration.ConfigurationEntry;
import com.didi.rider.business.triplist.RiderCommunication;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.sofa.utils.PhoneDialer;
import com.didi.upgrade.sdk.DownloadEntity;

import java.util.ArrayList;

public class AboutRiderPresenter extends RecyclerPresenter<AboutRiderView> implements RiderCommunication.Msg {

    private ChildDataListManager<SettingItem> dataManager;
    /**
     * Post-incremented per row, giving ids in creation order: version 0, insurance 1, agreement 2,
     * contact 3.
     */
    private int nextItemId = 0;

    /**
     * Kept so refreshUpgradeItem can change this row and push an update by its id.
     */
    private SettingItem upgradeItem;
    /**
     * Stays false when no entity was given. restoreState checks it again only while it is false.
     */
    private boolean hasUpgrade;

    private DownloadEntity downloadEntity;
    private ViewGroupBinder host;

    AboutRiderPresenter(DownloadEntity downloadEntity, ViewGroupBinder host) {
        this.downloadEntity = downloadEntity;
        this.host = host;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerCommunication();
    }

    private void registerCommunication() {
        // Paired with removeListener in onDestroy so the singleton stops delivering messages once
        // the presenter is destroyed.
        RiderCommunication.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RiderCommunication.getInstance().removeListener(this);
    }

    @Override
    public void initDataManagers() {
        dataManager = createChildDataListManager(new ArrayList<SettingItem>());
        addDataManager(dataManager);

        if (downloadEntity != null) {
            // Strict comparison: a version code of 20541 sets true, while 20540 or lower leaves
            // false.
            hasUpgrade = 20540 < downloadEntity.mVersioncode;
        }
        // The title is fixed, while the type and the info text both follow hasUpgrade.
        upgradeItem = SettingItem.create(nextItemId++, hasUpgrade ? SettingItem.TYPE_UPGRADE : SettingItem.TYPE_NO_UPGRADE,
                getContext().getString(R.string.rider_setting_app_version, "2.5.4"),
                hasUpgrade ? getContext().getString(R.string.rider_upgrade_new_version) : getContext().getString(R.string.rider_upgrade_latest_version),
                "");
        SettingItem insuranceItem = SettingItem.create(nextItemId++, SettingItem.TYPE_URL,
                getContext().getString(R.string.rider_setting_agreement_insurance),
                "",
                "https://docs.example/agreement/insurance.html");
        SettingItem agreementItem = SettingItem.create(nextItemId++, SettingItem.TYPE_URL,
                getContext().getString(R.string.rider_setting_agreement_service),
                "",
                "https://docs.example/agreement/service.html");
        // The info text doubles as the number dialed when this row is tapped.
        SettingItem serviceCall = SettingItem.create(nextItemId++, SettingItem.TYPE_CALL, getContext().getString(R.string.rider_base_contact_us),
                getContext().getString(R.string.rider_setting_service_phone_number),
                "");
        // Each row is added under its own id so dataManager.update can find the version row later.
        dataManager.add(upgradeItem.getId(), upgradeItem);
        dataManager.add(insuranceItem.getId(), insuranceItem);
        dataManager.add(agreementItem.getId(), agreementItem);
        dataManager.add(serviceCall.getId(), serviceCall);
    }

    public void onItemClicked(SettingItem model) {
        // Each case matches one of the four type constants. Any other type string does nothing.
        switch (model.getType()) {
            case SettingItem.TYPE_URL:
                Router.postcard().path(model.getUrl()).open();
                TraceUtil.trackAboutProtocolClick();
                break;
            case SettingItem.TYPE_UPGRADE:
                showUpgradePanel();
                TraceUtil.trackAboutVersionClick();
                break;
            case SettingItem.TYPE_CALL:
                // The row's info string is passed on as the phone number to dial.
                openMarket(model.getInfo());
                TraceUtil.trackAboutCustomServiceClick();
                break;
            case SettingItem.TYPE_NO_UPGRADE:
                getLogicView().showUpgradeDialog();
                break;
        }
    }

    private void showUpgradePanel() {
        // Without an upgrade the tap has no effect. The host's bindView checks the entity and URL
        // again.
        if (hasUpgrade) {
            if (downloadEntity != null && host != null) {
                host.bindView(getLogicView().getRoot());
            }
        }
    }

    private void openMarket(String phoneNumber) {
        try {
            // Any failure to start dialing is swallowed, so the tap just has no visible result.
            PhoneDialer.dial(getContext(), phoneNumber);
        } catch (Exception e) {
            //Do nothing
        }
    }

    @Override
    public void acceptMsg(ConfigurationEntry entry) {
        // Only the "page_setting" title is handled. Other messages are ignored.
        switch (entry.title) {
            case "page_setting":
                restoreState(entry.bundle);
                break;
        }
    }

    /**
     * Takes upgrade data from the bundle and marks the version item as upgradable when a newer version is found.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // Once an upgrade is known, later bundles cannot replace the entity.
            if (!hasUpgrade) {
                String key = "page_setting";
                // Assigned before the null check, so a bundle without the key clears the entity
                // held until now.
                downloadEntity = (DownloadEntity) bundle.getSerializable(key);
                if (downloadEntity != null) {
                    hasUpgrade = 20540 < downloadEntity.mVersioncode;
                    refreshUpgradeItem();
                }
            }
        }
    }

    private void refreshUpgradeItem() {
        if (upgradeItem != null) {
            // Only the NO_UPGRADE to UPGRADE change is applied. The info text becomes a fixed
            // literal rather than a string resource.
            if (upgradeItem.getType().equals(SettingItem.TYPE_NO_UPGRADE)) {
                if (hasUpgrade) {
                    upgradeItem.setType(SettingItem.TYPE_UPGRADE);
                    upgradeItem.setInfo("\u66f4\u65b0\u7248\u672c");
                    // Updates the row stored under id 0 so the list redraws it.
                    dataManager.update(upgradeItem.getId(), upgradeItem);
                }
            }
        }
    }

    /**
     * Read by the page's bindView to check and hand over the download data.
     */
    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }
}
