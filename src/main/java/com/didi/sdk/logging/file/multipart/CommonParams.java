/*
 * Returns a new ordered map on each call: device model, brand, OS release and API level, plus the
 * app's version name when the application is known and its package info can be read.
 */
package com.didi.sdk.logging.file.multipart;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.didi.sdk.logging.file.catchlog.CatchlogEnv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device and app fields that every catchlog upload carries.
 */
public class CommonParams {

    public static Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // String.valueOf turns a null build field into the text "null", so every value in the map
        // is non-null.
        params.put("model", String.valueOf(Build.MODEL));
        params.put("brand", String.valueOf(Build.BRAND));
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        Application application = CatchlogEnv.getApplication();
        if (application != null) {
            // Any failure while reading the package info leaves app_version out and the other
            // fields stay.
            try {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                params.put("app_version", String.valueOf(info.versionName));
            } catch (Exception ignored) {
                // no version to report
            }
        }
        return params;
    }
}
