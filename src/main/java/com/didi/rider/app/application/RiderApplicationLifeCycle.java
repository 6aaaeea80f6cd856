package com.didi.rider.app.application;

import android.app.Application;
import android.content.res.Configuration;

import com.didi.app.nova.foundation.application.ApplicationLifecycleListener;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.Skeleton;
import com.didi.nova.monitor.MonitorCenter;
import com.didi.nova.monitor.appstatus.AppStatusLogger;
import com.didi.resouce.monitor.ResourceManager;
import com.didi.resouce.monitor.a.b;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.NetConfig;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.util.SecurityTracker;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ProcessUtils;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.File;

/**
 * The rider app's own start: the activity stack, the network settings and engine with HTTP DNS, the
 * security SDK, the skeleton's trace, the battery monitor and the app status monitor. Found by the
 * foundation's ServiceLoader beside AppInitializer.
 */
@ServiceProvider
public class RiderApplicationLifeCycle implements ApplicationLifecycleListener {
    private static Application sApplication;
    private final Logger2 logger = Loggers.getLogger("RiderApplicationLifeCycle");

    @Override
    public void onCreate(Application app) {
        // Set first, because the foreground check and the log folder path give false or null while
        // it is null.
        sApplication = app;
        // Attached during the application's start, before its first activity is created, so no
        // activity is missed.
        ActivityStack.getInstance().attach(app);
        NetConfig.init(app);
        NetBootstrap.init(app);
        SecurityTracker.initSecuritySdk(app);
        Skeleton.setTracer(new RiderApplicationLifeCycleLambda3(this));
        MonitorCenter.setEnableControl(RiderApplicationLifeCycleLambda1.instance);
        AppStatusLogger.setLogFolderPathProvider(RiderApplicationLifeCycleLambda2.instance);
        ResourceManager.init(app, RiderApplicationLifeCycleLambda0.instance);
    }

    @Override
    public void onTerminate(Application app) {
    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(Application app) {
    }

    @Override
    public void onTrimMemory(Application app, int level) {
    }

    /**
     * A battery report gets the rider's state at this moment before it is sent.
     */
    static void logResourceTrace(b event) {
        event.c = RiderStateMachine.getInstance().isOnline();
        event.d = TripRepo.getInstance().hasTrip();
        // Before the app has started there is no application to check, so foreground is reported
        // as false.
        event.f = sApplication != null && ProcessUtils.isRunningInForeground(sApplication);
        TraceUtil.reportBatteryMonitor(event);
    }

    static boolean isMonitorEnabled() {
        // The monitor switch follows ApolloConfig's app status setting.
        return ApolloConfig.isAppStatusEnabled();
    }

    /**
     * The app's private "bamai" folder; null before the app has started.
     */
    static String getBamaiLogFolderPath() {
        if (sApplication == null) {
            return null;
        }
        // Under getFilesDir, so it needs no storage permission and is removed when the app's data
        // is cleared.
        return new File(sApplication.getFilesDir(), "bamai").getAbsolutePath();
    }

    void trace(String key, String value) {
        // Trace keys and values go only to the debug log.
        logger.debug(key + ": " + value);
    }
}
