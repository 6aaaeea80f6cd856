package com.didi.nova.monitor;

/**
 * Where the monitor centre reads the app's status from (1 on, 0 off).
 */
public interface IAppStatusSource {
    int getGpsStatus();

    int getNetworkStatus();

    int getWifiStatus();

    /**
     * The callback is told whenever the status may have changed.
     */
    void register(IStatusChanged callback);

    /**
     * Drops the registered callback, after which the source tells no one.
     */
    void unregister();

    interface IStatusChanged {
        void onStatusChanged();
    }
}
