// Stand-in for the maker's face base SDK (dfbasesdk): the network that Android reports.
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** The network's kind: "wifi", "mobile" or "none". */
    public static class NetworkState {
        public final String type;

        NetworkState(String type) {
            this.type = type;
        }
    }

    public static NetworkState getNetworkState(Context context) {
        if (isWifiConnected(context)) {
            return new NetworkState("wifi");
        }
        return new NetworkState(isMobileConnected(context) ? "mobile" : "none");
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }
}
