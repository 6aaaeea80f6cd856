/*
 * Fires the listener on the main thread 5 seconds after the latest schedule call.
 */
package com.didi.hawiinav.guidance;

import android.os.Handler;
import android.os.Looper;

public class TimeoutTimer {
    private TimeoutListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (TimeoutTimer.this.listener != null) {
                listener.onTimeout();
            }
        }
    };

    public TimeoutTimer(TimeoutListener listener) {
        this.listener = listener;
    }

    public void schedule() {
        // Removing the pending task first makes each call restart the countdown instead of adding
        // a second firing.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 5000);
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
