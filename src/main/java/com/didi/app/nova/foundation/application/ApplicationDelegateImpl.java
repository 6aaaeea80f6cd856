/*
 * Forwards application lifecycle callbacks to every ApplicationLifecycleListener that
 * ServiceLoader finds. onCreate discovers the listeners, records them in discovery order and calls
 * each one's onCreate as soon as it is found, so a listener starts before later ones are even
 * created. The other callbacks replay to that recorded list in the same order. If onCreate was
 * never called, the list is empty and those callbacks do nothing.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.res.Configuration;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 把对ApplicationLifecycle的调用统一派发。
 */
public class ApplicationDelegateImpl implements ApplicationLifecycleListener {

    /**
     * Saved in onCreate and passed to listeners in the later callbacks instead of the Application
     * argument those callbacks receive.
     */
    private Application mApplication;
    /**
     * Filled only in onCreate; a second onCreate call would load the listeners again and append
     * them a second time.
     */
    private ArrayList<ApplicationLifecycleListener> mApplicationListener = new ArrayList<>();

    public ApplicationDelegateImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate(Application application) {
        mApplication = application;
        Iterator iterator = ServiceLoader.load(ApplicationLifecycleListener.class).iterator();
        ApplicationLifecycleListener listener;
        while (iterator.hasNext()) {
            listener = (ApplicationLifecycleListener)iterator.next();
            // The listener is added before its onCreate runs, so one whose onCreate throws is
            // still in the list, but the exception ends the loop and later listeners are never
            // loaded.
            mApplicationListener.add(listener);
            listener.onCreate(application);
        }
    }

    @Override
    public void onTerminate(Application application) {
        Iterator iterator =mApplicationListener.iterator();
        ApplicationLifecycleListener listener;
        while (iterator.hasNext()) {
            listener = (ApplicationLifecycleListener)iterator.next();
            listener.onTerminate(mApplication);
        }
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        Iterator iterator = mApplicationListener.iterator();
        ApplicationLifecycleListener listener;
        while (iterator.hasNext()) {
            listener = (ApplicationLifecycleListener)iterator.next();
            listener.onConfigurationChanged(mApplication, newConfig);
        }
    }

    @Override
    public void onLowMemory(Application application) {
        Iterator iterator =mApplicationListener.iterator();
        ApplicationLifecycleListener listener;
        while (iterator.hasNext()) {
            listener = (ApplicationLifecycleListener)iterator.next();
            listener.onLowMemory(mApplication);
        }
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        Iterator iterator = mApplicationListener.iterator();
        ApplicationLifecycleListener listener;
        while (iterator.hasNext()) {
            listener = (ApplicationLifecycleListener)iterator.next();
            // The trim level is passed through unchanged to each listener.
            listener.onTrimMemory(mApplication, level);
        }
    }
}
