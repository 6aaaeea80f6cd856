/*
 * Drives the check card for the trip's current station. On creation it reads the shared TripRepo
 * singleton to fill the view with station info and the delivery check list, starts a countdown
 * that ticks each second, and subscribes to two repo streams. The first stream stops the countdown
 * and sends the check-all request. The second redraws the list, restarts the countdown from the
 * repo's current value and may play a sound. Clicks from the view are forwarded to the repo or
 * helpers and tracked, and onDestroy cancels the timer and disposes both subscriptions so neither
 * calls into a destroyed view.
 */
package com.didi.rider.component.check;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.rider.R;
import com.didi.rider.business.ongoingtrip.billdetail.DeliverDetailPage;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.data.phoneprotection.PhoneProtectionHelper;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.sdk.util.NetworkUtil;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class CheckPresenter extends CheckContract.Presenter {
    private Logger2 logger = Loggers.getLogger("CheckPresenter");

    /**
     * Null until onCreate assigns the singleton, so the callbacks and click handlers below rely on
     * onCreate having run first.
     */
    private TripRepo tripRepo;
    /**
     * Holds the running countdown or null; stopWaitingTimer cancels it and clears the field, which
     * lets restartWaitingTimer replace it without two timers ticking into the view.
     */
    private CountDownTimer waitingTimer;
    /**
     * Collects both repo subscriptions so onDestroy can release them with one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        tripRepo = TripRepo.getInstance();

        // The repo must be assigned before these helpers, all of which read the current station or
        // deliveries from it.
        showStationInfo();
        updateCheckList();

        // The value is treated as a remaining wait in seconds: the timer multiplies it by 1000,
        // and zero or less skips the timer.
        startWaitingTimer(tripRepo.getTripStartTime());
        subscribeAllDeliveryChecked();
        subscribeDeliveryListChanged();

        trackShowCheckPage(tripRepo.getCurrentStation());
    }

    /**
     * Picks the info layout by node type; a station that is neither a start node nor an end node
     * leaves the info and tips unset.
     */
    private void showStationInfo() {
        StationEntity station = tripRepo.getCurrentStation();
        if (station.isStartNode()) {
            showTakeStationInfo(station);
        } else if (station.isEndNode()) {
            showDeliverStationInfo(station);
        }
    }

    /**
     * Pickup stations also show the address image; deliver stations below pass only the name and
     * description.
     */
    private void showTakeStationInfo(StationEntity station) {
        getLogicView().setTakeStationInfo(station.addressName, station.addressDesc, station.addressImg);
        getLogicView().setWaitingTips(R.string.rider_waiting_tips_take);
    }

    private void showDeliverStationInfo(StationEntity station) {
        getLogicView().setDeliverStationInfo(station.addressName, station.addressDesc);
        getLogicView().setWaitingTips(R.string.rider_waiting_tips_deliver);
    }

    /**
     * Also called on every list-change event, so the view is redrawn from the repo's latest
     * station and delivery list.
     */
    private void updateCheckList() {
        getLogicView().setCheckList(tripRepo.getCurrentStation(), tripRepo.getAllDeliveries());
    }

    /**
     * waitingTime is in seconds. Example: 90 first shows 01'30'', then the timer updates the view
     * each second and calls onWaitingFinished after 90000 ms.
     */
    private void startWaitingTimer(long waitingTime) {
        logger.debug("startWaitingCountDownTimer waitingTime: " + waitingTime);
        // A non-positive wait is only logged; no timer is created, so onWaitingFinished is not
        // reached through this path.
        if (waitingTime <= 0) {
            logger.error("startWaitingCountDownTimer error: timeout already!");
            return;
        }

        getLogicView().setWaitingTime(waitingTime);
        waitingTimer = new WaitingCountDownTimer(waitingTime);
        waitingTimer.start();
    }

    /**
     * Reached only from the timer's onFinish, never when the timer is cancelled by
     * stopWaitingTimer.
     */
    private void onWaitingFinished() {
        tripRepo.applyCurrentState();
    }

    private void stopWaitingTimer() {
        logger.debug("stopWaitingCountDownTimer curTimer: " + waitingTimer);
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
    }

    /**
     * Re-reads the wait from the repo so a changed delivery list restarts the countdown at the
     * repo's current value instead of continuing the old one; stopping first keeps a single timer
     * alive.
     */
    private void restartWaitingTimer() {
        final long waitingTime = tripRepo.getTripStartTime();
        logger.debug("restartWaitingCountDownTimer waitingTime: " + waitingTime);
        stopWaitingTimer();
        startWaitingTimer(waitingTime);
    }

    /**
     * Each value from subscribeTripId stops the countdown and sends the check-all request; the
     * string itself is only logged.
     */
    private void subscribeAllDeliveryChecked() {
        Disposable subscribe = tripRepo.subscribeTripId(new Consumer<String>() {
            @Override
            public void accept(String tripState) throws Exception {
                logger.debug("subscribeAllDeliveryChecked accept: " + tripState);
                stopWaitingTimer();
                requestCheckAllDelivery();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged; under RxJava rules the stream ends after an error, so
                // later emissions are not received.
                logger.error("subscribeAllDeliveryChecked onError: ", throwable);

                // do nothing when error.
            }
        });

        disposables.add(subscribe);
    }

    /**
     * Each event redraws the list, restarts the countdown and passes the event string to the sound
     * switch.
     */
    private void subscribeDeliveryListChanged() {
        Disposable subscribe = tripRepo.subscribeStationName(new Consumer<String>() {
            @Override
            public void accept(String deliveryEvent) throws Exception {
                logger.debug("subscribeDeliveryListChanged accept: " + deliveryEvent);
                updateCheckList();
                restartWaitingTimer();

                playSoundOnDeliveryChanged(deliveryEvent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logger.error("subscribeDeliveryListChanged onError: ", throwable);

                // do nothing when error.
            }
        });

        disposables.add(subscribe);
    }

    private void playSoundOnDeliveryChanged(String deliveryEvent) {
        logger.debug("playSoundOnDeliveryChanged changeEvent: " + deliveryEvent);
        // Only the exact strings delivery_added and delivery_removed play a sound; any other event
        // is silent.
        switch (deliveryEvent) {
            case "delivery_added":
                TripSoundManager.getInstance().playDeliveryAdded();
                break;
            case "delivery_removed":
                TripSoundManager.getInstance().playDeliveryRemoved();
                break;
            default:
                break;
        }
    }

    /**
     * Page-show tracking sends 2 for a start node and 4 for an end node; a null station, or one
     * that is neither, sends nothing.
     */
    private void trackShowCheckPage(StationEntity station) {
        logger.debug("trackShowCheckPage station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackTripPageShow(2);
        } else if (station.isEndNode()) {
            TraceUtil.trackTripPageShow(4);
        }
    }

    /**
     * Shows loading, and both callbacks dismiss it. On failure a dialog appears only while the
     * repo still has a trip: the retry dialog when the network is available, otherwise the
     * network-error dialog. The retry dialog's button calls this method again.
     */
    @Override
    public void requestCheckAllDelivery() {
        getLogicView().showLoading();
        tripRepo.requestCheckDelivery(getScopeContext(), new TripRepo.Callback<Object>() {

            @Override
            public void onSuccess(Object data) {
                getLogicView().dismissLoading();

                //track on client side: track checked
                trackCheckAllDelivery(tripRepo.getCurrentStation());
            }

            @Override
            public void onFailure(SFRpcException e) {
                logger.error("requestCheckDelivery onFailure: " + e);
                getLogicView().dismissLoading();

                boolean hasTrip = tripRepo.hasTrip();
                logger.error("requestCheckAllDelivery onFailure hasTrip: " + hasTrip);
                if (hasTrip) {
                    // The network check uses the application context, not the scope context passed
                    // to the request.
                    Context context = ContextHolder.get(Application.class);
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        getLogicView().showRetryDialog();
                    } else {
                        getLogicView().showNetworkErrorDialog();
                    }
                }
            }
        });
    }

    /**
     * Called only after a successful check request; chooses the take or deliver click event by
     * node type.
     */
    private void trackCheckAllDelivery(StationEntity station) {
        logger.debug("trackCheckAllDelivery\nstation: " + station);
        if (station.isStartNode()) {
            TraceUtil.trackTakeCheckClick();
        } else if (station.isEndNode()) {
            TraceUtil.trackDeliverCheckClick();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer and disposing the subscriptions here stops both from calling into
        // the view after it is gone.
        super.onDestroy();
        stopWaitingTimer();
        // A disposed CompositeDisposable disposes anything added later at once, so subscriptions
        // cannot be re-added after this.
        disposables.dispose();
    }

    @Override
    public void onItemCheckStateChanged(DeliveryEntity item, boolean isChecked) {
        // The new check state is stored in the repo before tracking, so tracking never runs for a
        // state that was not applied.
        tripRepo.setDeliveryChecked(item, isChecked);
        trackCheckAction(item, isChecked);
    }

    /**
     * Sends 1 for checked and 0 for unchecked; arrived deliveries are tracked as take checks,
     * finished ones as deliver checks, and any other delivery is not tracked.
     */
    private void trackCheckAction(DeliveryEntity delivery, boolean isChecked) {
        logger.debug("trackCheckAction delivery: " + delivery + " checked: " + isChecked);
        if (delivery == null) {
            return;
        }

        if (delivery.isArrived()) {
            TraceUtil.trackCheckTake(isChecked ? 1 : 0, delivery.deliveryId);
        } else if (delivery.isFinished()) {
            TraceUtil.trackCheckDeliver(isChecked ? 1 : 0, delivery.deliveryId);
        }
    }

    /**
     * Sends 1 for a start node and 2 for an end node; a null station or any other node sends
     * nothing.
     */
    private void trackClickDeliveryDetail(StationEntity station) {
        logger.debug("trackClickDeliveryDetail station: " + station);

        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackDeliveryDetailClick(1);
        } else if (station.isEndNode()) {
            TraceUtil.trackDeliveryDetailClick(2);
        }
    }

    @Override
    public void onPhoneIconClick(DeliveryEntity item) {
        logger.debug("onPhoneIconClick item: " + item);
        // Hands the customer's number and the rider-customer session fields, with true as the
        // third argument, to the phone protection helper before tracking the click by delivery id.
        PhoneProtectionHelper.getInstance().handleProtectionResult(getScopeContext(), item.customerPhone,
                true, item.riderCustomerSessionData, item.riderCustomerSessionStatus, item.deliveryId);
        TraceUtil.trackCustomerPhoneClick(item.deliveryId);
    }

    @Override
    public void onDetailClick(DeliveryEntity item) {
        logger.debug("onDetailClick item: " + item);
        DeliverDetailPage.openBillDetail(item.deliveryId);
        // The detail click is tracked by the current station's node type, not by the delivery's
        // own state.
        trackClickDeliveryDetail(tripRepo.getCurrentStation());
    }

    @Override
    protected void onStartNavigationClick() {
        // Navigation always targets the current station, whichever delivery row is shown.
        startNavigation(tripRepo.getCurrentStation());
    }

    /**
     * Counts down in one-second steps and reports whole seconds left to the view; finishing hands
     * control back to onWaitingFinished.
     */
    private class WaitingCountDownTimer extends CountDownTimer {

        WaitingCountDownTimer(long waitingTime) {
            // Converts the wait from seconds to milliseconds, with a 1000 ms tick interval.
            super(waitingTime * 1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            logger.debug("Waiting onTick millisUntilFinished: " + millisUntilFinished);
            // Integer division floors the value: 89500 ms left shows 89 seconds, formatted by the
            // view as 01'29''.
            getLogicView().setWaitingTime(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            logger.debug("Waiting CountDown finish");
            onWaitingFinished();
        }
    }
}
