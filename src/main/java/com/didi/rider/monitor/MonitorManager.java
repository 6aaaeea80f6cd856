package com.didi.rider.monitor;

import com.didi.nova.monitor.appstatus.AppStatusLogStorage;
import com.didi.rider.appstatus.monitorcenter.RiderMonitorCenter;
import com.didi.rider.appstatus.monitorcenter.RiderStatusSource;

/**
 * Starts the app status monitor once: the rider's status source logged into the status day files.
 */
public final class MonitorManager {
    private MonitorManager() {
    }

    /**
     * Only the first call creates the status source and the log storage. Later calls find the
     * centre started and do nothing.
     */
    public static void start() {
        RiderMonitorCenter center = RiderMonitorCenter.getInstance();
        if (!center.isStarted()) {
            center.start(new RiderStatusSource(), new AppStatusLogStorage());
        }
    }
}
