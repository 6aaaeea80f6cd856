/*
 * Watches activity lifecycle callbacks to spot the app coming to the foreground and then start a
 * log upload. Started activities join a static list and stopped ones leave it, so a start while
 * the list is empty means no activity was visible. The first such start, the launch, only clears
 * firstStart; each later one calls CatchLogUploader.startUpload.
 */
package com.didichuxing.afanty.catchlog.Util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.didichuxing.afanty.catchlog.catchlog.CatchLogUploader;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<Activity>();


    private static Boolean firstStart = true;
    public static void init(Application application) {
        // A null application is ignored, leaving no callbacks registered and the tracker inert.
        if (application != null) {
            registerLifecycle(application);
        }
    }

    @TargetApi(14)
    private static void registerLifecycle(Application application) {

        // Lifecycle callbacks exist only from API 14, so older devices never track or trigger
        // uploads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (activities.isEmpty()) { // just returned from background
                        if(!firstStart){
                            CatchLogUploader.startUpload();
                        }
                        else {
                            firstStart =!firstStart;
                        }
                    }

                    activities.add(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                    // Removal matches by equals, so the list empties only once every started
                    // activity has stopped.
                    activities.remove(activity);

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }
}
