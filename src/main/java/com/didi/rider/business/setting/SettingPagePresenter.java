/*
 * Drives the settings list. It turns a fixed list of four rows into SettingItemModels, stored in
 * insertion order with each row's route, and adds one data manager per row. Construction also
 * starts an update check. A found update is kept, emitted through RiderCommunication under
 * "page_setting", and later handed to the about page. A clicked row either opens a logout
 * confirmation, shown only while the rider is not online, or opens its route and records a trace
 * event.
 */
package com.didi.rider.business.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.nova.assembly.ui.recycler.RecyclerPresenter;
import com.didi.rider.R;
import com.didi.rider.app.login.LoginLauncher;
import com.didi.rider.business.setting.configuration.ConfigurationEntry;
import com.didi.rider.business.triplist.RiderCommunication;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Request;
import com.didi.soda.router.SodaRouter;
import com.didi.sofa.utils.ToastUtil;
import com.didi.upgrade.sdk.DownloadEntity;
import com.didi.upgrade.sdk.Logger;
import com.didi.upgrade.sdk.Upgrade;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设置相关presenter.
 */
public class SettingPagePresenter extends RecyclerPresenter<SettingPageView> {
    /**
     * The order rows are added here is the order they appear on screen.
     */
    private ArrayList<Item> items = new ArrayList<>();
    /**
     * LinkedHashMap keeps the items order when initDataManagers iterates; each value is the row's
     * route path.
     */
    private Map<SettingItemModel, String> itemMap = new LinkedHashMap<SettingItemModel, String>();

    /**
     * Stays null until the update check reports an entity with a non-empty url.
     */
    private DownloadEntity upgradeEntity;

    public SettingPagePresenter() {
        // initItems must run first, because buildItemModels reads the items list.
        initItems();
        buildItemModels();

        // 检查更新, 给出相应提示
        checkUpgrade();
    }

    /**
     * One row's source data: display title, "mode_normal" or "mode_special" type, and route path.
     */
    private class Item {
        String mTitle;
        String mType;
        String mUrl;

        Item(String title, String type, String url) {
            this.mTitle = title;
            this.mType = type;
            this.mUrl = url;
        }
    }

    private void initItems() {
        Context context = ContextHolder.get(Application.class);

        items.add(new Item(context.getString(R.string.rider_setting_item_configuration_setting),
                "mode_normal", "/main/configuration"));
        items.add(new Item(context.getString(R.string.rider_setting_item_account_security),
                "mode_normal", "/main/setting_account"));
        items.add(new Item(context.getString(R.string.rider_setting_item_about_us),
                "mode_normal", "/main/setting_about"));
        // The logout row has no route; the click handler recognises it by its "mode_special" type
        // instead.
        items.add(new Item(context.getString(R.string.rider_setting_item_logout),
                "mode_special", ""));
    }

    // 检查更新, 给出相应提示
    private void checkUpgrade() {
        // Subscribes the "page_setting" processor before starting the check; onUpgradeFound later
        // emits to this same processor.
        RiderCommunication.getInstance().subscribeProcessor(RiderCommunication.getInstance().getProcessor("page_setting"));

        new Upgrade.Builder().setContext(ContextHolder.get(Application.class))

                .setLogger(new Logger.Log() {
                    @Override
                    public void log(String tag, String msg) {
                        Log.e("jdoe", "log: " + msg);
                    }
                }).build().check(new Upgrade.CallBack<DownloadEntity>() {
            @Override
            public void success(DownloadEntity entity) {
                Log.e("jdoe", "DownloadEntity: " + entity);

                // Only a non-null entity with a non-empty url counts as an update; mType is set to
                // 1 before it is passed on.
                if (entity != null && !TextUtils.isEmpty(entity.mUrl)) {
                    entity.mType = 1;
                    onUpgradeFound(entity);
                }
            }

            // A failed check stores nothing, so the about page opens without update data.
            @Override
            public void fail(int i) {
            }
        });
    }

    private void onUpgradeFound(DownloadEntity entity) {
        // DownloadEntity保存检测到的信息, 注册到configuration
        upgradeEntity = entity;

        // The entity travels under the key "page_setting" as a Serializable.
        BundleBuilder bundleBuilder = new BundleBuilder(new Bundle())
                .putSerializable("page_setting", upgradeEntity);

        RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_setting"),
                ConfigurationEntry.of("page_setting", "", bundleBuilder.build()));
    }

    @Override
    public void initDataManagers() {
        // Adds one data manager per model, in map order, so rows appear as listed in initItems.
        for (Map.Entry<SettingItemModel, String> entry : itemMap.entrySet()) {
            addDataManager(createChildDataItemManager(entry.getKey()));
        }
    }

    private void buildItemModels() {
        // Models are new objects with identity keys, so rebuilding without clearing would
        // duplicate every row.
        itemMap.clear();

        for (int i = 0; i < items.size(); i++) {
            itemMap.put(new SettingItemModel(new BundleBuilder(new Bundle())
                            .putString("setting_item_model_title", items.get(i).mTitle)
                            .putString("setting_item_model_type", items.get(i).mType)
                            .putString("setting_item_model_url", items.get(i).mUrl)
                            .putString("setting_item_model_other", "")
                            .build()),
                    items.get(i).mUrl);
        }
    }

    public void onItemClicked(SettingItemModel item) {
        String type = item.getBundle().getString("setting_item_model_type");
        String url = item.getBundle().getString("setting_item_model_url");

        // When the rider is online, checkLogoutAllowed shows a toast and returns false. Execution
        // then falls through with the logout row's empty url, which throws below and is caught, so
        // nothing opens.
        if (type.equals("mode_special") && checkLogoutAllowed()) {
            getLogicView().showLogoutDialog(logoutDialogListener);
            TraceUtil.trackSettingsQuitClick();

            return;
        }

        // open route
        try {
            // An empty route ends in the catch block; the stack trace is printed and no page
            // opens.
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("class name error!");
            }

            openRoute(url);
            // Tracing runs only after openRoute returned without throwing.
            handleRoute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a route to its trace event; routes not matched here, such as account security, record
     * nothing.
     */
    private void handleRoute(String url) {
        if (url.equals("/main/configuration")) {
            TraceUtil.trackSettingsWorksetClick();
        } else if (url.equals("/main/setting_insurance")) {
            TraceUtil.trackSettingsInsuranceClick();
        } else if (url.equals("/main/setting_about")) {
            TraceUtil.trackSettingsAboutClick();
        }
    }

    /**
     * On confirm it stops push, broadcasts the sign-out action, logs out, and finishes the hosting
     * activity when the context is an Activity.
     */
    private BaseDialog.DialogListener logoutDialogListener = new BaseDialog.DialogListener() {
        @Override
        public void onPositiveButtonClicked() {
            super.onPositiveButtonClicked();
            PushManager.getInstance().stop();
            ContextHolder.get(Application.class).sendBroadcast(new Intent(Business.signOutAction));
            LoginLauncher.logout(SettingPagePresenter.this.getContext());

            if (SettingPagePresenter.this.getContext() instanceof Activity) {
                ((Activity) SettingPagePresenter.this.getContext()).finish();
            }
        }
    };


    /**
     * Returns false and shows a toast while the rider is online; otherwise returns true.
     */
    private boolean checkLogoutAllowed() {
        if (RiderStateMachine.getInstance().isOnline()) {
            ToastUtil.show(ContextHolder.get(Application.class),
                    ContextHolder.get(Application.class).getString(R.string.rider_logout_states_check_tip));

            return false;
        }

        return true;
    }

    /**
     * Only "/main/setting_about" receives the stored update, under "key_about_update", and only
     * when one was found.
     */
    private void openRoute(String url) {
        Request.Builder builder = SodaRouter.request().path(url);

        // about us界面需要"检测版本更新"
        if (upgradeEntity != null && url.equals("/main/setting_about")) {
            builder.putSerializable("key_about_update", upgradeEntity);
        }

        builder.open();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the row models after the base teardown.
        itemMap.clear();
    }
}
