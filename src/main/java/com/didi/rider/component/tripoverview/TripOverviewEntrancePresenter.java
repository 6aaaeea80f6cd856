/*
 * Keeps the trip overview entrance in step with the trip's node count. Updates arrive from three
 * sources: the initial count read in onCreate, a subscription to node count changes, and a state
 * machine callback fired when the rider enters the waiting state. All three pass through
 * checkState, which chooses one view mode. Clicks open the whole trip page and record a trace
 * event. onDestroy disposes the subscription and unregisters the callback, so no updates reach the
 * view after teardown.
 */
package com.didi.rider.component.tripoverview;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.business.ongoingtrip.nodelist.OnGoingTripNodeListPage;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.TripStateCallback;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TripOverviewEntrancePresenter extends TripOverviewEntranceContract.Presenter {
    private Logger2 logger = Loggers.getLogger("TripOverviewEntrancePresenter");
    private TripRepo tripRepo;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The count alone cannot trigger the station-only mode, because that mode also depends on the
     * waiting state. This callback re-runs checkState with the current count when waiting begins.
     */
    private TripStateCallback stateCallback = new TripStateCallback() {
        @Override
        protected void onStateWaiting() {
            super.onStateWaiting();
            if (tripRepo != null) {
                checkState(tripRepo.getNodeCount());
            }
        }
    };


    private RiderStateMachine stateMachine;

    /**
     * The order matters here. The repo and state machine must be assigned before registering and
     * subscribing, because both use them. initData then renders whatever count already exists,
     * without waiting for the next change.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        tripRepo = TripRepo.getInstance();
        stateMachine = RiderStateMachine.getInstance();
        registerTripStateCallback();
        subscribeNodeCount();
        initData();
    }

    /**
     * If no count is available yet, nothing is rendered and the view keeps its current visibility
     * until the subscription or the waiting callback delivers one.
     */
    private void initData() {
        if (tripRepo != null && tripRepo.getNodeCount() != null) {
            checkState(tripRepo.getNodeCount());
        } else {
            if (tripRepo == null) {
                logger.info("initData tripRepo == null");
            }
            if (tripRepo != null) {
                logger.info("initData tripRepo getNodeCount == 0");
            }
        }
    }

    private void registerTripStateCallback() {
        if (stateMachine != null) {
            stateMachine.addTripStateCallback(stateCallback);
        }
    }

    /**
     * The disposable goes into the shared composite so that onDestroy can cancel it. Errors are
     * only logged, so the entrance keeps its last state.
     */
    private void subscribeNodeCount() {
        Disposable disposable = tripRepo.subscribeNodeCount(new Consumer<TripEntity.NodeCountEntity>()  {
            @Override
            public void accept(TripEntity.NodeCountEntity nodeCountEntity) throws Exception {
                checkState(nodeCountEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                logger.error("subscribeNodeCountChanged onError: " + error);
            }
        });

        disposables.add(disposable);
    }

    private void checkState(TripEntity.NodeCountEntity nodeCountEntity) {
        if (nodeCountEntity != null && nodeCountEntity.isShowFullTrip()) {
            if (TripStatusChecks.isStatusTwo(nodeCountEntity.deliveryType)) {
                getLogicView().showPackageLeft(nodeCountEntity);
            } else if (1 == nodeCountEntity.todoNode && tripRepo.getCurrentStation() != null && tripRepo.getCurrentStation().isEndNode()
                && stateMachine != null && stateMachine.isWaiting()) {
                logger.info("checkState showStationLeft because of 1 == nodeCountEntity.todoNode && isDeliverStation");
                getLogicView().showStationLeft(nodeCountEntity);
            } else {
                logger.info("checkState showStationLeftAndDistanceLeft");
                getLogicView().showStationLeftAndDistanceLeft(nodeCountEntity);
            }
        } else {
            logger.info("checkState do not showStationInfo");
            getLogicView().hide();
        }
    }

    /**
     * Disposing and unregistering here stops stale callbacks from driving a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (stateMachine != null) {
            stateMachine.removeTripStateCallback(stateCallback);
        }
    }

    /**
     * Navigation always happens first. Only the trace event differs, depending on whether the trip
     * is a special delivery.
     */
    @Override
    public void onClick(View v) {
        OnGoingTripNodeListPage.navigateToWholeTrip();
        // 专送埋点
        if (tripRepo.isSpecialDelivery()) {
            TraceUtil.trackCruiseDeliveryClick();
        } else { // 普通仓埋点
            trackStationClick(tripRepo.getCurrentStation(), tripRepo.getNodeCount());
        }
    }

    /**
     * If the station or the count is null, the event is skipped and an error is logged.
     */
    private void trackStationClick(StationEntity stationEntity, TripEntity.NodeCountEntity nodeCountEntity) {
        if (stationEntity == null || nodeCountEntity == null) {
            logger.error("trackTripListClick error: station/nodeCount is empty!!");
            return;
        }

        if (stationEntity.isStartNode()) {
            TraceUtil.trackTripListItemClick(RiderStateMachine.getInstance().isOnTheWay() ?
                    0 : 1, nodeCountEntity.todoNode);
        } else if (stationEntity.isEndNode()) {
            TraceUtil.trackTripListItemClick(RiderStateMachine.getInstance().isOnTheWay() ?
                    2 : 3, nodeCountEntity.todoNode);
        }
    }
}
