/*
 * Polls the config's network flag on the main thread and tells the listener once a connection is
 * seen. The constructor arms the first check, after 60 seconds if already connected and after 10
 * seconds otherwise. A check that finds no connection re-posts itself 10 seconds later, and the
 * first that succeeds clears the enabled flag and fires onConnected without rescheduling.
 */
package com.didi.hawiinav.guidance;

import android.os.Handler;
import android.os.Looper;

public class ConnectionWatcher {
    private NavConfig2 config;
    private ConnectionListener listener;
    private boolean enabled;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                enabled = false;
                if (listener != null) {
                    listener.onConnected();
                }
            } else {
                handler.postDelayed(checkTask, 10 * 1000);
            }
        }
    };

    public ConnectionWatcher(NavConfig2 config, ConnectionListener listener) {
        this.config = config;
        this.listener = listener;
        this.enabled = true;
        if (isConnected()) {
            handler.postDelayed(checkTask, 60 * 1000);
        } else {
            handler.postDelayed(checkTask, 10 * 1000);
        }
    }

    private boolean isConnected() {
        NavConfig2 config = this.config;
        return config.isNetworkEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Removes any pending check so no later onConnected comes from it.
     */
    public void stop() {
        enabled = false;
        handler.removeCallbacks(checkTask);
    }

    public interface ConnectionListener {
        void onConnected();
    }
}
