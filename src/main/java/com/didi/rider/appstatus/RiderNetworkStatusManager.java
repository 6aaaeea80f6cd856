/*
 * Watches connectivity broadcasts and answers network and Wi-Fi queries by polling DeviceUtils.
 * The constructor registers the receiver, so creating an instance starts listening. On each
 * broadcast the receiver derives a connectivity flag from EXTRA_NO_CONNECTIVITY and notifies the
 * listener. onConnectivityChanged carries no value, so the listener must re-query
 * isNetworkAvailable and isWifiEnabled itself.
 */
package com.didi.rider.appstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.DeviceUtils;

/**
 * to listen connectivity changed, network available(connectivity), wifi enabled
 */
class RiderNetworkStatusManager implements NetworkStatusProvider {
    private Logger2 logger = Loggers.getLogger("RiderNetworkStatusManager");

    private Context context;

    private ConnectivityChangedListener listener;

    RiderNetworkStatusManager(final Context context, final ConnectivityChangedListener listener) {
        this.context = context;
        this.listener = listener;

        registerConnectivityReceiver();
    }

    /**
     * 注册网络连接状态改变广播接收器
     *
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectivityBroadcastReceiver receiver = new ConnectivityBroadcastReceiver();
        context.registerReceiver(receiver, filter);
    }

    @Override
    public boolean isNetworkAvailable() {
        return DeviceUtils.isNetworkAvailable(context);
    }

    @Override
    public boolean isWifiEnabled() {
        return DeviceUtils.isWifiEnabled(context);
    }

    private void dispatchConnectivity(boolean hasConnectivity) {
        logger.debug("onConnectivityChanged hasConnectivity: " + hasConnectivity);

        // The listener is optional; the computed flag is only logged and never reaches it.
        if (listener != null) {
            listener.onConnectivityChanged();
        }
    }

    private class ConnectivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("onReceive intent: " + intent);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // A missing extra reads as false, meaning connected; a broadcast with the extra
                // set to true gives hasConnectivity false.
                boolean noConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                dispatchConnectivity(!noConnectivity);
            }
        }
    }

    interface ConnectivityChangedListener {
        void onConnectivityChanged();
    }

}
