package com.didi.hawiinav.guidance;

import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;

/**
 * Searches for a better route while navigating: every update interval (ms) it asks the callback
 * for a dynamic route plan and hands it, with the id of the route being driven, to the listener.
 * The searches run on a worker thread, one at a time.
 */
public class DynamicUpdater {
    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    static final int DEFAULT_INTERVAL_MS = 5 * 60 * 1000;

    private final DynamicSearcherCallback callback;
    private final DynamicSearchListener listener;
    private volatile int updateInterval = DEFAULT_INTERVAL_MS;
    private volatile boolean running;
    private volatile boolean searching;
    private volatile boolean cancelled;
    private Thread worker;

    public DynamicUpdater(DynamicSearcherCallback callback, DynamicSearchListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // A new thread on each start; a thread left from before a stop leaves its loop at its next
        // check.
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "nav-dynamic-route");
        // Daemon, so this thread never keeps the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    private void loop() {
        // Checked under the lock each round, so a thread replaced by a restart ends its loop.
        while (isCurrentWorker()) {
            try {
                Thread.sleep(updateInterval);
            } catch (InterruptedException e) {
                // An interrupt from setUpdateInterval restarts the wait with the new interval; one
                // from stop ends the loop.
                if (!isCurrentWorker()) {
                    return;
                }
                continue;
            }
            searchOnce();
        }
    }

    private synchronized boolean isCurrentWorker() {
        return running && worker == Thread.currentThread();
    }

    /** One search: the plan found (or null) goes to the listener unless cancelled meanwhile. */
    void searchOnce() {
        // Reset at the start of each search, so cancel only drops the search in progress, not a
        // later one.
        searching = true;
        cancelled = false;
        try {
            NavigationPlanDescriptor current = callback.getCurrentPlan();
            NavigationPlanDescriptor plan = callback.getDynamicRoutePlan();
            // A stop during the search also drops its result.
            if (!cancelled && running && listener != null) {
                listener.onSearchFinished(plan, current == null || current.routeData == null ? null : current.routeData.getRouteId());
            }
        } finally {
            // Cleared even when a callback throws.
            searching = false;
        }
    }

    /** The interval between searches in ms; takes effect after the current wait. */
    public void setUpdateInterval(int interval) {
        if (interval > 0) {
            this.updateInterval = interval;
            Thread t = worker;
            if (t != null) {
                t.interrupt();
            }
        }
    }

    public boolean isSearching() {
        return searching;
    }

    /** Drops the result of the search in progress. */
    public void cancel() {
        cancelled = true;
    }

    public synchronized void stop() {
        running = false;
        cancelled = true;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }
}
