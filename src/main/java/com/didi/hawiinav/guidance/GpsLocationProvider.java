/*
 * Registers with the Android LocationManager for network and GPS updates, validates each fix,
 * converts it through TransCoor into a GpsPoint and forwards it to one settable GpsListener, along
 * with provider enable, disable and status events. start and stop change the registration and the
 * running flag under the instance lock. Each callback that notifies the listener first copies it
 * under that lock. A private GpsCompensator, reset by each start, tracks one event on the eleventh
 * GPS fix and one on the first invalid fix.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.didi.hotpatch.Hack;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didichuxing.omega.sdk.OmegaTracker;

public final class GpsLocationProvider implements LocationListener {

    private Context context;
    /**
     * Callbacks copy this into a local before calling it, so a concurrent setListener(null) cannot
     * clear it between the null check and the call.
     */
    private volatile GpsLocationProvider.GpsListener listener;
    private LocationManager locationManager;
    /**
     * Set true only by a start whose GPS request did not throw; stop clears it.
     */
    private boolean running = false;
    private GpsLocationProvider.GpsCompensator compensator = new GpsLocationProvider.GpsCompensator();

    public GpsLocationProvider(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager)context.getSystemService("location");
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Rejects null, a longitude or latitude exactly 0, and values beyond ±180 longitude or ±90
     * latitude, while the bounds themselves pass: (0.0, 39.9) fails on its zero longitude, and
     * (180.0, 90.0) is accepted.
     */
    private static boolean isValidLocation(Location location) {
        if(location == null) {
            return false;
        } else {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            return longitude == 0.0D?false:(latitude == 0.0D?false:(longitude > 180.0D?false:(latitude > 90.0D?false:(longitude < -180.0D?false:!(latitude < -90.0D)))));
        }
    }

    public synchronized void start() {
        // The reset runs even when permission is missing, so every start re-arms both one-shot
        // compensator events.
        this.compensator.reset();
        // checkSelfPermission returns 0 for granted, so updates are requested if either fine or
        // coarse location is granted; with neither, only a log line is written and running is left
        // as it was.
        if(ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            NavDebugLog.log("InternalGPSProvider permission failed");
        } else {
            try {
                // A minimum time of 0 ms and a minimum distance of 0 m ask for every fix; a
                // failure here is only logged, and GPS is still tried.
                this.locationManager.requestLocationUpdates("network", 0L, 0.0F, this);
            } catch (Exception e) {
                NavDebugLog.log("InternalGPSProvider " + e.getMessage());
                e.printStackTrace();
            }

            try {
                // A GPS failure returns without setting running, although the network request
                // above may already be active.
                this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this);
            } catch (Exception e) {
                NavDebugLog.log("InternalGPSProvider " + e.getMessage());
                e.printStackTrace();
                return;
            }

            this.running = true;
        }
    }

    public void setListener(GpsLocationProvider.GpsListener listener) {
        this.listener = listener;
    }

    public synchronized void stop() {
        this.locationManager.removeUpdates(this);
        this.running = false;
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (GpsLocationProvider.this.isValidLocation(location)) {
            compensator.onLocation(location);
            double[] arr = TransCoor.transform(location.getLongitude(), location.getLatitude());
            NavDebugLog.log("InternalGPSProvider onLocation:" + location.getProvider() + ", " + arr[0] + "," + arr[1]);
            GpsPoint point = new GpsPoint();
            point.latitude = arr[0];
            point.longitude = arr[1];
            // This is the device clock at delivery, not the fix time carried by the Location.
            point.time = System.currentTimeMillis();
            // Bearing and accuracy are copied to their matching fields; changing either affects
            // consumers that already read them.
            point.bearing = location.getBearing();
            point.altitude = location.getAltitude();
            point.accuracy = location.getAccuracy();
            point.provider = location.getProvider();
            point.speed = location.getSpeed();
            GpsLocationProvider.GpsListener currentListener;
            synchronized (this) {
                currentListener = this.listener;
            }

            if (currentListener != null) {
                currentListener.onLocationChangedFromInternalGPS(point);
            }
        } else {
            // Invalid fixes never reach the listener; they are logged and passed to the
            // compensator only.
            NavDebugLog.log("InternalGPSProvider onLocation - incorrect location:" + location.getProvider() + ", " + location.getLongitude() + "," + location.getLatitude());
            compensator.onInvalidLocation();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        NavDebugLog.log("InternalGPSProvider onProviderDisabled:" + provider);
        GpsLocationProvider.GpsListener currentListener;
        synchronized(this) {
            currentListener = this.listener;
        }

        if(currentListener != null) {
            currentListener.onProviderDisabledFromInternalGPS(provider);
        }

    }

    @Override
    public void onProviderEnabled(String provider) {
        NavDebugLog.log("InternalGPSProvider onProviderEnabled:" + provider);
        GpsLocationProvider.GpsListener currentListener;
        synchronized(this) {
            currentListener = this.listener;
        }

        if(currentListener != null) {
            currentListener.onProviderEnabledFromInternalGPS(provider);
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        NavDebugLog.log("InternalGPSProvider onStatusChanged:" + provider + ", " + status);
        GpsLocationProvider.GpsListener currentListener;
        synchronized(this) {
            currentListener = this.listener;
        }

        if(currentListener != null) {
            currentListener.onStatusChangedFromInternalGPS(provider, status, bundle);
        }

    }
    
    /**
     * Receives converted fixes, plus provider enable, disable and status events passed on with
     * their original arguments.
     */
    public interface GpsListener {
        void onStatusChangedFromInternalGPS(String provider, int status, Bundle bundle);

        void onLocationChangedFromInternalGPS(GpsPoint point);

        void onProviderDisabledFromInternalGPS(String provider);

        void onProviderEnabledFromInternalGPS(String provider);
    }

    /**
     * Holds two one-shot tracking events that last until the next reset: one driven by a count of
     * fixes whose provider name contains "gps", one by a flag for the first invalid fix.
     */
    private static class GpsCompensator {
        private volatile int gpsCount = 0;
        private volatile boolean invalidFlag;

        GpsCompensator() {
            this.reset();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        void onLocation(Location gpsPoint) {
            // The post-increment compares the old count, so the event fires on the eleventh GPS
            // fix after a reset (old count 10) and not again; && skips the increment for other
            // providers.
            if(gpsPoint.getProvider().contains("gps") && this.gpsCount++ == 10) {
                OmegaTracker.trackEvent("hawaii_location_gps_compensator_onlocation");
            }

        }

        void onInvalidLocation() {
            // The flag is true after reset and cleared here, so only the first invalid fix after
            // each start is tracked.
            if(this.invalidFlag) {
                OmegaTracker.trackEvent("hawaii_location_gps_compensator_onlocation_invalid");
                this.invalidFlag = false;
            }

        }

        void reset() {
            this.gpsCount = 0;
            this.invalidFlag = true;
        }
    }
}
