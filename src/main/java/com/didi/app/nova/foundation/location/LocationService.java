package com.didi.app.nova.foundation.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationData;

/**
 * The location service on Android's LocationManager: it listens to the providers that the locate
 * mode allows, at the interval mode's pace, and keeps the latest fix.
 */
public class LocationService implements ILocation, LocationListener {
    private DIDILocationUpdateOption.IntervalMode intervalMode = DIDILocationUpdateOption.IntervalMode.NORMAL;
    private Config.LocateMode locateMode = Config.LocateMode.HIGH_ACCURACY;
    private volatile LocationData last;
    private LocationManager manager;

    @Override
    public LocationData getLastLocation() {
        ensureStarted();
        if (last == null && manager != null) {
            for (String provider : providers()) {
                Location known = lastKnown(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = toData(known);
                }
            }
        }
        return last;
    }

    @Override
    public LocationData getLocation() {
        return getLastLocation();
    }

    @Override
    public LocationData getLastKnownLocation() {
        return getLastLocation();
    }

    @Override
    public synchronized void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        if (mode != null && mode != intervalMode) {
            intervalMode = mode;
            restart();
        }
    }

    @Override
    public synchronized void setLocateMode(Config.LocateMode mode) {
        if (mode != null && mode != locateMode) {
            locateMode = mode;
            restart();
        }
    }

    public DIDILocationUpdateOption.IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public Config.LocateMode getLocateMode() {
        return locateMode;
    }

    /**
     * The providers listened to: network alone when saving GPS power, else GPS and network.
     */
    String[] providers() {
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            return new String[]{LocationManager.NETWORK_PROVIDER};
        }
        return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            last = toData(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private synchronized void ensureStarted() {
        if (manager != null) {
            return;
        }
        Context context = ServiceManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        request();
    }

    private synchronized void restart() {
        if (manager == null) {
            return;
        }
        manager.removeUpdates(this);
        request();
    }

    @SuppressLint("MissingPermission")
    private void request() {
        if (manager == null) {
            return;
        }
        for (String provider : providers()) {
            try {
                if (manager.getProvider(provider) != null) {
                    manager.requestLocationUpdates(provider, intervalMode.getMillis(), 0f, this,
                            Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this source gives no fixes
            }
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown(String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    static LocationData toData(Location l) {
        return new LocationData(l.getLatitude(), l.getLongitude(), l.getAccuracy(), l.getSpeed(),
                l.getBearing(), l.getProvider(), l.getTime());
    }
}
