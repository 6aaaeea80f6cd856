/*
 * Holds process-wide network settings in static fields that other classes read directly, for
 * example baseUrl through getBaseUrl and verboseLog in the logging wrapper. init writes fixed
 * defaults, keeps each one whose debug value is empty, then sets flags, turns logging off and
 * starts login. Until init runs, the URL and host fields are null.
 */
package com.didi.rider.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.rider.app.debug.DebugInfo;
import com.didi.rider.app.debug.DebugInfoStorage;
import com.didi.rider.app.login.LoginLauncher;

public class NetConfig {

    public static String pushHost;
    public static String pushPort;

    public static int flags;

    public static String msgGateUrl;
    public static String h5RegisterUrl;
    public static String h5WalletUrl;

    public static boolean testMode;
    public static boolean verboseLog = true;

    public static boolean offline;

    public static int timeoutMillis = 5_000;

    public static String baseUrl;

    /**
     * This stays null until init has run, so services created before init get no base URL.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void init(Context context) {
        // 把信息加载出来了
        DebugInfoStorage mDebugInfoStorage = new DebugInfoStorage(context);
        DebugInfo debugInfo = mDebugInfoStorage.getDebugInfo();
        baseUrl = "https://api.rider.example/";
        pushHost = "push.rider.example";
        pushPort = "25264";
        msgGateUrl = "https://msggate.rider.example";
        h5RegisterUrl = "https://h5.rider.example/rider-register/";
        h5WalletUrl = "https://h5.rider.example/wallet/";
        // Hosts set on the debug page replace the defaults above.
        if (!TextUtils.isEmpty(debugInfo.apiHost)) baseUrl = debugInfo.apiHost;
        if (!TextUtils.isEmpty(debugInfo.pushIp)) pushHost = debugInfo.pushIp;
        if (!TextUtils.isEmpty(debugInfo.pushPort)) pushPort = debugInfo.pushPort;
        if (!TextUtils.isEmpty(debugInfo.msgGateHost)) msgGateUrl = debugInfo.msgGateHost;
        if (!TextUtils.isEmpty(debugInfo.registerHost)) h5RegisterUrl = debugInfo.registerHost;
        if (!TextUtils.isEmpty(debugInfo.walletUrl)) h5WalletUrl = debugInfo.walletUrl;
        // verboseLog is switched off here, so the logging wrapper uses BASIC from this point
        // unless the field is set again later.
        flags = 1023;
        testMode = false;
        verboseLog = false;
        LoginLauncher.startLogin(context, true);

        com.didi.soda.andy.tools.AppLog.enabled = false;
    }
}
