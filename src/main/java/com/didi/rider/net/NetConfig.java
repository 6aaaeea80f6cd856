package com.didi.rider.net;

import android.content.Context;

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
    /**
     * True until init runs, so requests made before init log full bodies.
     */
    public static boolean verboseLog = true;

    public static boolean offline;

    public static int timeoutMillis = 5_000;

    public static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Overwrites every endpoint and switches verbose logging off, then starts login, so it must
     * run before any service is created.
     */
    public static void init(Context context) {
        // 把信息加载出来了
        DebugInfoStorage mDebugInfoStorage = new DebugInfoStorage(context);
        mDebugInfoStorage.getDebugInfo();
        baseUrl = "https://api.rider.example/";
        pushHost = "push.rider.example";
        pushPort = "25264";
        msgGateUrl = "https://msggate.rider.example";
        h5RegisterUrl = "https://h5.rider.example/rider-register/";
        h5WalletUrl = "https://h5.rider.example/wallet/";
        flags = 1023;
        testMode = false;
        verboseLog = false;
        LoginLauncher.startLogin(context, true);

        com.didi.soda.andy.tools.a.a = false;
    }
}
