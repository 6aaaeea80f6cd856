/*
 * Watches connectivity-change broadcasts and fans them out to listeners. Register stores the
 * Context and subscribes an inner receiver to CONNECTIVITY_ACTION. Each broadcast is checked with
 * NetworkUtils.isNetworkAvailable, and every listener then gets connection or disconnection
 * accordingly.
 */
package com.didi.push.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.didi.hotpatch.Hack;
import com.didi.push.logging.NetworkUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager {


    private Context context;
    private NetWorkBroadcastReceiver receiver = new NetWorkBroadcastReceiver();

    /**
     * A copy-on-write list lets listeners be added from other threads while a notification loop is
     * running.
     */
    private CopyOnWriteArrayList<NewWorkListener> listeners = new CopyOnWriteArrayList<>();
    interface NewWorkListener {
        void disconnection();

        void connection();
    }

    public NetworkManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Null is ignored, and adding the same listener twice makes it notified twice per broadcast.
     */
    public void addListener(NewWorkListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void register(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * This must follow register, which sets the context used here, and because listeners are
     * cleared, a later register starts with none.
     */
    public void unregister() {
        listeners.clear();
        context.unregisterReceiver(receiver);
    }

    private void notifyDisconnection() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).disconnection();
        }
    }

    private void notifyConnection() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).connection();
        }
    }

    private class NetWorkBroadcastReceiver extends BroadcastReceiver {

        private NetWorkBroadcastReceiver() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Availability is re-queried on every broadcast instead of being read from the intent,
            // so repeated broadcasts while online repeat connection() calls.
            if (NetworkUtils.isNetworkAvailable(context)) {
                notifyConnection();
            } else {
                notifyDisconnection();
            }
        }
    }
}
