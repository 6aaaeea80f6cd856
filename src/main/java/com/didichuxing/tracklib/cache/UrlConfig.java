/*
 * Holds the upload endpoints as process-wide static state: a gateway address that a system
 * property can override, and primary and backup URLs copied in from a TrackInfo by apply.
 */
package com.didichuxing.tracklib.cache;

import com.didichuxing.tracklib.TrackInfo;

/**
 * 上传地址配置.
 */
public class UrlConfig {


    /**
     * Gateway address, unless the setting tracking.server.url gives another; primary and backup
     * URLs start empty until apply supplies them.
     */
    private static String gatewayUrl = "https://api.example:443/gateway?";

    private static String primaryUrl = "";
    private static String backupUrl = "";

    public static String getGatewayUrl() {
        // The property is read on each call, so setting it later changes the next returned
        // address.
        return System.getProperty("tracking.server.url", gatewayUrl);
    }

    public static String getPrimaryUrl() {
        return primaryUrl;
    }

    private static void setPrimaryUrl(String primaryUrl) {
        if (primaryUrl != null) {
            UrlConfig.primaryUrl = primaryUrl;
        }
    }

    public static String getBackupUrl() {
        return backupUrl;
    }

    private static void setBackupUrl(String backupUrl) {
        if (backupUrl != null) {
            UrlConfig.backupUrl = backupUrl;
        }
    }

    /**
     * A null ti, or a null URL inside it, leaves the previous value in place, so a partial
     * TrackInfo cannot blank out earlier URLs.
     */
    public static void apply(TrackInfo ti) {
        if (ti != null) {
            UrlConfig.setPrimaryUrl(ti.getPrimaryUrl());
            UrlConfig.setBackupUrl(ti.getBackupUrl());
        }
    }
}
