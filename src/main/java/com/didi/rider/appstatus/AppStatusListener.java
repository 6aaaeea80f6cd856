package com.didi.rider.appstatus;

/**
 * Callbacks for each status field changing, plus a full status snapshot.
 */
public interface AppStatusListener {
    /**
     * 网络状态变化
     * True - 可用
     * False - 不可用
     */
    void onNetworkAvailableChanged(boolean networkAvailable);

    /**
     * Location开关变化
     * True - 可用
     * False - 不可用
     */
    void onLocationAvailableChanged(boolean locationAvailable);

    /**
     * WIFI开关变化
     * True - 可用
     * False - 不可用
     */
    void onWifiChanged(boolean wifiEnable);

    /**
     * GPS开关变化
     * True - 可用
     * False - 不可用
     */
    void onGpsChanged(boolean gpsEnable);

    /**
     * Push状态变化
     * True - 可用
     * False - 不可用
     */
    void onPushConnectedChanged(boolean pushConnected, int connectionCode);

    /**
     * 更新状态信息
     */
    void updateStatus(AppStatus status);
}
