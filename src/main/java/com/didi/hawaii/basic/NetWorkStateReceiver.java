package com.didi.hawaii.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.hawaii.log.HWLog;

/**
 * Listens for connectivity changes while navigating and writes each one to the SDK's log, so that
 * a route request that failed can be read against the network state of that moment.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast, or a call without a context or an intent, is ignored.
        if (context == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both log as disconnected, with no type.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        HWLog.log(1, "net", "network state changed, connected=" + connected
                + (info == null ? "" : ", type=" + info.getTypeName()));
    }
}
