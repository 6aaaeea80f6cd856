/*
 * Mirrors the Application lifecycle, passing the Application explicitly so implementations loaded
 * by ServiceLoader need no reference of their own.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.res.Configuration;

/**
 * 程序生命周期监听。
 */
public interface ApplicationLifecycleListener {
    void onCreate(Application app);

    void onTerminate(Application app);

    void onConfigurationChanged(Application app, Configuration newConfig);

    void onLowMemory(Application app);

    void onTrimMemory(Application app, int level);
}
