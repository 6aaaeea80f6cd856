package com.didi.map.hawaii.trffic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the route passenger's traffic refresh on a background thread, once a minute from start
 * until stop. The task fetches over the network, so it never runs on the main thread.
 */
public class TrafficRefresher {
    static final long INTERVAL_SECONDS = 60;

    private final Runnable task;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public TrafficRefresher(Runnable task) {
        this.task = task;
    }

    public synchronized void start() {
        // Already running; scheduling again would run the task twice per interval.
        if (future != null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first run comes 60 s after start, not at once. With a fixed delay on one thread, the
        // next wait starts when a run ends, so runs never overlap.
        future = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // one failed refresh must not end the later ones
                    e.printStackTrace();
                }
            }
        }, INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (future != null) {
            // false lets a refresh that is already running finish rather than interrupting it.
            future.cancel(false);
            future = null;
        }
        if (executor != null) {
            executor.shutdown();
            // Cleared so a later start makes a new executor; a shut-down executor accepts no
            // tasks.
            executor = null;
        }
    }
}
