/*
 * Tracks push connection status. The constructor adds a PushConnectionListener to the PushManager
 * singleton; on each onConnection it stores the status as the connection code, drops errorCode and
 * notifies the optional listener. isConnected asks PushManager live, while getConnectionCode
 * returns the last stored status, or -10000 before the first callback.
 */
package com.didi.rider.appstatus;

import com.didi.rider.service.push.PushConnectionListener;
import com.didi.rider.service.push.PushManager;

public class RiderPushStatusManager implements PushStatusProvider {
    private PushManager pushClient;

    private int connectionCode = -10000;

    private IConnectionCodeListener listener;

    public RiderPushStatusManager(IConnectionCodeListener listener) {
        this.listener = listener;
        pushClient = PushManager.getInstance();
        pushClient.addConnectionListener(new PushConnectionListener() {
            @Override
            public void onConnection(int status, int errorCode) {
                updateConnectionCode(status);
            }
        });
    }

    public RiderPushStatusManager() {
        // With no listener, codes are still stored but nobody is notified.
        this(null);
    }

    private void updateConnectionCode(final int connectionCode) {
        this.connectionCode = connectionCode;

        if (listener != null) {
            listener.onConnectionCodeChanged();
        }
    }

    @Override
    public boolean isConnected() {
        return pushClient.isConnected();
    }

    @Override
    public int getConnectionCode() {
        return connectionCode;
    }

    interface IConnectionCodeListener {
        void onConnectionCodeChanged();
    }
}
