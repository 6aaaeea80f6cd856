/*
 * A status source that feeds RiderStatusRecord, reading AppStatusManager's current flags, trip and
 * state-machine state, the user's phone and login, and the device id, mostly as 0/1 or 1/2 ints.
 * register connects it: after base registration it starts the AppStatusManager timer and listens
 * for change events. Network, push, GPS and wifi changes call notifyStatusChanged, and each
 * state-machine state creation asks RiderMonitorCenter to check status. Location-availability
 * events and full-snapshot updates are ignored.
 */
package com.didi.rider.appstatus.monitorcenter;

import android.app.Application;
import android.text.TextUtils;

import com.didi.app.nova.support.statemachine.State;
import com.didi.nova.monitor.BaseAppStatusSource;
import com.didi.nova.monitor.IAppStatusSource;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.appstatus.AppStatus;
import com.didi.rider.appstatus.AppStatusListener;
import com.didi.rider.appstatus.AppStatusManager;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.StateCreateCallback;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RiderStatusSource extends BaseAppStatusSource {

    /**
     * Nothing in this class writes the coordinates, so records get 0.0 from here.
     */
    private float longitude = 0.0f;

    private float latitude = 0.0f;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RiderStatusValue {
    }

    private AppStatusListener appStatusListener = new AppStatusListener() {
        @Override
        public void onNetworkAvailableChanged(boolean enabled) {
            notifyStatusChanged();
        }

        @Override
        public void onPushConnectedChanged(boolean connected, int code) {
            notifyStatusChanged();
        }

        @Override
        public void onLocationAvailableChanged(boolean enabled) {
        }

        @Override
        public void onGpsChanged(boolean enabled) {
            notifyStatusChanged();
        }

        @Override
        public void onWifiChanged(boolean enabled) {
            notifyStatusChanged();
        }

        @Override
        public void updateStatus(AppStatus appStatus) {

        }
    };

    private StateCreateCallback statemachineListener = new StateCreateCallback() {

        @Override
        public void on(Class<? extends State> state) {
            RiderMonitorCenter.getInstance().checkStatus();
        }
    };

    public RiderStatusSource() {
        super(ContextHolder.getService(Application.class));
    }

    @Override
    public int getGpsStatus() {
        return AppStatusManager.getInstance().isGpsEnabled() ? 1 : 0;
    }

    @Override
    public int getNetworkStatus() {
        return AppStatusManager.getInstance().isNetworkAvailable() ? 1 : 0;
    }

    @Override
    public int getWifiStatus() {
        return AppStatusManager.getInstance().isWifiEnabled() ? 1 : 0;
    }

    public int getRiderStatus() {
        // 2 when there is a trip or the state machine is online; 1 only when neither holds.
        return !TripRepo.getInstance().hasTrip() && !RiderStateMachine.getInstance().isOnline() ? 1 : 2;
    }

    public int getAlive() {
        // alive mirrors the push connection flag.
        return AppStatusManager.getInstance().isPushConnected() ? 1 : 0;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public String getPhone() {
        String phone = UserRepo.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) {
            // This placeholder differs from the one the report and online-time code compare
            // against, so records written without a phone are never counted there.
            phone = "11000000000";
        }
        return phone;
    }

    public String getDeviceId() {
        return RiderDeviceInfo.getDeviceId();
    }

    @Override
    public void register(IAppStatusSource.IStatusChanged callback) {
        // Base registration runs first, so the callback is in place before the timer and listeners
        // start producing events; startMonitor and addListener both ignore repeats.
        super.register(callback);
        AppStatusManager.getInstance().startMonitor();
        AppStatusManager.getInstance().addListener(appStatusListener);
        RiderStateMachine.getInstance().addStateCreateCallback(statemachineListener);
    }

    public int getHasLogin() {
        // 1 when the user is authenticated, otherwise 0.
        return UserRepo.getInstance().isAuthenticated() ? 1 : 0;
    }
}
