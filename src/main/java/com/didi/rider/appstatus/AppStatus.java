/*
 * Mutable snapshot of device and connection state: four availability or switch flags, the push
 * connected flag and a push connection code. Its fields are package-private, so classes in the
 * package, such as AppStatusActivity, read them directly. copyFrom overwrites every field in place
 * so one instance can be reused. diff compares the five booleans with another snapshot and returns
 * a DiffResult with one changed flag each. pushConnectionCode is copied and printed but not
 * compared, so a change of code alone yields no change flag.
 */
package com.didi.rider.appstatus;

import com.didi.sofa.utils.ObjectUtils;

/**
 * Application status<br/>
 * Network - 网络<br/>
 * WIFI    - WIFI开关<br/>
 * Location - 地理位置<br/>
 * Push    - 推送长连接
 */
public class AppStatus {
    boolean networkAvailable;

    boolean locationAvailable;

    boolean wifiEnabled;

    boolean gpsEnabled;

    boolean pushConnected;

    /**
     * Numeric push status carried next to pushConnected; diff ignores it.
     */
    int pushConnectionCode;

    AppStatus(boolean networkAvailable, boolean locationAvailable, boolean wifiEnabled,
              boolean gpsEnabled,
              boolean pushConnected, int pushConnectionCode) {
        this.networkAvailable = networkAvailable;
        this.locationAvailable = locationAvailable;
        this.wifiEnabled = wifiEnabled;
        this.gpsEnabled = gpsEnabled;
        this.pushConnected = pushConnected;
        this.pushConnectionCode = pushConnectionCode;
    }

    /**
     * All six fields are overwritten, including the code; other must not be null.
     */
    void copyFrom(AppStatus other) {
        this.networkAvailable = other.networkAvailable;
        this.locationAvailable = other.locationAvailable;
        wifiEnabled = other.wifiEnabled;
        gpsEnabled = other.gpsEnabled;
        this.pushConnected = other.pushConnected;
        this.pushConnectionCode = other.pushConnectionCode;
    }

    DiffResult diff(AppStatus other) {
        // Each flag is the negated ObjectUtils.isEqual result for one field pair, with the
        // booleans boxed. Arguments follow the constructor order network, location, wifi, gps,
        // push, so swapping two would mislabel the changes.
        return new DiffResult(!ObjectUtils.isEqual(this.networkAvailable, other.networkAvailable),
                !ObjectUtils.isEqual(this.locationAvailable, other.locationAvailable),
                !ObjectUtils.isEqual(this.wifiEnabled, other.wifiEnabled),
                !ObjectUtils.isEqual(this.gpsEnabled, other.gpsEnabled),
                !ObjectUtils.isEqual(this.pushConnected, other.pushConnected));
    }

    /**
     * Set once in the constructor and exposed only through getters, so a result never changes
     * after diff returns it.
     */
    static class DiffResult {
        private boolean mNetworkAvailableChanged;
        private boolean mLocationAvailableChanged;
        private boolean mWifiEnabledChanged;
        private boolean mGpsEnabledChanged;
        private boolean mPushConnectedChanged;

        DiffResult(boolean networkAvailableChanged, boolean locationAvailableChanged,
                   boolean wifiEnabledChanged, boolean gpsEnabledChanged,
                   boolean pushConnectedChanged) {
            mNetworkAvailableChanged = networkAvailableChanged;
            mLocationAvailableChanged = locationAvailableChanged;
            mWifiEnabledChanged = wifiEnabledChanged;
            mGpsEnabledChanged = gpsEnabledChanged;
            mPushConnectedChanged = pushConnectedChanged;
        }

        /**
         * 网络变化
         */
        public boolean isNetworkAvailableChanged() {
            return mNetworkAvailableChanged;
        }

        /**
         * Location开关变化
         */
        public boolean isLocationAvailableChanged() {
            return mLocationAvailableChanged;
        }

        /**
         * WIFI开关变化
         */
        public boolean isWifiEnabledChanged() {
            return mWifiEnabledChanged;
        }

        /**
         * GPS开关变化
         */
        public boolean isGpsEnabledChanged() {
            return mGpsEnabledChanged;
        }

        /**
         * 推送状态变化
         */
        public boolean isPushConnectedChanged() {
            return mPushConnectedChanged;
        }
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isPushConnected() {
        return pushConnected;
    }

    @Override
    public String toString() {
        // Unlike diff, the string includes pushConnectionCode, which helps when only the code
        // moved.
        return "{" +
                "networkAvailable: " + networkAvailable +
                " locationAvailable: " + locationAvailable +
                " wifiEnabled: " + wifiEnabled +
                " gpsEnabled: " + gpsEnabled +
                " pushConnected: " + pushConnected +
                " pushConnectionCode: " + pushConnectionCode +
                '}';
    }
}
