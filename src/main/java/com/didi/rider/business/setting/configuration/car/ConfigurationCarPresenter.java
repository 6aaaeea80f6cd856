/*
 * Drives the car-type picker: the "type_car" list from the argument bundle becomes the page's
 * rows, a tap moves the single selection, and the confirm button calls subscribeResources, which
 * queries SettingByIdRepo with the selected typeCode. onResourceReceived then emits a "page_car"
 * ConfigurationEntry on the processor subscribed in onCreate and finishes the page.
 */
package com.didi.rider.business.setting.configuration.car;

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
import com.didi.rider.data.setting.SettingByIdRepo;

import java.util.ArrayList;

@Deprecated
public class ConfigurationCarPresenter extends ResourcePresenter<ConfigurationCarView, Resource<Object>> {

    private ChildDataListManager<ConfigurationCarRvModel> listManager;
    private Bundle arguments;
    private ArrayList<ConfigurationCarRvModel> carModels;
    /**
     * Name of the row picked by the last subscribeResources call; it is what onResourceReceived
     * reports on success.
     */
    private String selectedName;

    public ConfigurationCarPresenter(Bundle args) {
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
        impl.subscribeProcessor(impl.getProcessor("page_car"));
    }

    @Override
    public void initDataManagers() {
        carModels = postOnLoaded().getParcelableArrayList("type_car");
        // With a missing or empty list no data manager is created and listManager stays null,
        // which subscribeResources treats as zero rows.
        if (carModels == null || carModels.size() == 0) {
            return;
        }
        listManager = createChildDataListManager(carModels);
        addDataManager(listManager);
    }

    void onItemSelected(ConfigurationCarRvModel model) {
        // Tapping the car that is already selected does nothing, so the selection can be moved but
        // not cleared.
        if (!model.selected) {
            for (ConfigurationCarRvModel itemModel : carModels) {
                // Matching is by name only: for rows A (selected), B, C, tapping B gives A false,
                // B true, C false; null names never match, and rows sharing B's name all turn
                // true.
                if (itemModel.isSameName(model)) {
                    itemModel.selected = true;
                } else {
                    itemModel.selected = false;
                }
                // Every row is written back, and itemId is passed where listManager.get takes a
                // position, so each model's itemId is expected to equal its index in the list.
                listManager.set(itemModel.itemId, itemModel);
            }
        }
    }

    @Override
    protected void onResourceReceived(Resource<Object> resource) {
        logger.info("car acceptData status = " + resource.status);
        if (resource.status == Resource.Status.ERROR) {
            // An error still emits an entry, with a null name, so the subscriber hears back either
            // way.
            RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_car"), ConfigurationEntry.of("page_car", null));
        } else if (resource.status == Resource.Status.SUCCESS) {
            RiderCommunication.getInstance().emitEvent(RiderCommunication.getInstance().getProcessor("page_car"), ConfigurationEntry.of("page_car", selectedName));
        }
        getScopeContext().getNavigator().finish();
    }

    void subscribeResources() {
        int size = listManager == null ? 0 : listManager.size();
        // Zero stands for no selection, so a selected row whose typeCode is 0 also produces the
        // toast instead of a query.
        long configurationId = 0;
        for (int i = 0; i < size; i++) {
            ConfigurationCarRvModel model = listManager.get(i);
            if (model.selected) {
                configurationId = model.typeCode;
                selectedName = model.name;
                break;
            }
        }
        if (configurationId == 0) {
            Toast.makeText(getContext(), R.string.rider_setting_configuration_tips_select_vehicle, Toast.LENGTH_SHORT).show();
        } else {
            RepoFactory.getRepo(SettingByIdRepo.class).queryById(configurationId).observe(getScopeContext(), getResourceCallback());
        }
    }

    public Bundle postOnLoaded() {
        return arguments;
    }

}
