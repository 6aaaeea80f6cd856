/*
 * Builds the rider's work-configuration list from fetched UserSettingsEntity data and routes taps
 * on its items. Each resume fetches settings from ConfigFetchRepo. On success, bindConfiguration
 * rebuilds the list in the order vehicles, cabinets, areas and then a power-saving item, unless
 * the data equals the last bound settings. Each item's extras bundle carries copies of its models
 * and the online or offline text tracked by RiderStateListener. Child pages report back through
 * acceptMsg, which updates an item's description or re-copies its models into its extras. onCreate
 * registers both listeners and onDestroy removes them.
 */
package com.didi.rider.business.setting.configuration;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.setting.configuration.box.ConfigurationBoxRvModel;
import com.didi.rider.business.setting.configuration.car.ConfigurationCarRvModel;
import com.didi.rider.business.setting.configuration.region.ConfigurationRegionRvModel;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.business.triplist.RiderCommunication;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.setting.ConfigFetchRepo;
import com.didi.rider.data.setting.RiderLocalConfigStorage;
import com.didi.rider.net.entity.config.CabinetConfig;
import com.didi.rider.net.entity.config.CabinetType;
import com.didi.rider.net.entity.config.ChoiceItem;
import com.didi.rider.net.entity.config.UserSettingsEntity;
import com.didi.rider.net.entity.config.Option;
import com.didi.rider.net.entity.config.OptionGroup;
import com.didi.rider.net.entity.config.VehicleGroup;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.util.TipUtil;
import com.didi.rider.util.ToastUtil;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigurationRiderPresenter extends ResourcePresenter<ConfigurationRiderView, Resource<UserSettingsEntity>> implements RiderCommunication.Msg {
    /**
     * Source of the mScreenNeverDim flag that the power-saving item reads and toggles.
     */
    private RiderLocalConfigStorage localConfigStorage = RiderLocalConfigStorage.getInstance();
    /**
     * Backs the list shown by the view. It is created in initDataManagers, then emptied and
     * refilled on each bind that is not skipped.
     */
    private ChildDataListManager<ConfigurationItem> dataManager;
    /**
     * Each of the three model lists holds the models from the latest bind; items always receive
     * copies made by copyModels, never these lists themselves.
     */
    private ArrayList<ConfigurationBoxRvModel> boxModels;
    private ArrayList<ConfigurationCarRvModel> carModels;
    private ArrayList<ConfigurationRegionRvModel> regionModels;
    private RiderStateListener stateListener = new RiderStateListener();
    /**
     * Starts false and is changed only by stateListener, so any item bound before an online
     * callback carries the offline text.
     */
    private boolean isOnline = false;
    /**
     * Next item id, reset to 0 on each bind. With all three groups present, car is 0, box 1, area
     * 2 and power-saving 3; if cars are missing, box becomes 0.
     */
    private int itemIndex = 0;
    /**
     * The last settings actually bound, compared with each new result so an identical one skips
     * the rebuild.
     */
    private UserSettingsEntity lastConfiguration = null;

    public ConfigurationRiderPresenter() {
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void initDataManagers() {
        dataManager = createChildDataListManager(new ArrayList<ConfigurationItem>());
        addDataManager(dataManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads settings after the rider returns from a child page.
        subscribeResources();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        RiderCommunication.getInstance().addListener(this);
        RiderStateMachine.getInstance().addOnlineOfflineCallback(stateListener);
    }

    void subscribeResources() {
        // The observation is tied to the scope context, and results arrive in onResourceReceived
        // through the base class callback.
        RepoFactory.getRepo(ConfigFetchRepo.class).fetch().observe(getScopeContext(), getResourceCallback());
    }

    @Override
    protected void onResourceReceived(Resource<UserSettingsEntity> userSettingsResource) {
        // ERROR passes its message to updateViewState and SUCCESS binds the data; any other status
        // is not handled in this method.
        if (userSettingsResource.status == Resource.Status.ERROR) {
            updateViewState(userSettingsResource.message);
        } else if (userSettingsResource.status == Resource.Status.SUCCESS) {
            bindConfiguration(userSettingsResource.data);
        }
    }

    private void bindConfiguration(UserSettingsEntity userSettings) {
        // Shown before the equality check, so a repeated identical result still leaves the list
        // visible.
        getLogicView().showRecyclerView();

        if (lastConfiguration != null && userSettings.equals(lastConfiguration)) {
            return;
        }

        // Recorded before binding, so a later identical result is skipped even if one of the
        // groups was empty in this bind.
        lastConfiguration = userSettings;

        dataManager.clear();
        itemIndex = 0;

        // The call order sets both display order and item ids, because all three groups draw from
        // the shared itemIndex.
        boolean hasCarData = bindCars(userSettings.vehicles);
        boolean hasCabinetData = bindBoxes(userSettings.cabinets);
        boolean hasAreaData = bindAreas(userSettings.areas);

        // The power-saving item is added even when all three groups are missing, and showNoData is
        // called afterwards.
        postOnLoaded();

        if (!hasCabinetData && !hasCarData && !hasAreaData){
            getLogicView().showNoData();
        }
    }

    private boolean bindAreas(OptionGroup areas) {
        List<Option> areaLists = areas.lists;

        // Only a null list counts as missing; an empty list still adds an area item with no models
        // and returns true.
        if (areaLists == null){
            TipUtil.showTip(getLogicView().getContext(), getContext().getString(R.string.rider_setting_configuration_data_empty));
            return false;
        }

        regionModels = new ArrayList<>();

        // Model ids count from 0 within each group, separately from itemIndex, which runs across
        // all items.
        int id = 0;

        for (Option option : areaLists) {
            // Only checked == 1 marks an option as selected; any other value gives false.
            regionModels.add(ConfigurationRegionRvModel.create(id++, option.id, option.name, option.checked == 1));
        }

        Bundle regionBundle = new Bundle();
        regionBundle.putString("bundle_child_page", "bundle_child_page_area");
        regionBundle.putString("bundle_driver_status", driverStatusText(isOnline));
        // copyModels is declared to return a List but builds an ArrayList, so the raw cast to
        // ArrayList succeeds.
        regionBundle.putParcelableArrayList("type_areas", (ArrayList) copyModels(regionModels));

        ConfigurationItem region =
                ConfigurationItem.create(itemIndex++,
                        areas.title,
                        areas.text, "/main/configuration/configuration_region", regionBundle);
        dataManager.add(region.getId(), region);

        return true;
    }

    private boolean bindBoxes(CabinetConfig cabinets) {
        List<CabinetType> cabinetLists = cabinets.lists;

        if (cabinetLists == null){
            TipUtil.showTip(getLogicView().getContext(), getContext().getString(R.string.rider_setting_configuration_cabinet_empty));
            return false;
        }

        boxModels = new ArrayList<>();
        int id = 0;
        for (CabinetType type : cabinetLists) {
            boxModels.add(ConfigurationBoxRvModel.create(id++,
                    type.typeId,
                    type.typeName,
                    getContext().getString(R.string.rider_setting_configuration_cabinet_capacity, type.typeCapacity),
                    type.typeMaxNum, type.typeMinNum,
                    type.typeNum
            ));
        }

        Bundle boxBundle = new Bundle();
        boxBundle.putString("bundle_child_page", "bundle_child_page_box");
        boxBundle.putString("bundle_driver_status", driverStatusText(isOnline));
        boxBundle.putParcelableArrayList("type_box", (ArrayList) copyModels(boxModels));
        // Group-wide selection limits for the box page, separate from each type's own min and max.
        boxBundle.putInt("select_box_min", cabinets.totalMinNum);
        boxBundle.putInt("select_box_max", cabinets.totalMaxNum);
        ConfigurationItem box =
                ConfigurationItem.create(itemIndex++,
                        cabinets.title,
                        cabinets.text, "/main/configuration/configuration_box", boxBundle);
        dataManager.add(box.getId(), box);

        return true;
    }

    private boolean bindCars(VehicleGroup vehicleGroup) {
        List<ChoiceItem> vehicleLists = vehicleGroup.lists;

        if (vehicleLists == null){
            TipUtil.showTip(getLogicView().getContext(), getContext().getString(R.string.rider_setting_configuration_car_data_empty));
            return false;
        }

        carModels = new ArrayList<>();
        int id = 0;

        for (ChoiceItem choiceItem : vehicleLists) {
            carModels.add(ConfigurationCarRvModel.create(id++, choiceItem.type, choiceItem.name, choiceItem.checked == 1));
        }

        Bundle carBundle = new Bundle();
        carBundle.putString("bundle_child_page", "bundle_child_page_car");
        carBundle.putString("bundle_driver_status", driverStatusText(isOnline));
        // openItem opens this URL for the car item instead of routing to the car page; an empty
        // value leads to a network-error toast.
        carBundle.putString("bundle_hybrid_url", vehicleGroup.url);
        logger.debug("addCarData() called with: BUNDLE_HYBRID_URL = [" + vehicleGroup.url + "]");
        carBundle.putParcelableArrayList("type_car", (ArrayList) copyModels(carModels));

        ConfigurationItem car =
                ConfigurationItem.create(itemIndex++,
                        vehicleGroup.title,
                        vehicleGroup.text, "/main/configuration/configuration_car", carBundle);
        dataManager.add(car.getId(), car);

        return true;
    }

    /**
     * Adds the power-saving item. Its detail is the bundle key
     * "bundle_child_page_auto_dim_screen", not a route, so openItem must catch it before routing
     * and findItem can locate it by that key.
     */
    private void postOnLoaded() {
        Bundle dimScreenBundle = new Bundle();
        dimScreenBundle.putString("bundle_child_page", "bundle_child_page_auto_dim_screen");
        dimScreenBundle.putString("bundle_driver_status", driverStatusText(isOnline));

        ConfigurationItem autoDim =
                ConfigurationItem.create(itemIndex++,
                        getContext().getString(R.string.rider_setting_power_saving_mode),
                        postOnLoading(), "bundle_child_page_auto_dim_screen", dimScreenBundle);
        dataManager.add(autoDim.getId(), autoDim);
    }


    private void updateViewState(final String message) {
        // Only the exact message "no_data" shows the empty state; any other error message shows
        // the retry view.
        if (message.equals("no_data")) {
            getLogicView().showNoData();
        } else {
            getLogicView().showRetry();
        }
    }

    /**
     * Handles taps by checking cases in order. Region items show their description as a toast. The
     * power-saving item toggles the dim setting. Car items open their hybrid URL. All other items
     * open their detail route with the extras. Only the last two branches reach trackWorksetClick.
     */
    void openItem(ConfigurationItem configurationItem) {
        if (configurationItem.getDetail().equals("/main/configuration/configuration_region")){
            Toast.makeText(getContext(), configurationItem.getDescription(), Toast.LENGTH_SHORT).show();
            return;
        }
        String bundleKey = configurationItem.getExtras().getString("bundle_child_page");
        if ("bundle_child_page_auto_dim_screen".equals(bundleKey)) {
            // Toggles and saves the flag, then refreshes the description. For example,
            // mScreenNeverDim goes from false to true, the description becomes the normal-mode
            // text, and the trace receives false.
            localConfigStorage.getConfig().mScreenNeverDim = !localConfigStorage.getConfig().mScreenNeverDim;
            localConfigStorage.save();
            refreshAutoDimItem(postOnLoading());
            TraceUtil.trackEnergySavingClick(!localConfigStorage.getConfig().mScreenNeverDim);
            return;
        }

        if ("bundle_child_page_car".equals(bundleKey)) {
            String url = configurationItem.getExtras().getString("bundle_hybrid_url");
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.rider_message_net_error_toast));
            } else {
                Router.request().path(url).open();
            }

        } else {
            // The extras go in under their own "bundle_child_page" value; for a box item that is
            // "bundle_child_page_box", the key ConfigurationBoxPage reads.
            Router.request().path(configurationItem.getDetail()).putBundle(bundleKey, configurationItem.getExtras()).open();
        }
        // Only the car and box details send a trace event; other details pass through without one.
        trackWorksetClick(configurationItem.getDetail());
    }

    /**
     * mScreenNeverDim true gives the normal-mode text; false gives the auto-dim text.
     */
    private String postOnLoading() {
        return getContext().getString(localConfigStorage.getConfig().mScreenNeverDim ?
                R.string.rider_setting_power_saving_mode_normal : R.string.rider_setting_power_saving_mode_auto_dim);
    }

    private void refreshAutoDimItem(final String content) {
        ConfigurationItem autoDimItem = findItem("bundle_child_page_auto_dim_screen");

        if (autoDimItem == null) return;

        autoDimItem.setDescription(content);
        // Updating under the item's existing id replaces it in place instead of adding a new
        // entry.
        dataManager.update(autoDimItem.getId(), autoDimItem);
    }

    private void trackWorksetClick(String detail) {

        if (detail.equals("/main/configuration/configuration_car")) {
            TraceUtil.trackWorksetDeviceClick();
        } else if (detail.equals("/main/configuration/configuration_box")) {
            TraceUtil.trackWorksetFoodboxClick();
        }
    }

    @Override
    protected void onLoading() {
        getLogicView().showPageLoading();
    }

    @Override
    protected void onLoaded() {
        getLogicView().hiderPageLoading();
    }


    @Override
    public void acceptMsg(ConfigurationEntry baseEntry) {
        // Titles other than the three page keys are ignored.
        switch (baseEntry.title) {
            case "page_box":
                onBoxPageChanged(baseEntry.subtitle);
                break;
            case "page_car":
                onCarPageChanged(baseEntry.subtitle);
                break;
            case "page_area":
                onRegionPageChanged(baseEntry.subtitle);
                break;
            default:
                break;
        }
    }

    /**
     * A null subtitle re-copies the box models into the item's extras without refreshing the row;
     * a non-null one replaces the description and updates the row.
     */
    private void onBoxPageChanged(String subtitle) {
        ConfigurationItem box = findItem("/main/configuration/configuration_box");

        if (box == null) return;

        if (subtitle == null){
            // Replaces "type_box" in the existing extras, so the next open of the box page gets
            // fresh copies of the models from the last bind.
            putBoxModels(box);
        } else {
            box.setDescription(subtitle);
            dataManager.update(box.getId(), box);
        }
    }

    private void onCarPageChanged(String subtitle) {
        ConfigurationItem car = findItem("/main/configuration/configuration_car");

        if (car == null) return;
        if (subtitle == null){
            putCarModels(car);
        } else {
            car.setDescription(subtitle);
            dataManager.update(car.getId(), car);
        }

    }

    private void onRegionPageChanged(String subtitle) {
        ConfigurationItem region = findItem("/main/configuration/configuration_region");

        if (region == null) return;

        if (subtitle == null){
            putRegionModels(region);
        } else {
            region.setDescription(subtitle);
            dataManager.update(region.getId(), region);
        }
    }
    private void putBoxModels(ConfigurationItem item){
        if (boxModels != null) {
            // Skipped when no bind has built box models yet; the same guard applies to the car and
            // region lists below.
            item.getExtras().putParcelableArrayList("type_box", (ArrayList) copyModels(boxModels));
        }
    }

    private void putCarModels(ConfigurationItem item){
        if (carModels != null) {
            item.getExtras().putParcelableArrayList("type_car", (ArrayList) copyModels(carModels));
        }
    }

    private void putRegionModels(ConfigurationItem item){
        if (regionModels != null) {
            item.getExtras().putParcelableArrayList("type_areas", (ArrayList) copyModels(regionModels));
        }
    }
    /**
     * Returns the first item whose detail equals the given string, or null when there is no
     * manager yet, the list is empty or nothing matches.
     */
    private ConfigurationItem findItem(String detail){

        if (dataManager == null || dataManager.size() == 0){
            return null;
        }

        for (int i = 0; i < dataManager.size(); i++) {
            ConfigurationItem configurationItem = dataManager.get(i);

            if (configurationItem.getDetail().equals(detail)){
                return configurationItem;
            }
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal mirrors onCreate, so neither singleton keeps calling into this presenter after
        // destruction.
        RiderCommunication.getInstance().removeListener(this);
        RiderStateMachine.getInstance().removeOnlineOfflineCallback(stateListener);
    }

    /**
     * Copies each model with copy(); the result is pre-sized to the input. copy returns null when
     * cloning fails, and that null is added as an element.
     */
    private <T extends ConfigurationModel> List<T> copyModels(Collection<T> list) {
        List<T> temp = new ArrayList<>(list.size());

        for (T model : list) {
            try {
                temp.add((T) model.copy());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * Converts the online flag into the status text stored under "bundle_driver_status" in every
     * item's extras.
     */
    private String driverStatusText(boolean isOnline) {
        return isOnline ? "bundle_driver_status_online" : "bundle_driver_status_offline";
    }

    /**
     * Keeps isOnline current. Extras that are already built keep the status they were bound with
     * until a later bind runs, and bindConfiguration skips equal settings.
     */
    private class RiderStateListener extends OnlineOfflineCallback {
        private RiderStateListener() {
            // Hotpatch class reference; never executed.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        protected void onStateOffline() {
            super.onStateOffline();
            // After super's handling, marks the rider offline for bundles built from now on.
            isOnline = false;
        }

        @Override
        protected void onStateOnline() {
            super.onStateOnline();
            isOnline = true;
        }
    }
}
