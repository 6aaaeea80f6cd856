/*
 * Drives the arrival screen for the rider's current station, which is either a pickup stop (start
 * node) or a delivery stop (end node). On create it fills the view for that station type,
 * schedules a warning sound and a timeout from the server clock, and subscribes to trip-status and
 * station-name streams from TripRepo. When the rider confirms arrival, the last known location is
 * checked against the station. A far position leads to a confirm dialog before the request is
 * sent; a near or unknown position sends it at once. Every timer shares one Handler and both
 * subscriptions share one CompositeDisposable, and onDestroy releases both.
 */
package com.didi.rider.component.arrival;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.nova.assembly.widget.SlideButton;
import com.didi.rider.R;
import com.didi.rider.business.ongoingtrip.nodedetail.StationDeliverListPage;
import com.didi.rider.business.trip.TripSoundManager;
import com.didi.rider.data.ConfigRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.ServerClock;
import com.didi.rider.net.entity.ConfigEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.GeoUtils;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Reads the current station from TripRepo on each action rather than caching it, so every handler
 * acts on whatever station the repository holds at that moment.
 */
class ArrivalPresenter extends ArrivalContract.Presenter {

    // How long before the arrival deadline the timeout warning sound is played
    private static final long predictLeadSeconds = TimeUnit.MINUTES.toSeconds(3);
    /**
     * Slide-button look for pickup stations, applied in showTakeStationView.
     */
    private static final SlideButton.CustomStyle shopButtonStyle = new SlideButton.CustomStyle(
            R.drawable.slide_button_foreground_transparent,
            R.drawable.rider_slide_button_background_default,
            R.color.provider_color_orange);

    /**
     * Slide-button look for delivery stations, applied in showDeliverStationView.
     */
    private static final SlideButton.CustomStyle deliverButtonStyle = new SlideButton.CustomStyle(
            R.drawable.slide_button_foreground_transparent,
            R.drawable.rider_slide_button_background_deliver,
            R.color.soda_color_31B77E);

    private Logger2 logger = Loggers.getLogger("ArrivalPresenter");

    private ConfigRepo configRepo;

    private TripRepo tripRepo;

    /**
     * The no-argument Handler binds to the looper of the thread that runs onCreate. It holds both
     * the warning and the timeout runnables, so clearing it cancels both.
     */
    private Handler handler;

    /**
     * Collects the two repository subscriptions so that onDestroy can drop them with a single
     * dispose call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        // The repositories and the handler must be set up before updateStationView and
        // startArrivalTimer run, because both read tripRepo and the timer posts to the handler.
        super.onCreate();
        this.tripRepo = TripRepo.getInstance();
        this.configRepo = RepoFactory.getRepo(ConfigRepo.class);
        this.handler = new Handler();
        updateStationView(tripRepo.getCurrentStation());
        startArrivalTimer();
        subscribeStationChanged();
        subscribeDeliveryListChanged();
        trackShowArrivalPage(tripRepo.getCurrentStation());
    }

    /**
     * Each trip-status emission may point to a different station or deadline. The handler
     * therefore redraws the whole view, reschedules both timers and plays the destination-changed
     * sound. The emitted string is only logged.
     */
    private void subscribeStationChanged() {
        Disposable b = tripRepo.subscribeTripStatus(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                logger.info("subscribeStationChanged accept: " + s);
                updateStationView(tripRepo.getCurrentStation());
                restartTimer();
                TripSoundManager.getInstance().playDestinationChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logger.error("subscribeStationChanged error: " + throwable);
            }
        });
        disposables.add(b);
    }

    /**
     * Station-name emissions only refresh the delivery-count line, not the rest of the station
     * view.
     */
    private void subscribeDeliveryListChanged() {
        Disposable b = tripRepo.subscribeStationName(new Consumer<String>() {
            @Override
            public void accept(String s) {
                logger.info("subscribeDeliveryListChanged accept: " + s);
                updateDeliveryCount(tripRepo.getCurrentStation());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                logger.error("subscribeDeliveryListChanged onError: " + throwable);
            }
        });
        disposables.add(b);
    }

    /**
     * A station that is neither a start node nor an end node leaves the count unchanged.
     */
    private void updateDeliveryCount(StationEntity station) {
        if (station.isStartNode()) {
            showTakeCount(station);
        } else if (station.isEndNode()) {
            showDeliverCount(station);
        }
    }

    private void showTakeCount(StationEntity station) {
        getLogicView().setDeliveryCount(getContext().getString(R.string.rider_arrival_take_count,
                tripRepo.getStationDeliveryCount(station)));
    }

    private void showDeliverCount(StationEntity station) {
        getLogicView().setDeliveryCount(getContext().getString(R.string.rider_arrival_deliver_count,
                tripRepo.getStationDeliveryCount(station)));
    }

    /**
     * The delay is the seconds left until the station's arrivalTime on the server clock. For
     * example, with 600 seconds left, the warning sound fires after 420 seconds and the timeout
     * after 600. With zero or fewer seconds left, the timeout fires at once and no warning is
     * scheduled.
     */
    private void startArrivalTimer() {
        final StationEntity station = tripRepo.getCurrentStation();
        long delayInSeconds = station.arrivalTime - ServerClock.getServerTimeSeconds();
        logger.info("startArrivalTimer delayInSeconds: " + delayInSeconds);
        if (delayInSeconds <= 0) {
            onArrivalTimeout(station);
            return;
        }

        handleTimeoutPredict(delayInSeconds);
        // The runnable captures the station read at scheduling time, not the station current when
        // it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onArrivalTimeout(station);
            }
        }, delayInSeconds * 1000);
    }

    /**
     * The warning is scheduled predictLeadSeconds (180) before the deadline. With fewer than 180
     * seconds left the delay is negative, which Handler treats as zero, so the warning sound plays
     * right away.
     */
    private void handleTimeoutPredict(long delayInSeconds) {
        logger.info("handleTimeoutPredict delayInSeconds: " + delayInSeconds);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TripSoundManager.getInstance().playArriveTimeoutPredict();
            }
        }, (delayInSeconds - predictLeadSeconds) * 1000);
    }

    /**
     * Cancelling first is required. Otherwise runnables scheduled for the previous deadline would
     * still fire alongside the new ones.
     */
    private void restartTimer() {
        logger.info("restartTimer");
        cancelTimer();
        startArrivalTimer();
    }

    private void cancelTimer() {
        // A null token removes every pending callback and message on this handler, which covers
        // both the warning and the timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the view as overdue and plays the timeout sound. It can run from the posted runnable
     * or directly from startArrivalTimer.
     */
    private void onArrivalTimeout(StationEntity station) {
        getLogicView().setTimeOut(true);
        TripSoundManager.getInstance().playArriveTimeout();
    }

    /**
     * Sets the address fields, the tips, the action-button label and the button style for the
     * station type, then the matching count. Other station types leave the view untouched.
     */
    private void updateStationView(StationEntity station) {
        if (station.isStartNode()) {
            showTakeStationView(station);
            showTakeCount(station);
        } else if (station.isEndNode()) {
            showDeliverStationView(station);
            showDeliverCount(station);
        }
    }

    private void showTakeStationView(StationEntity station) {
        getLogicView().setTakeStationInfo(station.addressName, station.addressDesc, station.remark, station.arrivalTime);
        getLogicView().setArrivalTips(R.string.rider_arrival_tips_shop, "");
        getLogicView().setActionButtonStateOnTheWay(getLogicView().getString(R.string.rider_arrive_shop));
        getLogicView().setActionButtonStyle(shopButtonStyle);
    }

    private void showDeliverStationView(StationEntity station) {
        getLogicView().setDeliverStationInfo(station.addressName, station.addressDesc, station.arrivalTime);
        getLogicView().setArrivalTips(R.string.rider_arrival_tips_delivery, "");
        getLogicView().setActionButtonStateOnTheWay(getLogicView().getString(R.string.rider_arrive_delivery));
        getLogicView().setActionButtonStyle(deliverButtonStyle);
    }

    /**
     * Reports the page view with code 1 for a start node and 3 for an end node. A null station is
     * only logged.
     */
    private void trackShowArrivalPage(StationEntity station) {
        logger.info("trackShowArrivalPage station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackTripPageShow(1);
        } else if (station.isEndNode()) {
            TraceUtil.trackTripPageShow(3);
        }
    }

    /**
     * Reports a successful slide toward the arrive request, keyed by station type.
     */
    private void trackArriveStation(StationEntity station) {
        logger.info("trackArriveStation station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackArriveTakeStationClick();
        } else if (station.isEndNode()) {
            TraceUtil.trackArriveDeliverStationClick();
        }
    }

    /**
     * Called from the failure callback of requestArriveStation. It reads the station again at that
     * time.
     */
    private void trackArriveStationFailed(StationEntity station) {
        logger.info("trackArriveStationFailed station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackArriveTakeStationFailed();
        } else if (station.isEndNode()) {
            TraceUtil.trackArriveDeliverStationFailed();
        }
    }

    /**
     * Reports a navigation click as 1 for a start node and 2 for an end node.
     */
    private void trackStartNavigation(StationEntity station) {
        logger.info("trackStartNavigation station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackNavigationIconClick(1);
        } else if (station.isEndNode()) {
            TraceUtil.trackNavigationIconClick(2);
        }
    }

    @Override
    public void onStartNavigationClick() {
        // Both calls fetch the current station separately from the repository.
        startNavigation(tripRepo.getCurrentStation());
        trackStartNavigation(tripRepo.getCurrentStation());
    }

    /**
     * Reports that the rider dismissed the far-distance confirm dialog.
     */
    private void trackConfirmArriveCancel(StationEntity station) {
        logger.info("trackConfirmArriveCancel station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackConfirmArrivalCancelClick(1);
        } else if (station.isEndNode()) {
            TraceUtil.trackConfirmArrivalCancelClick(2);
        }
    }

    /**
     * Reports that the rider accepted the far-distance confirm dialog, which leads to an arrive
     * request with isAdvanced set to true.
     */
    private void trackConfirmArriveSure(StationEntity station) {
        logger.info("trackConfirmArriveSure station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackConfirmArrivalSureClick(1);
        } else if (station.isEndNode()) {
            TraceUtil.trackConfirmArrivalSureClick(2);
        }
    }

    /**
     * The analytics event carries the station's delivery count alongside the type code (1 or 2).
     */
    private void trackClickDeliveryList(StationEntity station) {
        logger.info("trackClickDeliveryList station: " + station);
        if (station == null) {
            return;
        }

        if (station.isStartNode()) {
            TraceUtil.trackDeliveryListClick(1, tripRepo.getStationDeliveryCount(station));
        } else if (station.isEndNode()) {
            TraceUtil.trackDeliveryListClick(2, tripRepo.getStationDeliveryCount(station));
        }
    }

    @Override
    public void onArrivalActionConfirmed() {
        // When the rider is too far away, the slid button is set back to its on-the-way label
        // before the dialog is shown. The request is then sent only if the rider accepts in
        // onConfirmArriveEnsure. When the rider is near, the request goes out directly with
        // isAdvanced false.
        if (isDistanceIllegal()) {
            logger.error("onArrivalActionConfirmed error: Distance is illegal and show confirm!!");
            resetActionButtonState();
            confirmArrive();
        } else {
            requestArriveStation(false);
            trackArriveStation(tripRepo.getCurrentStation());
        }
    }

    @Override
    public void requestArriveStation(boolean isAdvanced) {
        logger.info("requestArriveStation advanced: " + isAdvanced);
        // The loading indicator stays up until one of the two callbacks dismisses it.
        getLogicView().showLoading();
        tripRepo.requestArriveStation(getScopeContext(), isAdvanced,
                new TripRepo.Callback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        logger.info("requestArriveStation onSuccess: " + o);
                        getLogicView().dismissLoading();
                    }

                    @Override
                    public void onFailure(SFRpcException e) {
                        logger.error("requestArriveStation onFailure: " + e);
                        resetActionButtonState();
                        getLogicView().dismissLoading();
                        trackArriveStationFailed(tripRepo.getCurrentStation());
                    }
                });
    }


    @Override
    void onConfirmArriveCancel() {
        trackConfirmArriveCancel(tripRepo.getCurrentStation());
    }

    @Override
    void onConfirmArriveEnsure() {
        requestArriveStation(true);
        trackConfirmArriveSure(tripRepo.getCurrentStation());
    }

    @Override
    void startDeliveryListPage() {
        logger.info("startDeliveryListPage");
        StationDeliverListPage.openPageFromStation(tripRepo.getCurrentStation());
        trackClickDeliveryList(tripRepo.getCurrentStation());
    }

    /**
     * Builds the confirm dialog for the station type. Non-empty HTML text from the server config
     * (ArrivalMessage) replaces the default resource description. For a station of neither type,
     * no dialog is shown and the attempt is only logged.
     */
    private void confirmArrive() {
        StationEntity station = tripRepo.getCurrentStation();
        ConfigEntity.ArrivalMessage arrivalMessage = configRepo.getArrivalMessage();
        logger.info("Confirm arrive at station: " + station + " \n\twith message: " + arrivalMessage);
        if (station.isStartNode()) {
            CharSequence confirmArriveDialogContent = getLogicView().getString(
                    R.string.rider_dialog_confirm_arrive_take_station_desc);
            if (arrivalMessage != null && !TextUtils.isEmpty(arrivalMessage.toTakeStation)) {
                confirmArriveDialogContent = Html.fromHtml(arrivalMessage.toTakeStation);
            }
            getLogicView().showConfirmArriveDialog(getLogicView().getString(
                    R.string.rider_dialog_confirm_arrive_take_station_title),
                    confirmArriveDialogContent);
            TraceUtil.trackConfirmArrivalShow(1);
        } else if (station.isEndNode()) {
            CharSequence confirmArriveDialogContent = getLogicView().getString(
                    R.string.rider_dialog_confirm_arrive_deliver_station_desc);
            if (arrivalMessage != null && !TextUtils.isEmpty(arrivalMessage.toDeliverStation)) {
                confirmArriveDialogContent = Html.fromHtml(arrivalMessage.toDeliverStation);
            }
            getLogicView().showConfirmArriveDialog(getLogicView().getString(
                    R.string.rider_dialog_confirm_arrive_deliver_station_title),
                    confirmArriveDialogContent);
            TraceUtil.trackConfirmArrivalShow(2);
        } else {
            logger.info("confirmArrive error: Can't resolve station: " + station);
        }

    }

    // True when both positions are valid and the rider is too far from the station
    private boolean isDistanceIllegal() {
        ILocation location = ServiceManager.getService(ILocation.class);
        LocationInfo lastKnownLocation = location.getLastKnownLocation();
        StationEntity station = TripRepo.getInstance().getCurrentStation();
        logger.info("onArrivalActionConfirmed lastKnownLocation: " + lastKnownLocation + " station: " + station);
        // A missing location, invalid coordinates on either side, or a null station all yield
        // false, so the arrive request is sent without the dialog.
        if (lastKnownLocation != null && GeoUtils.isValidLatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()) && station != null && GeoUtils.isValidLatLng(station.lat, station.lng)) {
            double distance = GeoUtils.getDistance(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), station.lat, station.lng);
            logger.info("isDistanceIllegal distance: " + distance + " lastKnownLocation: ["
                    + lastKnownLocation.getLatitude() + ", " + lastKnownLocation.getLongitude() + " station: ["
                    + station.lat + ", " + station.lng);
            // The threshold is 500.0 in the unit GeoUtils.getDistance returns. A distance of 620
            // gives true and the dialog, while 480 gives false and a direct request.
            return distance > 500.0;
        } else {
            return false;
        }
    }

    /**
     * Restores the label that showTakeStationView or showDeliverStationView set, so a slid button
     * looks ready again.
     */
    private void resetActionButtonState() {
        getLogicView().setActionButtonStateOnTheWay(getArriveButtonText(tripRepo.getCurrentStation()));
    }

    /**
     * Returns an empty label for a null station or for a station that is neither start nor end.
     */
    private String getArriveButtonText(StationEntity station) {
        if (station == null) {
            return "";
        }

        if (station.isStartNode()) {
            return getLogicView().getString(R.string.rider_arrive_shop);
        } else if (station.isEndNode()) {
            return getLogicView().getString(R.string.rider_arrive_delivery);
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the handler stops the warning and timeout runnables from touching the view or
        // playing sounds after destruction. Disposing the subscriptions stops the repository
        // callbacks.
        cancelTimer();
        disposables.dispose();
    }
}
