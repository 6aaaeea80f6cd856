/*
 * Holds the latest TripEntity and turns each incoming trip into change events and rider state.
 * updateTrip compares the new trip with the stored one, publishes events on the PublishSubjects,
 * and stores it through updateTripFrom. updateTripFrom rebuilds the delivery lists for the first
 * node, which is the current station. Callers mark deliveries checked through setDeliveryChecked
 * or addCheckedDeliveries, and an "all checked" event follows once every delivery of the station
 * is checked. The inner StateDataManager derives a RiderState from the stored trip;
 * createStateData must run before updateStateData2, onWaitingTimeout2 or setAllTaskDone2, because
 * only create() assigns that RiderState.
 */
package com.didi.rider.data.trip;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.ServerClock;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.statemachine.RiderState;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TripDataManager {
    /**
     * Stays null until the first non-null updateTrip; the first element of its nodeList is treated
     * as the current station.
     */
    private TripEntity mCurTripEntity;
    /**
     * Rebuilt from the current station's deliveryList on every updateTripFrom; empty when there is
     * no station.
     */
    private List<DeliveryEntity> mAllDeliveryList = new ArrayList();
    /**
     * Emits "AllCheckedOnPolling" after a trip update, or "AllChecked" after a manual check
     * change, once every delivery of the station is checked.
     */
    private PublishSubject<String> mAllDeliveryCheckedObservable = PublishSubject.create();
    /**
     * Receives the internal checked list itself rather than a copy, so later edits to that list
     * are visible to anyone who kept it.
     */
    private PublishSubject<List<DeliveryEntity>> mCheckedDeliveryObservable = PublishSubject.create();
    private List<DeliveryEntity> mCheckedDeliveryList = new ArrayList();
    private PublishSubject<String> mDeliveryChangedObservable = PublishSubject.create();
    private PublishSubject<Integer> mDeliveryTypeObservable = PublishSubject.create();
    private Logger2 mLogger = Loggers.getLogger("TripDataManager");
    private PublishSubject<TripEntity.NodeCountEntity> mNodeCountObservable = PublishSubject.create();
    private StateDataManager mStateDataManager = new StateDataManager();
    private PublishSubject<String> mStationChangedObservable = PublishSubject.create();
    private PublishSubject<List<StationEntity>> mTodoNodeListObservable = PublishSubject.create();
    /**
     * Filled only while the station has status 2, as all deliveries minus the checked ones;
     * setDeliveryChecked then moves entries between this list and the checked list.
     */
    private List<DeliveryEntity> mUncheckedDeliveryList = new ArrayList();
    /**
     * Last value computed by getWaitingTime, in seconds; it is zero when there is no station or
     * the station status is not 2.
     */
    private long mWaitingTime;

    TripDataManager() {
        // Hotpatch guard; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Result of updateTrip. The flag is true for the first update, a rider change with no trip, a
     * trip start or finish, a change of the first station's status, or a change of its waitTime.
     * It is false in every other case.
     */
    class TripDiffResult {
        private boolean mStateChanged;

        TripDiffResult(boolean z) {
            this.mStateChanged = z;
            // Hotpatch guard; never runs.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        boolean isStateChanged() {
            return this.mStateChanged;
        }

        @Override
        public String toString() {
            return "{stateChanged: " + this.mStateChanged + "}";
        }
    }

    /**
     * Owns a single RiderState that create() allocates and the other methods then mutate in place.
     * Those methods dereference mStateData directly, so they need create() to have run first.
     */
    class StateDataManager {
        private RiderState mStateData;

        StateDataManager() {
            // Hotpatch guard; never runs.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Maps workStatus 0, 1 and 2 to 1, 2 and 3; for example, workStatus 1 gives 2. Any other
         * value is logged and yields -1.
         */
        private int convertRiderState(TripEntity.RiderEntity riderEntity) {
            switch (riderEntity.workStatus) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                default:
                    TripDataManager.this.mLogger.error("convertRiderState error: Can't resolve rider: " + riderEntity);
                    return -1;
            }
        }

        /**
         * Maps station status 1 to 11 and status 2 to 12. Any other status is logged and yields
         * -1.
         */
        private int convertTripState(StationEntity stationEntity) {
            switch (stationEntity.status) {
                case 1:
                    return 11;
                case 2:
                    return 12;
                default:
                    TripDataManager.this.mLogger.error("convertTripState error: Can't resolve station: " + stationEntity);
                    return -1;
            }
        }

        private void internalUpdateStateData() {
            TripDataManager.this.mLogger.info("internalUpdateStateData mCurTripEntity: " + TripDataManager.this.mCurTripEntity);
            // With no trip at all, the rider state falls back to 1.
            if (TripDataManager.this.mCurTripEntity != null) {
                this.mStateData.setRiderState(convertRiderState(TripDataManager.this.mCurTripEntity.rider));
            } else {
                this.mStateData.setRiderState(1);
            }
            if (TripDataManager.this.getCurStation() != null) {
                this.mStateData.setHasTrip(true);
                this.mStateData.setTripState(convertTripState(TripDataManager.this.getCurStation()));
                // getWaitingTime recomputes the remaining seconds, and a result of zero or less
                // overrides the trip state with 13.
                if (this.mStateData.isWaiting() && TripDataManager.this.isWaitingTimeUp()) {
                    this.mStateData.setTripState(13);
                }
                // A trip that is still waiting is never reported as all tasks done, whatever
                // setAllTaskDone set earlier.
                if (this.mStateData.isWaiting()) {
                    this.mStateData.setAllTaskDone(false);
                }
            } else {
                this.mStateData.setHasTrip(false);
                // Without a current station, the trip state is -1 and hasTrip is false.
                this.mStateData.setTripState(-1);
            }
            boolean z = true;
            RiderState riderState = this.mStateData;
            // hasPackUpPackages is true only when a trip exists, it has a nodeCount, and that
            // nodeCount reports pack-up packages.
            if (TripDataManager.this.mCurTripEntity == null || TripDataManager.this.mCurTripEntity.nodeCount == null || !TripDataManager.this.mCurTripEntity.nodeCount.hasPackUpPackages()) {
                z = false;
            }
            riderState.setHasPackUpPackages(z);
        }

        /**
         * Replaces the held RiderState with a fresh object. Any RiderState returned earlier stops
         * receiving updates.
         */
        RiderState create() {
            this.mStateData = new RiderState();
            internalUpdateStateData();
            return this.mStateData;
        }

        /**
         * Forces trip state 13 without checking the clock, unlike internalUpdateStateData, which
         * sets 13 only once getWaitingTime reaches zero or less.
         */
        RiderState onWaitingTimeout() {
            this.mStateData.setTripState(13);
            return this.mStateData;
        }

        void setAllTaskDone(boolean z) {
            this.mStateData.setAllTaskDone(z);
        }

        /**
         * Recomputes every field from the current trip on the same object, so earlier references
         * to it see the update.
         */
        RiderState updateStateData() {
            internalUpdateStateData();
            return this.mStateData;
        }
    }

    public String getTripId() {
        // Returns an empty string when no trip has been stored.
        return this.mCurTripEntity == null ? "" : this.mCurTripEntity.tripId;
    }

    public synchronized StationEntity getCurStation() {
        this.mLogger.info("getStation mCurTripEntity: " + this.mCurTripEntity);
        // The first node is the current station; a missing or empty nodeList yields null.
        return (this.mCurTripEntity == null || this.mCurTripEntity.nodeList == null || this.mCurTripEntity.nodeList.size() <= 0) ? null : this.mCurTripEntity.nodeList.get(0);
    }

    // Compares the new trip with the current one, publishes what changed and stores the new one.
    synchronized TripDiffResult updateTrip(TripEntity tripEntity) {
        TripDiffResult tripDiffResult;
        // A null trip is logged and ignored; the stored trip stays as it is and the result is
        // false.
        if (tripEntity == null) {
            this.mLogger.error("-->updateTrip error: new data is null and return!");
            tripDiffResult = new TripDiffResult(false);
        } else {
            StringBuilder stringBuilder = new StringBuilder("-->updateTrip\nnewTripEntity: ");
            stringBuilder.append(tripEntity);
            stringBuilder.append("\nmCurTripEntity: ");
            stringBuilder.append(this.mCurTripEntity);
            // The first non-null trip is always stored and reported as a state change.
            if (this.mCurTripEntity == null) {
                stringBuilder.append("\n---->First update（Recovery）");
                this.mLogger.info(stringBuilder.toString());
                updateTripFrom(tripEntity);
                tripDiffResult = new TripDiffResult(true);
            } else if (this.mCurTripEntity.equals(tripEntity)) {
                stringBuilder.append("\n---->Trip not changed");
                this.mLogger.info(stringBuilder.toString());
                tripDiffResult = new TripDiffResult(false);
            } else {
                // The nodeCount and deliveryType events fire before the branching below, whichever
                // branch is taken. The deliveryType comparison reads nodeCount from both trips
                // directly, so both must carry a non-null nodeCount.
                if (!ObjectUtils.isEqual(this.mCurTripEntity.nodeCount, tripEntity.nodeCount)) {
                    stringBuilder.append("\n---->Node count changed");
                    this.mNodeCountObservable.onNext(tripEntity.nodeCount);
                }
                if (!ObjectUtils.isEqual(Integer.valueOf(this.mCurTripEntity.nodeCount.deliveryType), Integer.valueOf(tripEntity.nodeCount.deliveryType))) {
                    stringBuilder.append("\n---->Delivery type changed");
                    this.mDeliveryTypeObservable.onNext(tripEntity.nodeCount.deliveryType);
                }
                // The branch is chosen by whether each node list is empty. Both empty with a
                // different rider means true; empty to non-empty means a new trip; non-empty to
                // empty means the trip finished; both empty with the same rider stores the trip
                // but returns false.
                if (this.mCurTripEntity.nodeList.isEmpty() && tripEntity.nodeList.isEmpty() && !this.mCurTripEntity.rider.equals(tripEntity.rider)) {
                    stringBuilder.append("\n---->No trip, rider status changed");
                    this.mLogger.info(stringBuilder.toString());
                    updateTripFrom(tripEntity);
                    tripDiffResult = new TripDiffResult(true);
                } else if (this.mCurTripEntity.nodeList.isEmpty() && !tripEntity.nodeList.isEmpty()) {
                    stringBuilder.append("\n---->New trip start...");
                    this.mLogger.info(stringBuilder.toString());
                    updateTripFrom(tripEntity);
                    tripDiffResult = new TripDiffResult(true);
                } else if (!this.mCurTripEntity.nodeList.isEmpty() && tripEntity.nodeList.isEmpty()) {
                    stringBuilder.append("\n---->Trip finish !!!");
                    this.mLogger.info(stringBuilder.toString());
                    updateTripFrom(tripEntity);
                    tripDiffResult = new TripDiffResult(true);
                } else if (this.mCurTripEntity.nodeList.isEmpty() && tripEntity.nodeList.isEmpty()) {
                    stringBuilder.append("\n---->Pack up online");
                    this.mLogger.info(stringBuilder.toString());
                    updateTripFrom(tripEntity);
                    tripDiffResult = new TripDiffResult(false);
                } else {
                    // Both node lists are non-empty from here on. The to-do list is published when
                    // it differs, and then the first stations of the two trips are compared.
                    if (!ObjectUtils.isEqual(this.mCurTripEntity.afterPoiList, tripEntity.afterPoiList)) {
                        stringBuilder.append("\n---->Todo node list changed");
                        this.mTodoNodeListObservable.onNext(tripEntity.afterPoiList);
                    }
                    StationEntity curStation = this.mCurTripEntity.nodeList.get(0);
                    StationEntity curStation2 = tripEntity.nodeList.get(0);
                    // An equal status is followed by the identity check; a different status means
                    // the trip state changed, so the result is true.
                    if (ObjectUtils.isEqual(Integer.valueOf(curStation.status), Integer.valueOf(curStation2.status))) {
                        // Stations count as the same only when type, addressName and poiId all
                        // match.
                        boolean stationChanged = !(ObjectUtils.isEqual(Integer.valueOf(curStation.type), Integer.valueOf(curStation2.type)) && ObjectUtils.isEqual(curStation.addressName, curStation2.addressName) && ObjectUtils.isEqual(curStation.poiId, curStation2.poiId));
                        if (!stationChanged) {
                            boolean z2 = !ObjectUtils.isEqual(curStation.deliveryList, curStation2.deliveryList);
                            // Size decides the event type. With 3 old deliveries, 4 new ones give
                            // "delivery_added", 2 give "delivery_removed", and 0, or 3 different
                            // ones, give "delivery_changed", because a removal needs a non-empty
                            // new list.
                            boolean deliveryAdded = curStation2.deliveryList.size() > curStation.deliveryList.size();
                            boolean deliveryRemoved = curStation2.deliveryList.size() > 0 && curStation2.deliveryList.size() < curStation.deliveryList.size();
                            // Only a waitTime change makes the result true here; a delivery change
                            // alone yields false.
                            boolean z = !ObjectUtils.isEqual(Long.valueOf(curStation.waitTime), Long.valueOf(curStation2.waitTime));
                            // The trip is stored before the delivery event is published.
                            // PublishSubject delivers synchronously, so subscribers that query
                            // this manager during onNext already see the new deliveries.
                            updateTripFrom(tripEntity);
                            if (z2) {
                                String deliveryChange;
                                if (deliveryAdded) {
                                    deliveryChange = "delivery_added";
                                } else if (deliveryRemoved) {
                                    deliveryChange = "delivery_removed";
                                } else {
                                    deliveryChange = "delivery_changed";
                                }
                                this.mDeliveryChangedObservable.onNext(deliveryChange);
                                stringBuilder.append("\n---->Delivery changed");
                            }
                            if (z) {
                                stringBuilder.append("\n---->WaitingTime changed");
                            }
                            this.mLogger.info(stringBuilder.toString());
                            tripDiffResult = new TripDiffResult(z);
                        } else {
                            // A different station is stored and announced through the
                            // station-changed event, but the result is false.
                            stringBuilder.append("\n---->Station changed");
                            updateTripFrom(tripEntity);
                            this.mStationChangedObservable.onNext("Station changed");
                            this.mLogger.info(stringBuilder.toString());
                            tripDiffResult = new TripDiffResult(false);
                        }
                    } else {
                        stringBuilder.append("\n---->Trip status changed");
                        updateTripFrom(tripEntity);
                        this.mLogger.info(stringBuilder.toString());
                        tripDiffResult = new TripDiffResult(true);
                    }
                }
            }
        }
        return tripDiffResult;
    }

    /**
     * The new trip is stored first so that getCurStation reads from it. The checked and unchecked
     * lists are recomputed only when the station status is 2; for other statuses they keep their
     * previous contents.
     */
    private synchronized void updateTripFrom(TripEntity tripEntity) {
        this.mCurTripEntity = tripEntity;
        StringBuilder stringBuilder = new StringBuilder("updateTripFrom mCurTripEntity: " + this.mCurTripEntity);
        this.mAllDeliveryList.clear();
        if (getCurStation() != null) {
            this.mAllDeliveryList.addAll(getCurStation().deliveryList);
            if (getCurStation().status == 2) {
                // Must run after mAllDeliveryList is rebuilt, because it filters against that
                // list. For example, with all = [A, B, C] and checked = [A, D], checked becomes
                // [A] and unchecked becomes [B, C].
                updateCheckedList();
                this.mUncheckedDeliveryList.clear();
                this.mUncheckedDeliveryList.addAll(getCurStation().deliveryList);
                this.mUncheckedDeliveryList.removeAll(this.mCheckedDeliveryList);
                stringBuilder.append("\nSTATION_STATUS_ARRIVED:");
                stringBuilder.append("\nmUnCheckedDeliveryList");
                stringBuilder.append(this.mUncheckedDeliveryList);
                // A polling update that leaves every delivery checked emits "AllCheckedOnPolling".
                if (isAllDeliveryChecked()) {
                    this.mAllDeliveryCheckedObservable.onNext("AllCheckedOnPolling");
                }
            }
        }
        this.mLogger.info(stringBuilder.toString());
    }

    // Keeps only the checked deliveries that still belong to the current station.
    private void updateCheckedList() {
        // Survivors are collected here and swapped in only in onComplete. Iteration over
        // mCheckedDeliveryList has finished by then, so the list is not modified during iteration.
        // fromIterable without a scheduler emits synchronously, so the swap happens before this
        // method returns.
        final List arrayList = new ArrayList();
        Observable.fromIterable(this.mCheckedDeliveryList).filter(new Predicate<DeliveryEntity>() {
            {
                // Hotpatch guard; never runs.
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public boolean test(DeliveryEntity deliveryEntity) throws Exception {
                return TripDataManager.this.mAllDeliveryList.contains(deliveryEntity);
            }
        }).subscribe(new io.reactivex.observers.DisposableObserver<DeliveryEntity>() {
            {
                // Hotpatch guard; never runs.
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onComplete() {
                TripDataManager.this.mLogger.info("updateCheckedList onComplete with filter result: " + arrayList);
                TripDataManager.this.mCheckedDeliveryList.clear();
                TripDataManager.this.mCheckedDeliveryList.addAll(arrayList);
                dispose();
            }

            @Override
            public void onError(Throwable th) {
                // On error the checked list keeps its previous contents.
                TripDataManager.this.mLogger.error("updateCheckedList error: ", th);
            }

            @Override
            public void onNext(DeliveryEntity deliveryEntity) {
                TripDataManager.this.mLogger.info("updateCheckedList onNext: " + deliveryEntity);
                arrayList.add(deliveryEntity);
            }
        });
    }

    /**
     * Must be the first state call, since the other three delegates below use the RiderState it
     * creates.
     */
    RiderState createStateData() {
        return this.mStateDataManager.create();
    }

    RiderState updateStateData2() {
        return this.mStateDataManager.updateStateData();
    }

    RiderState onWaitingTimeout2() {
        return this.mStateDataManager.onWaitingTimeout();
    }

    void setAllTaskDone2(boolean z) {
        this.mStateDataManager.setAllTaskDone(z);
    }

    boolean isWorkStatusOne() {
        return this.mCurTripEntity != null && this.mCurTripEntity.rider.workStatus == 1;
    }

    boolean isWorkStatusTwo() {
        return this.mCurTripEntity != null && this.mCurTripEntity.rider.workStatus == 2;
    }

    /**
     * Also true when there is no station or its status is not 2, since getWaitingTime then returns
     * 0.
     */
    private boolean isWaitingTimeUp() {
        return getWaitingTime() <= 0;
    }

    /**
     * Moves the entity between the two lists and publishes the result. add does not remove
     * duplicates: checking the same entity twice puts it in the checked list twice, and each
     * remove drops only the first match.
     */
    synchronized void setDeliveryChecked(DeliveryEntity deliveryEntity, boolean z) {
        if (z) {
            this.mCheckedDeliveryList.add(deliveryEntity);
            this.mUncheckedDeliveryList.remove(deliveryEntity);
        } else {
            this.mUncheckedDeliveryList.add(deliveryEntity);
            this.mCheckedDeliveryList.remove(deliveryEntity);
        }
        notifyDeliveryCheckChanged();
    }

    private synchronized boolean isAllDeliveryChecked() {
        // An empty delivery list never counts as all checked. Order and extra entries do not
        // matter: all = [A, B] with checked = [B, A, C] gives true.
        return (this.mAllDeliveryList.isEmpty() || !this.mCheckedDeliveryList.containsAll(this.mAllDeliveryList)) ? false : true;
    }

    private void notifyDeliveryCheckChanged() {
        this.mLogger.info("onDeliveryCheckStateChanged mCheckedDeliveryList: " + this.mCheckedDeliveryList + "\nmAllDeliveryList: " + this.mAllDeliveryList);
        // "AllChecked" is published first when it applies; the checked list is published on every
        // call.
        if (isAllDeliveryChecked()) {
            this.mLogger.info("All deliveries checked~~[From onDeliveryCheckStateChanged() method] | mAllDeliveryCheckedObservable has complete: " + hasSubscribers(this.mAllDeliveryCheckedObservable));
            this.mAllDeliveryCheckedObservable.onNext("AllChecked");
        }
        this.mLogger.info("onDeliveryCheckStateChanged mCheckedDeliveryObservable has complete: " + hasSubscribers(this.mCheckedDeliveryObservable));
        this.mCheckedDeliveryObservable.onNext(this.mCheckedDeliveryList);
    }

    private boolean hasSubscribers(PublishSubject<?> publishSubject) {
        return publishSubject != null && publishSubject.hasObservers();
    }

    List<DeliveryEntity> getAllDeliveries() {
        // Each of these getters returns a read-only view over the live list, not a snapshot, so
        // later updates show through it.
        return Collections.unmodifiableList(this.mAllDeliveryList);
    }

    List<DeliveryEntity> getCheckedDeliveries() {
        return Collections.unmodifiableList(this.mCheckedDeliveryList);
    }

    List<DeliveryEntity> getUncheckedDeliveries() {
        return Collections.unmodifiableList(this.mUncheckedDeliveryList);
    }

    /**
     * mAllDeliveryList is kept. With the checked list empty, isAllDeliveryChecked is false, so
     * this call only emits the empty checked list.
     */
    synchronized void resetDeliveries() {
        this.mCheckedDeliveryList.clear();
        this.mUncheckedDeliveryList.clear();
        notifyDeliveryCheckChanged();
    }

    long getWaitingTime() {
        StationEntity curStation = getCurStation();
        if (curStation == null || curStation.status != 2) {
            this.mWaitingTime = 0;
        } else {
            // The remaining time is the station's waitTime minus server seconds, cast to int. For
            // example, waitTime 1000 with server time 940 gives 60, and server time 1010 gives
            // -10.
            this.mWaitingTime = (int) (curStation.waitTime - ServerClock.getServerTimeSeconds());
        }
        this.mLogger.info("getWaitingTime: " + this.mWaitingTime + " at station: " + curStation);
        return this.mWaitingTime;
    }

    PublishSubject<List<DeliveryEntity>> getCheckedDeliveryObservable() {
        return this.mCheckedDeliveryObservable;
    }

    /**
     * Appends the entities without removing them from the unchecked list and without removing
     * duplicates, then publishes the change as setDeliveryChecked does.
     */
    void addCheckedDeliveries(List<DeliveryEntity> list) {
        this.mCheckedDeliveryList.addAll(list);
        notifyDeliveryCheckChanged();
    }

    PublishSubject<String> getAllDeliveryCheckedObservable() {
        return this.mAllDeliveryCheckedObservable;
    }

    PublishSubject<String> getStationChangedObservable() {
        return this.mStationChangedObservable;
    }

    PublishSubject<String> getDeliveryChangedObservable() {
        return this.mDeliveryChangedObservable;
    }

    PublishSubject<TripEntity.NodeCountEntity> getNodeCountObservable() {
        return this.mNodeCountObservable;
    }

    PublishSubject<List<StationEntity>> getTodoNodeListObservable() {
        return this.mTodoNodeListObservable;
    }

    PublishSubject<Integer> getDeliveryTypeObservable() {
        return this.mDeliveryTypeObservable;
    }

    int getAvailablePauseCount() {
        // The rider getters below fall back to 0 or an empty string when there is no trip or no
        // rider.
        return (this.mCurTripEntity == null || this.mCurTripEntity.rider == null) ? 0 : this.mCurTripEntity.rider.availablePauseCount;
    }

    int getWorkStatus() {
        return (this.mCurTripEntity == null || this.mCurTripEntity.rider == null) ? 0 : this.mCurTripEntity.rider.workStatus;
    }

    String getRiderId() {
        return (this.mCurTripEntity == null || this.mCurTripEntity.rider == null) ? "" : this.mCurTripEntity.rider.riderId;
    }

    TripEntity.NodeCountEntity getNodeCount() {
        // Returns null when no trip has been stored; getTodoNodeList behaves the same way.
        return this.mCurTripEntity == null ? null : this.mCurTripEntity.nodeCount;
    }

    List<StationEntity> getTodoNodeList() {
        return this.mCurTripEntity == null ? null : this.mCurTripEntity.afterPoiList;
    }
}
