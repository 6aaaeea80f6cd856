/*
 * Loads the current rider's package list and turns each result into screen updates.
 * subscribeResources asks the package repository for the list and observes it in the page scope.
 * Each delivered resource arrives in onResourceReceived, which shows a retry view on error and the
 * list on success or change. Two child list managers, one for the outdated-package warning text
 * and one for the packages, are created on the first non-empty result and reused afterwards.
 */
package com.didi.rider.business.triplist.packagebox;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.rider.R;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.PackageBoxRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.entity.tripoverview.PackageListEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.soda.andy.tools.AppLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @des 包裹列表Presenter层
 */
class PackageListPresenter extends ResourcePresenter<PackageListView, Resource<PackageListEntity>> {

    ChildDataListManager<PackageListEntity.PackageEntity> packageManager;
    ChildDataListManager<String> warningManager;

    /**
     * Left empty because both managers are built on demand in showPackages.
     */
    @Override
    public void initDataManagers() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        subscribeResources();
    }

    @Override
    protected void onResourceReceived(Resource<PackageListEntity> resource) {
        // Any status other than these three leaves the screen unchanged.
        if (resource.status == Resource.Status.ERROR) {
            getLogicView().showRetry();
        } else if (resource.status == Resource.Status.SUCCESS) {
            showPackages(resource.data);
        } else if (resource.status == Resource.Status.CHANGE) { // 数据改变
            showPackages(resource.data);
        }
    }

    /**
     * Also called by the view's retry button and after a confirmed package. Each of these calls
     * requests the list again for the rider id read at that moment.
     */
    void subscribeResources() {
        RepoFactory.getRepo(PackageBoxRepo.class)
                .loadPackageList(UserRepo.getInstance().getRiderId())
                .observe(getScopeContext(), getResourceCallback());
    }

    private void showPackages(PackageListEntity packageListEntity) {
        AppLog.debug("PackageListPresenter", "⚠️setPackageListData() called with: packageListEntity = [" + packageListEntity + "]");
        getLogicView().hiderPageLoading();
        getLogicView().showSodaRecyclerView();
        // Only packages the entity reports as visible are counted and shown. Their number is
        // formatted into the title, so three visible packages give a title with 3.
        List<PackageListEntity.PackageEntity> packageEntities = packageListEntity.getVisiblePackages();
        getLogicView().updateTitle(getContext().getString(R.string.rider_packagebox_title, packageEntities.size()));

        TraceUtil.trackMealDetailShow(packageEntities.size());

        if (packageEntities.size() > 0) {
            if (warningManager == null) {
                warningManager = createChildDataListManager(new ArrayList<>());
                addDataManager(warningManager);
            }
            if (packageManager == null) {
                packageManager = createChildDataListManager(new ArrayList<>());
                addDataManager(packageManager);
            }
            // Both managers are cleared before refilling, so a repeated CHANGE replaces rows
            // instead of appending duplicates. The warning row is added only while an outdated
            // package exists.
            warningManager.clear();
            // 添加提示
            if (packageListEntity.hasOutdatedPackage()) {
                warningManager.add(getContext().getString(R.string.rider_packagebox_warning));
            }
            packageManager.clear();
            packageManager.addAll((Collection) packageEntities);
        } else {
            getLogicView().updateTitle(getContext().getString(R.string.rider_packagebox_title, 0));
            getLogicView().showNoData();
        }
    }

    /**
     * Lets the item binder hand a confirm tap, with the package and its row holder, to the view
     * that shows the dialog and calls the server.
     */
    public interface Update {
        void report(PackageListEntity.PackageEntity packageEntity, ItemHolder<PackageListEntity.PackageEntity> holder);
    }

}
