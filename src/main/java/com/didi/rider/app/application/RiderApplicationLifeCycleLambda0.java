/*
 * A single eagerly created instance is the only object, since the constructor is private; log
 * keeps no state and forwards each event to the static logResourceTrace.
 */
package com.didi.rider.app.application;

import com.didi.resouce.monitor.ResourceManager;
import com.didi.resouce.monitor.a.b;

/**
 * 将资源监控日志转交给 RiderApplicationLifeCycle
 */
final class RiderApplicationLifeCycleLambda0 implements ResourceManager.TraceLog{
    static final ResourceManager.TraceLog instance = new RiderApplicationLifeCycleLambda0();


    private RiderApplicationLifeCycleLambda0() {}


    @Override
    public void log(b event) {
        RiderApplicationLifeCycle.logResourceTrace(event);
    }
}
