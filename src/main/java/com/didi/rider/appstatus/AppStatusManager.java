/*
 * A singleton that samples network, wifi, location, GPS and push state from three provider objects
 * into one mutable currentStatus snapshot, then compares it with lastStatus to send per-field
 * change callbacks to registered listeners. Updates come two ways: provider callbacks set up in
 * the constructor refresh only their own fields, and the timer from startMonitor re-collects every
 * field every 5 seconds on the main thread. Both paths follow the same order: fill currentStatus,
 * pass the whole snapshot to updateStatus, diff it against lastStatus, dispatch change events,
 * then commitStatus copies current into last so the next diff starts from there. Listeners all
 * receive the same currentStatus instance rather than copies.
 */
package com.didi.rider.appstatus;

import android.app.Application;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Monitor rider app's status. network, location, gps, wifi, push.
 * <p>
 * Check if the App is healthy in one condition: network, location, gps and push are all OK.
 */
public final class AppStatusManager {

    private Logger2 logger;

    /**
     * Created eagerly, so the constructor's Application lookup and provider setup run the first
     * time this class is initialised.
     */
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private List<AppStatusListener> listeners;

    private LocationStatusProvider locationStatus;

    private NetworkStatusProvider networkStatus;
    private PushStatusProvider pushStatus;
    private Disposable timerDisposable;

    /**
     * Holds the snapshot as of the last commit; the diff in each path compares it with
     * currentStatus to decide which change events fire.
     */
    private final AppStatus lastStatus = new AppStatus(true, true, true, true, true, -10000);
    /**
     * Both snapshots start with every flag true, and the constructor fills only this one without
     * committing. So on the first refresh, any field that reads false (say GPS off) differs from
     * lastStatus and fires its change event.
     */
    private final AppStatus currentStatus = new AppStatus(true, true, true, true, true, -10000);

    /**
     * Gets the singleton.
     *
     * @return the single instance of AppStatusManager
     */
    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    private AppStatusManager() {
        logger = Loggers.getLogger("AppStatusManager");
        listeners = new ArrayList<>();

        Application application = ContextHolder.getService(Application.class);
        locationStatus = new RiderLocationStatusManager(application,
                new RiderLocationStatusManager.GpsEnabledChangedListener() {
                    // Unlike the other two callbacks, this one takes the new GPS value from its
                    // argument, skips the diff and always dispatches gps_enabled_changed before
                    // committing.
                    @Override
                    public void onGpsEnabledChanged(boolean enabled) {
                        currentStatus.gpsEnabled = enabled;
                        notifyStatusUpdated(currentStatus);
                        dispatchEvent("gps_enabled_changed", currentStatus);
                        commitStatus(currentStatus);
                    }
                });
        networkStatus = new RiderNetworkStatusManager(application,
                new RiderNetworkStatusManager.ConnectivityChangedListener() {
                    @Override
                    public void onConnectivityChanged() {
                        // Only the network and wifi fields are re-read here, and only their change
                        // events are checked, but commitStatus still copies the whole snapshot
                        // into lastStatus.
                        fillNetworkStatus(currentStatus);
                        notifyStatusUpdated(currentStatus);

                        AppStatus.DiffResult diffResult = lastStatus.diff(currentStatus);
                        if (diffResult.isNetworkAvailableChanged()) {
                            dispatchEvent("network_available_changed", currentStatus);
                        }
                        if (diffResult.isWifiEnabledChanged()) {
                            dispatchEvent("wifi_enabled_changed", currentStatus);
                        }
                        commitStatus(currentStatus);
                    }
                });
        pushStatus = new RiderPushStatusManager(
                new RiderPushStatusManager.IConnectionCodeListener() {
                    @Override
                    public void onConnectionCodeChanged() {
                        // Re-reads only the push fields; the connection code travels with the
                        // connected flag in push_connected_changed.
                        fillPushStatus(currentStatus);
                        notifyStatusUpdated(currentStatus);
                        AppStatus.DiffResult diffResult = lastStatus.diff(currentStatus);
                        if (diffResult.isPushConnectedChanged()) {
                            dispatchEvent("push_connected_changed", currentStatus);
                        }
                        commitStatus(currentStatus);
                    }
                });
        // Fills currentStatus right away, so the public getters return provider values before
        // monitoring starts.
        collectStatus();
    }

    /**
     * 开始轮询AppStatus状态
     * 订阅状态变化的结果会在observeOn()中的scheduler中执行
     */
    public void startMonitor() {
        // Keeps repeated calls from stacking a second 5-second timer on top of the first.
        if (isMonitorRunning()) {
            logger.info("startMonitor: Monitor is running!");
            return;
        }

        logger.info("startMonitor");

        // Ticks once immediately and then every 5 seconds; if the main-thread consumer falls
        // behind, ticks are dropped and logged instead of queued, and observeOn moves
        // refreshStatus, the snapshot writes and all listener callbacks onto the main thread.
        timerDisposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .onBackpressureDrop(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logger.info("Timer onBackpressureDrop: " + aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logger.info("Timer accept: " + aLong);
                        refreshStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logger.error("Timer onError: " + throwable);
                    }
                });
    }

    private void refreshStatus() {
        collectStatus();
        notifyStatusUpdated(currentStatus);

        // Each changed field fires its own event in a fixed order: network, location, wifi, GPS,
        // push. So if network and GPS drop in the same 5-second window, listeners get the network
        // callback first.
        AppStatus.DiffResult diffResult = lastStatus.diff(currentStatus);
        if (diffResult.isNetworkAvailableChanged()) {
            dispatchEvent("network_available_changed", currentStatus);
        }
        if (diffResult.isLocationAvailableChanged()) {
            dispatchEvent("location_available_changed", currentStatus);
        }
        if (diffResult.isWifiEnabledChanged()) {
            dispatchEvent("wifi_enabled_changed", currentStatus);
        }
        if (diffResult.isGpsEnabledChanged()) {
            dispatchEvent("gps_enabled_changed", currentStatus);
        }
        if (diffResult.isPushConnectedChanged()) {
            dispatchEvent("push_connected_changed", currentStatus);
        }

        // Committing after dispatch means a change is reported once; without it, the same
        // difference would fire again on every tick.
        commitStatus(currentStatus);
    }

    /**
     * Passes the live snapshot, so a listener that keeps the reference will see it change on later
     * refreshes.
     */
    private void notifyStatusUpdated(AppStatus appStatus) {
        for (AppStatusListener listener : listeners) {
            listener.updateStatus(appStatus);
        }
    }

    private void collectStatus() {
        fillNetworkStatus(currentStatus);
        fillLocationStatus(currentStatus);
        fillPushStatus(currentStatus);
    }

    private void fillNetworkStatus(AppStatus appStatus) {
        appStatus.networkAvailable = networkStatus.isNetworkAvailable();
        appStatus.wifiEnabled = networkStatus.isWifiEnabled();
    }

    private void fillLocationStatus(AppStatus appStatus) {
        appStatus.locationAvailable = locationStatus.isLocationAvailable();
        appStatus.gpsEnabled = locationStatus.isGpsEnabled();
    }

    private void fillPushStatus(AppStatus appStatus) {
        appStatus.pushConnected = pushStatus.isConnected();
        appStatus.pushConnectionCode = pushStatus.getConnectionCode();
    }

    /**
     * Copies field values into the final lastStatus object instead of replacing it, so the two
     * snapshots never become the same instance.
     */
    private void commitStatus(AppStatus appStatus) {
        lastStatus.copyFrom(appStatus);
    }

    /**
     * The event string picks one callback per listener, which reads the new value from the
     * snapshot; a string matching no case only produces the log line.
     */
    private void dispatchEvent(String event, AppStatus appStatus) {
        logger.info("dispatchEvent event: " + event + "\nmCurrentStatus: "
                + appStatus);

        for (AppStatusListener listener : listeners) {
            switch (event) {
                case "network_available_changed":
                    listener.onNetworkAvailableChanged(appStatus.networkAvailable);
                    break;
                case "location_available_changed":
                    listener.onLocationAvailableChanged(appStatus.locationAvailable);
                    break;
                case "wifi_enabled_changed":
                    listener.onWifiChanged(appStatus.wifiEnabled);
                    break;
                case "gps_enabled_changed":
                    listener.onGpsChanged(appStatus.gpsEnabled);
                    break;
                case "push_connected_changed":
                    listener.onPushConnectedChanged(appStatus.pushConnected,
                            appStatus.pushConnectionCode);
                    break;
            }
        }
    }

    /**
     * Running means a subscription exists and has not been disposed; stopMonitor clears the field
     * so this returns false afterwards.
     */
    private boolean isMonitorRunning() {
        return timerDisposable != null && !timerDisposable.isDisposed();
    }

    /**
     * Can be called when no timer is running. Stopping only ends polling: listeners stay
     * registered, and provider callbacks keep updating the snapshot and dispatching events.
     */
    public void stopMonitor() {
        logger.info("stopMonitor");

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    /**
     * 判断APP的状态是否Healthy
     * <p>
     * 当网络可用、定位可用、GPS可用、Push可用，判断为Healthy
     */
    public boolean isHealthy(AppStatus appStatus) {
        // Wifi takes no part, so wifi off with mobile data up still counts as healthy if push,
        // location and GPS are fine; every call writes a log line.
        boolean isHealthy = appStatus.isNetworkAvailable()
                && appStatus.isPushConnected()
                && appStatus.isLocationAvailable()
                && appStatus.isGpsEnabled();
        logger.info("isHealthy: " + isHealthy + "\nappStatus: " + appStatus);
        return isHealthy;
    }

    /**
     * 判断APP目前的状态是否Healthy
     * <p>
     * 当网络可用、定位可用、GPS可用、Push可用，判断为Healthy
     */
    public boolean isCurrentHealthy() {
        // Reads the snapshot as last filled by the timer or a provider callback, so it can lag
        // real state by up to one 5-second tick.
        return isHealthy(currentStatus);
    }

    /**
     * Add the listener.
     *
     * @param listener the listener
     */
    public void addListener(AppStatusListener listener) {
        // contains uses equals, so registering the same listener twice is ignored and it is not
        // called twice per event.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Remove the listener.
     *
     * @param listener the listener
     */
    public void removeListener(AppStatusListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * These getters read currentStatus, not lastStatus, so they show values collected before the
     * current diff is committed.
     */
    public boolean isNetworkAvailable() {
        return currentStatus.isNetworkAvailable();
    }

    public boolean isLocationAvailable() {
        return currentStatus.isLocationAvailable();
    }

    public boolean isPushConnected() {
        return currentStatus.isPushConnected();
    }

    public boolean isGpsEnabled() {
        return currentStatus.isGpsEnabled();
    }

    public boolean isWifiEnabled() {
        return currentStatus.isWifiEnabled();
    }
}
