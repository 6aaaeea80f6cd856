/*
 * Answers GPS and location-fix queries and pushes GPS switch changes to one optional listener. The
 * constructor looks up ILocation from ServiceManager, gets the system LocationManager and at once
 * registers a provider-change receiver, so creating an instance starts listening. On each
 * broadcast the receiver asks LocationManager whether the GPS provider is enabled and forwards
 * that value. isGpsEnabled and isLocationAvailable are polled on demand instead of being cached.
 */
package com.didi.rider.appstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.DeviceUtils;

/**
 * to listen GPS enabled changed and location available changed
 */
class RiderLocationStatusManager implements LocationStatusProvider {
    private Logger2 logger = Loggers.getLogger("RiderLocationStatusManager");

    private Context context;

    /**
     * May be null when ServiceManager has no ILocation; isLocationAvailable then returns false.
     */
    private ILocation location;

    private GpsEnabledChangedListener gpsListener;

    private LocationManager locationManager;

    RiderLocationStatusManager(Context context, GpsEnabledChangedListener listener) {
        this.context = context;
        this.gpsListener = listener;
        location = ServiceManager.getService(ILocation.class);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        registerProvidersReceiver();
    }

    /**
     * 注册LocationProvider改变广播接收器
     *
     */
    private void registerProvidersReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

        LocationBroadcastReceiver receiver = new LocationBroadcastReceiver();
        // With no Handler argument, onReceive runs on the main thread, so the GPS listener is
        // called there too.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public boolean isGpsEnabled() {
        return DeviceUtils.isGpsEnabled(context);
    }

    @Override
    public boolean isLocationAvailable() {
        Object loc = location != null ? location.getLastKnownLocation() : null;
        logger.debug("isLocationAvailable getLastKnownLocation: " + loc);
        // False when the ILocation service is missing or has no last known location; the value
        // logged above comes from a separate call.
        return location != null && location.getLastKnownLocation() != null;
    }

    private void onGpsProviderChanged(boolean enabled) {
        logger.debug("onGpsProviderEnabledChanged enabled: " + enabled);

        if (gpsListener != null) {
            gpsListener.onGpsEnabledChanged(enabled);
        }
    }

    private class LocationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("onReceive intent: " + intent);
            // The broadcast fires for any provider change, so the listener can get the same value
            // again. For example, toggling network location while GPS stays on sends true a second
            // time.
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                boolean gpsEnabled =
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                onGpsProviderChanged(gpsEnabled);
            }
        }
    }

    interface GpsEnabledChangedListener {
        void onGpsEnabledChanged(boolean enabled);
    }
}
