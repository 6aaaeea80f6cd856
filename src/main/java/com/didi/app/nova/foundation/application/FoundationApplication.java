/*
 * Base Application that sets up multidex and hot patching while it attaches. In the main process
 * it then loads ApplicationDelegateImpl by name and forwards each lifecycle callback to it through
 * reflection. The delegate and its class exist only after onCreate has run in the main process. A
 * failure to create or start the delegate aborts app creation, while failures in the forwarded
 * callbacks are only printed.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.didi.hotpatch.Hack;
import com.didi.sdk.onehotpatch.ONEPatchFacade;
import com.didi.sofa.utils.ProcessUtils;

import java.lang.reflect.Method;

/**
 * base layer application
 */
public class FoundationApplication extends Application {
    /**
     * Held as Object and reached only by reflection; remains null in any process other than the
     * main one.
     */
    private Object delegate;
    /**
     * Also set only in the main process; elsewhere it stays null, so the forwarding methods below
     * end in their catch blocks and only print the exception.
     */
    private Class delegateClass;

    public FoundationApplication() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The platform loads multiple dex files itself from API 21, so MultiDex.install is needed
        // only below that level.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
        // Runs after super.attachBaseContext and MultiDex.install, so both are already in place
        // when patching starts.
        ONEPatchFacade.launch(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Secondary processes skip the delegate entirely, so the lifecycle listeners start only in
        // the main process.
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }

        try {
            // Passing true initializes the class as it loads, before newInstance is called.
            delegateClass = Class.forName("com.didi.app.nova.foundation.application.ApplicationDelegateImpl",
                        true, getClassLoader());
            delegate = delegateClass.newInstance();

            Method method = delegateClass.getDeclaredMethod("onCreate", Application.class);
            method.setAccessible(true);
            method.invoke(delegate, this);
        } catch (Exception e) {
            // Rethrowing makes any failure to load, construct or start the delegate crash app
            // creation instead of running without it.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The parameter types must match the delegate's declaration exactly; otherwise
            // getDeclaredMethod throws NoSuchMethodException, which is caught and printed.
            Method method = delegateClass.getDeclaredMethod("onConfigurationChanged",
                                                            Application.class, Configuration.class);
            method.setAccessible(true);
            method.invoke(delegate, this, newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            Method method = delegateClass.getDeclaredMethod("onLowMemory",
                    Application.class);
            method.setAccessible(true);
            method.invoke(delegate, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            Method method = delegateClass.getDeclaredMethod("onTrimMemory",
                    Application.class, int.class);
            method.setAccessible(true);
            method.invoke(delegate, this, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            Method method = delegateClass.getDeclaredMethod("onTerminate",
                    Application.class);
            method.setAccessible(true);
            method.invoke(delegate, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
