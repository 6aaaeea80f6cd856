/*
 * Drives the region picker: the "type_areas" list from the argument bundle becomes the rows, a tap
 * toggles or moves the single selection, and the confirm button calls subscribeResources, which
 * submits the selected region's code through SettingSubmitRepo. onResourceReceived emits a
 * "page_area" ConfigurationEntry on the processor subscribed in onCreate and then finishes the
 * page.
 */
package com.didi.rider.business.setting.configuration.region;

import android.os.Bundle;
import android.widget.Toast;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.setting.configuration.ConfigurationEntry;
import com.didi.rider.business.triplist.RiderCommunication;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.setting.SettingSubmitRepo;
import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;

public class ConfigurationRegionPresenter extends ResourcePresenter<ConfigurationRegionView, Resource<Object>> {

    private ChildDataListManager<ConfigurationRegionRvModel> listManager;
    private Bundle arguments;
    private ArrayList<ConfigurationRegionRvModel> areas;
    /**
     * Name of the row found by the last subscribeResources call, reported by onResourceReceived on
     * success.
     */
    private String selectedName;

    public ConfigurationRegionPresenter(Bundle args) {
        arguments = args;
        // Hotpatch class reference; the branch never runs.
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

        RiderCommunication impl = RiderCommunication.getInstance();
        impl.subscribeProcessor(impl.getProcessor("page_area"));
    }

    @Override
    public void initDataManagers() {
        areas = postOnLoaded().getParcelableArrayList("type_areas");
        // With no list, listManager stays null; subscribeResources then sees zero rows and shows
        // the tip.
        if (areas == null || areas.size() == 0) {
            return;
        }
        listManager = createChildDataListManager(areas);
        addDataManager(listManager);
    }

    void onItemSelected(ConfigurationRegionRvModel model) {
        // Unlike the car picker, tapping the selected region clears it, and only that row is
        // written back, leaving nothing selected.
        if (model.selected) {
            model.selected = false;
            listManager.set(model.itemId, model);
        } else {
            // Otherwise rows are matched by name: for A (selected), B, C, tapping B gives A false,
            // B true, C false; null names never match and duplicate names are all selected.
            for (ConfigurationRegionRvModel itemModel : areas) {
                if (itemModel.isSameName(model)) {
                    itemModel.selected = true;
                } else {
                    itemModel.selected = false;
                }
                // itemId is passed where listManager.get takes a position, so each model's itemId
                // is expected to equal its index.
                listManager.set(itemModel.itemId, itemModel);
            }
        }

    }

    @Override
    protected void onResourceReceived(Resource<Object> resource) {
        logger.info("region acceptData status = " + resource.status);
        if (resource.status == Resource.Status.ERROR) {
            // On error the entry carries a null name, so the subscriber is told either way.
            RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_area"), ConfigurationEntry.of("page_area", null));
        } else if (resource.status == Resource.Status.SUCCESS) {
            RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_area"), ConfigurationEntry.of("page_area", selectedName));
        }
        getScopeContext().getNavigator().finish();
    }

    void subscribeResources() {
        int size = listManager == null ? 0 : listManager.size();
        String configurationId = "";
        for (int i = 0; i < size; i++) {
            ConfigurationRegionRvModel model = listManager.get(i);
            if (model.selected) {
                configurationId = model.code;
                selectedName = model.name;
                break;
            }
        }
        // TextUtil.isEmpty decides: with no selected row, or a selected row without a usable code,
        // the user gets the tip and nothing is submitted.
        if (TextUtil.isEmpty(configurationId)) {
            Toast.makeText(getContext(), R.string.rider_setting_configuration_tips_select_area, Toast.LENGTH_SHORT).show();
        } else {
            RepoFactory.getRepo(SettingSubmitRepo.class).submit(configurationId).observe(getScopeContext(), getResourceCallback());
        }
    }

    public Bundle postOnLoaded() {
        return arguments;
    }

}
