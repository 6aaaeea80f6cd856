/*
 * Supplies MonitorCenter's enable check as a stateless singleton whose answer is recomputed on
 * every enabled() call through RiderApplicationLifeCycle.isMonitorEnabled.
 */
package com.didi.rider.app.application;

import com.didi.nova.monitor.MonitorCenter;

final class RiderApplicationLifeCycleLambda1 implements MonitorCenter.IEnableControl {
    static final MonitorCenter.IEnableControl instance = new RiderApplicationLifeCycleLambda1();

    private RiderApplicationLifeCycleLambda1() {
    }

    @Override
    public boolean enabled() {
        return RiderApplicationLifeCycle.isMonitorEnabled();
    }
}
