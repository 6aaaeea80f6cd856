/*
 * Runs a check every TICK_MS on a Handler bound to the main looper, from start until stop.
 * onLocationChanged stamps lastFixTime, and check measures the silence since then against both
 * thresholds. The status field is shared by the loop and the fixes, so each change between 0 and 1
 * is reported once, from whichever side makes it.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.location.GpsLocation;

/**
 * Watches the flow of fixes while navigating: every TICK_MS without a new fix it ticks (so the
 * last fix can be replayed), and it reports the status 1 when fixes have been missing for
 * LOST_MS and 0 when they come back.
 */
public class LocationMonitor {
    static final long TICK_MS = 1000;
    static final long LOST_MS = 5000;

    public interface LocationTickListener {
        void onTick(long timestamp);

        void onStatusChanged(int status);
    }

    private final Handler handler;
    private volatile LocationTickListener tickListener;
    private volatile long lastFixTime;
    private volatile boolean running;
    private volatile int status;

    /**
     * The tick posts itself again after each check. It tests running first, so a run that was
     * already queued when stop was called does not post again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            check(System.currentTimeMillis());
            handler.postDelayed(this, TICK_MS);
        }
    };

    public LocationMonitor(Context context) {
        // With a null context it falls back to the process's main looper, so the ticks run on the
        // main thread either way.
        Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
    }

    void check(long now) {
        // The listener is read once, so a setTickListener call made in the middle of a check
        // cannot change it between the two callbacks.
        LocationTickListener l = tickListener;
        long silent = now - lastFixTime;
        if (silent >= TICK_MS && l != null) {
            l.onTick(now);
        }
        // Example: the last fix was at 10000 and now is 15200, so silent is 5200. That is at least
        // 1000, so onTick fires; it is also at least 5000, so the status becomes 1.
        int newStatus = silent >= LOST_MS ? 1 : 0;
        if (newStatus != status) {
            status = newStatus;
            if (l != null) {
                l.onStatusChanged(newStatus);
            }
        }
    }

    public void setTickListener(LocationTickListener listener) {
        this.tickListener = listener;
    }

    public void onLocationChanged(GpsLocation location) {
        lastFixTime = System.currentTimeMillis();
        if (status != 0) {
            status = 0;
            LocationTickListener l = tickListener;
            if (l != null) {
                l.onStatusChanged(0);
            }
        }
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // Silence is counted from the start, so a lastFixTime left over from an earlier run cannot
        // report the location as lost at the first check.
        lastFixTime = System.currentTimeMillis();
        status = 0;
        handler.postDelayed(tick, TICK_MS);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
