/*
 * Records the time at which state 1 is confirmed, waiting 40 seconds after a change from state 2
 * and otherwise polling the provider each second until it also reports 1. Any other state cancels
 * a pending check.
 */
package com.didi.hawiinav.guidance;

import android.os.Handler;
import android.os.Looper;

public class StateChangeDebouncer {
    private StateProvider provider;
    private int state = 0;
    private long lastChangeTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (provider != null) {
                if (provider.getState() != 1) {
                    handler.postDelayed(checkTask, 1000);
                    return;
                }
                lastChangeTime = System.currentTimeMillis();
            }
        }
    };

    public StateChangeDebouncer(StateProvider provider) {
        this.provider = provider;
    }

    public void setState(int newState) {
        // Within 1,000,000 ms of the last recorded time every call is ignored, state update
        // included; lastChangeTime starts at 0, so early calls pass.
        if (System.currentTimeMillis() - lastChangeTime < 1000000) {
            return;
        }
        if (newState == 1) {
            if (state != newState) {
                if (state == 2) {
                    handler.postDelayed(checkTask, 40000);
                } else if (provider.getState() == 1) {
                    lastChangeTime = System.currentTimeMillis();
                } else {
                    handler.postDelayed(checkTask, 1000);
                }
            }
        } else {
            handler.removeCallbacks(checkTask);
        }

        state = newState;
    }

    public interface StateProvider {
        int getState();
    }
}
