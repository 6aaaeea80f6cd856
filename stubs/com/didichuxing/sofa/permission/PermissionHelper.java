// Stand-in for the maker's permission SDK: asks Android for the permissions that are not granted
// yet, and tells the activity the outcome through its @PermissionGranted or @PermissionDenied
// method (at once when all are granted already).
package com.didichuxing.sofa.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks are found by reflection over the activity's public methods. Only the first method
 * carrying the marker is invoked, and it gets the denied array when it takes one parameter.
 * Results for another request code are ignored, and a missing grant result counts as denied.
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 0x5050;

    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!PermissionUtil.isGranted(activity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            call(activity, PermissionGranted.class, null);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            call(activity, PermissionGranted.class, null);
        } else {
            call(activity, PermissionDenied.class, denied.toArray(new String[0]));
        }
    }

    private static void call(Activity activity, Class<? extends java.lang.annotation.Annotation> marker,
                             String[] denied) {
        for (Method m : activity.getClass().getMethods()) {
            if (m.isAnnotationPresent(marker)) {
                try {
                    if (m.getParameterTypes().length == 1) {
                        m.invoke(activity, (Object) denied);
                    } else {
                        m.invoke(activity);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("permission callback " + m, e);
                }
                return;
            }
        }
    }
}
