/*
 * Reads the app's version name from the package manager, returning "" when the name is null or the
 * package can't be found.
 */
package com.didi.onehybrid.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, "" when it cannot be read.
 */
public class AppVersionUtils {

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
