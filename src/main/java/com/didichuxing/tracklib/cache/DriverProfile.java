/*
 * Holds the current trip's identity, service type, country and formatted coordinate, taken from a
 * TrackInfo by update. save writes the country and coordinate to driver preferences, and
 * isCountrySame or isCoordinateSame later compare the in-memory values with what was stored. Each
 * preference key is the Md5 hash of tripId joined with a fixed suffix, so stored values are kept
 * per trip and update must set tripId before save or the comparisons run.
 */
package com.didichuxing.tracklib.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.Region;
import com.didichuxing.tracklib.TrackInfo;
import com.didichuxing.tracklib.util.Md5;
import com.didichuxing.tracklib.util.Utils;

public class DriverProfile {
    private String driverId = null;
    private String tripId = null;
    private int serviceType = -1;
    private String country;
    private String coordinate;
    private String prefix = "";

    public DriverProfile() {
    }

    /**
     * For a non-null info, driverId, tripId and serviceType are overwritten, but a null region or
     * coordinate keeps the previous country or coordinate instead of clearing it.
     */
    public void update(TrackInfo info) {
        if (info != null) {
            driverId = info.getDriverId();
            tripId = info.getTripId();
            serviceType = info.getServiceType();
            Region r = info.getRegion();
            if (r != null) {
                country = r.getCountry();
            }
            GPSCoordinate gps = info.getCoordinate();
            if (gps != null) {
                coordinate = gps.format();
            }

            // Nothing resets prefix, so once a hitchhiking trip with service type 259 is seen,
            // later keys keep the "C" prefix.
            if (info.getAppSource() == AppSource.DIDI_HITCHHIKING && serviceType == 259) {
                prefix = "C";
            }
        }
    }

    /**
     * For example, tripId 123 gives C123 with the prefix and 123 without it; a null tripId with
     * the prefix gives Cnull through string concatenation.
     */
    public String getKey() {
        if (TextUtils.isEmpty(prefix)) {
            return tripId;
        } else {
            return prefix + tripId;
        }
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getCountry() {
        return country;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void save(Context context) {
        SharedPreferences.Editor editor = Utils.getDriverPrefsEditor(context);
        // Null or empty values are skipped, so they never overwrite a value saved earlier under
        // the same key.
        if (!TextUtils.isEmpty(country)) {
            editor.putString(Md5.hash(tripId + "SP_KEY_DRIVER_COUNTRY"), country);
        }
        if (!TextUtils.isEmpty(coordinate)) {
            editor.putString(Md5.hash(tripId + "SP_KEY_DRIVER_COORDINATE"), coordinate);
        }
        editor.apply();
    }

    private String readCountry(Context c) {
        SharedPreferences sp = Utils.getDriverPrefs(c);
        return sp.getString(Md5.hash(tripId + "SP_KEY_DRIVER_COUNTRY"), null);
    }

    private String readCoordinate(Context c) {
        SharedPreferences sp = Utils.getDriverPrefs(c);
        return sp.getString(Md5.hash(tripId + "SP_KEY_DRIVER_COORDINATE"), null);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a profile with no country matches a trip that
     * never saved one.
     */
    public boolean isCountrySame(Context context) {
        return TextUtils.equals(country, readCountry(context));
    }

    public boolean isCoordinateSame(Context context) {
        return TextUtils.equals(coordinate, readCoordinate(context));
    }
}
