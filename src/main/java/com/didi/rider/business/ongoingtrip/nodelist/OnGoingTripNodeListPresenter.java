/*
 * Loads the ongoing trip's node list and drives the overview view with it. onCreate and each retry
 * click call postOnLoaded. That method gets the TripRepo instance, applies any cached node count,
 * subscribes to node-count updates and observes the node load through the resource callback.
 * onResourceReceived maps LOADING to the loading view and ERROR to a retry view. SUCCESS and
 * CHANGE both go to showNodeList, which rebuilds the list as headed done and to-do sections. All
 * subscriptions go into one CompositeDisposable that is disposed in onDestroy.
 */
package com.didi.rider.business.ongoingtrip.nodelist;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.OnGoingTripRepo;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.net.entity.tripoverview.OnGoingNodeListEntity;
import com.didi.sdk.logging.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OnGoingTripNodeListPresenter extends ResourcePresenter<OnGoingTripNodeListView, Resource<OnGoingNodeListEntity>> {

    private TripRepo tripRepo;
    private Logger logger = Loggers.getLogger(OnGoingTripNodeListPresenter.class.getName());
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Retry clicks from the error view rerun postOnLoaded, which repeats the subscription and the
     * node load.
     */
    private AvoidRepeatClickListener avoidRepeatClickListener = new AvoidRepeatClickListener() {
        @Override
        public void onAvoidRepeatedClick(View v) {
            postOnLoaded();
        }
    };


    /**
     * No managers are made up front; showNodeList creates new ones for each result it shows.
     */
    @Override
    public void initDataManagers() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        postOnLoaded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops node-count callbacks after the page is destroyed. An already disposed
        // CompositeDisposable also disposes anything added to it later.
        disposables.dispose();
    }


    @Override
    protected void onLoading() {
        logger.info("showLoading() called");
        super.onLoading();
        getLogicView().showPageLoading();
        getLogicView().hideEmptyLayout();
    }


    @Override
    protected void onLoaded() {
        logger.info("hideLoading() called");
        super.onLoaded();
        getLogicView().hiderPageLoading();
    }

    @Override
    protected void onResourceReceived(Resource<OnGoingNodeListEntity> resource) {
        if (resource.status == Resource.Status.LOADING) {
            logger.info("acceptData() called with: LOADING");
            getLogicView().showPageLoading();
            getLogicView().hideEmptyLayout();
        } else if (resource.status == Resource.Status.ERROR) {
            logger.info("acceptData() called with: resource ERROR = [" + resource.message + "]");
            showError(resource.message);
        } else if (resource.status == Resource.Status.SUCCESS) {
            logger.info("acceptData() called with: resource SUCCESS = [" + resource.data + "]");
            showNodeList(resource.data);
        } else if (resource.status == Resource.Status.CHANGE) {
            logger.info("acceptData() called with: resource CHANGE = [" + resource.data + "]");
            showNodeList(resource.data);
        }
    }


    private void subscribeResources() {
        // Both lambdas forward to the methods below. Each call adds a new disposable to the shared
        // container.
        Disposable disposable = tripRepo.subscribeNodeCount(
                entity -> onNodeCountChanged(entity),
                throwable -> onNodeCountError(throwable));
        disposables.add(disposable);

    }


    final void onNodeCountChanged(TripEntity.NodeCountEntity entity) throws Exception {
        updateNodeCount(entity);
    }


    final void onNodeCountError(Throwable throwable) throws Exception {
        logger.error("subscribeNodeCountChanged onError: " + throwable);
    }

    private void postOnLoaded() {
        // tripRepo is assigned here rather than at construction, so subscribeResources has to run
        // after this line. The cached count is applied first, so the header can update before the
        // node load result arrives.
        tripRepo = TripRepo.getInstance();

        if (tripRepo != null && tripRepo.getNodeCount() != null) {
            updateNodeCount(tripRepo.getNodeCount());
        }
        subscribeResources();
        RepoFactory.getRepo(OnGoingTripRepo.class).loadOnGoingNodes().observe(getScopeContext(), getResourceCallback());
    }

    private void updateNodeCount(TripEntity.NodeCountEntity nodeCount) {
        // Only delivery types that pass isStatusTwo show the package counts and check hint; for
        // any other type a count update changes nothing.
        if (TripStatusChecks.isStatusTwo(nodeCount.deliveryType)) {
            getLogicView().showPackageCounts(nodeCount.remainedFood, nodeCount.expiredFood);
            getLogicView().showPackageCheckHint();
        }
    }


    private void showError(String message) {
        getLogicView().hiderPageLoading();
        getLogicView().showRetryRequestView(avoidRepeatClickListener);
    }

    /**
     * Old managers are cleared first, then sections are appended in a fixed order: done header,
     * done rows, to-do header, to-do rows. Each header is a String item, which matches
     * NodeGroupTitleBinder's data type.
     */
    private void showNodeList(OnGoingNodeListEntity nodeListEntity) {
        getLogicView().hiderPageLoading();
        clearDataManagers();

        if (TripStatusChecks.isStatusTwo(nodeListEntity.deliveryType)) {
            getLogicView().showPackageCounts(nodeListEntity.remainedFood, nodeListEntity.expiredFood);
            getLogicView().showPackageCheckHint();
        } else {
            getLogicView().showLeftNodeCount(nodeListEntity.todoNodeList != null ? nodeListEntity.todoNodeList.size() : 0);
            getLogicView().showLeftDistance(nodeListEntity.todoDist);
        }

        if (nodeListEntity.finishNodeList != null && nodeListEntity.finishNodeList.size() > 0) {
            ChildDataListManager doneHeaderManager = createChildDataListManager(new ArrayList());
            addDataManagers(doneHeaderManager);
            //「已完成」title
            doneHeaderManager.add(getContext().getString(R.string.rider_ongoing_trip_station_done));
            //「已完成」列表
            ChildDataListManager doneListManager = createChildDataListManager(new ArrayList());
            addDataManagers(doneListManager);
            doneListManager.addAll(nodeListEntity.finishNodeList);
            getLogicView().showSodaRecyclerView();
        }

        if (nodeListEntity.todoNodeList != null && nodeListEntity.todoNodeList.size() > 0) {
            ChildDataListManager doingHeaderManager = createChildDataListManager(new ArrayList());
            addDataManagers(doingHeaderManager);
            //「待完成」title
            doingHeaderManager.add(getContext().getString(R.string.rider_ongoing_trip_station_doing));
            //「待完成」列表
            ChildDataListManager doingListManager = createChildDataListManager(new ArrayList());
            addDataManagers(doingListManager);
            doingListManager.addAll(nodeListEntity.todoNodeList);
            getLogicView().hiderPageLoading();
            getLogicView().showSodaRecyclerView();
        }
        // The empty view appears when both lists are present and empty, or both are null.
        if (nodeListEntity.finishNodeList != null && nodeListEntity.todoNodeList != null) {
            if (nodeListEntity.finishNodeList.size() == 0 && nodeListEntity.todoNodeList.size() == 0) {
                //空数据页
                getLogicView().showNoDataView(getContext().getString(R.string.rider_ongoing_trip_empty));
            } else if (nodeListEntity.finishNodeList.size() > 0 && nodeListEntity.todoNodeList.size() > 0) {
                // finishNodeList.size() + 2 is the adapter position of the first to-do row. For
                // example, with 3 done nodes the done header is 0, the rows are 1 to 3 and the
                // to-do header is 4, so the offset goes to position 5.
                getLogicView().setTopOffset(nodeListEntity.finishNodeList.size() + 2, 30);
            }
        } else if (nodeListEntity.finishNodeList == null && nodeListEntity.todoNodeList == null) {
            getLogicView().showNoDataView(getContext().getString(R.string.rider_ongoing_trip_empty));
        }
    }

}
