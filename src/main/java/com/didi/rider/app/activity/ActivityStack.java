/*
 * Keeps one record of live activities for the whole process, fed by the application's lifecycle
 * callbacks: creation appends to a list and destruction removes from it, while resume and pause
 * set and clear a separate current pointer. The queries lock on the same instance as the
 * callbacks, so they never see the list half changed. Activities created before attach registers
 * the callbacks are never recorded.
 */
package com.didi.rider.app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities, oldest first, as the Application reports them after attach(); the top one
 * is the last created that is not yet destroyed, the current one the last resumed.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private Activity current;
    private Application application;

    public static ActivityStack getInstance() {
        return instance;
    }

    /** Starts following the application's activities; run once when the application starts. */
    public synchronized void attach(Application application) {
        // Attaching the same application again does nothing. A different one drops the old
        // registration and the activities it recorded, so no stale entries remain and no callback
        // arrives twice.
        if (this.application != application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(this);
            }
            activities.clear();
            current = null;
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized Activity getCurrentActivity() {
        // Between one activity's pause and the next one's resume, current is null, so the newest
        // recorded activity stands in.
        return current != null ? current : getTopActivity();
    }

    public synchronized boolean contains(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            if (clazz.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    /** Whether an activity of the class is there and not finishing. */
    public synchronized boolean isAlive(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            // A finishing activity stays in the list until it is destroyed, so it counts for
            // contains but not here.
            if (clazz.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also true when the list is empty, as before attach or after every activity is destroyed.
     */
    public synchronized boolean hasNoAliveActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /** Finishes the top activity. */
    public void goBack() {
        // Only the lookup takes the lock. The activity stays in the list until its
        // onActivityDestroyed arrives, so a second quick call finishes the same one again.
        Activity top = getTopActivity();
        if (top != null) {
            top.finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // If another activity has already resumed, a late pause for this one must leave the newer
        // pointer alone.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removes one entry that is equal to the activity; an activity created before attach
        // matches nothing.
        activities.remove(activity);
        if (current == activity) {
            current = null;
        }
    }
}
