/*
 * Reads installed-package data through PackageManager and compares version strings part by part.
 * The package lookups turn failures into an empty string or false instead of throwing.
 */
package com.didi.rider.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppVersionUtil {

    /**
     * Returns the package's versionName, or an empty string when it is missing, empty, or any
     * exception is thrown.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(packageName, 0);
            versionName = packageinfo.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 比较版本大小
     *
     * @return 负数：版本1的版本号小。 0：版本号相等。 正数：版本1的版本号大。
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        } else if (version1 == null) {
            return -1;
        } else if (version2 == null) {
            return 1;
        }

        // 用正则表达式分割字符串
        String[] v1Array = version1.split("[^a-zA-Z0-9]+");
        String[] v2Array = version2.split("[^a-zA-Z0-9]+");

        // The loop runs one step past the shorter length so the checks below settle it by length:
        // 1.0 against 1.0.1 reaches i == 2 and returns -1.
        for (int i = 0, size = Math.min(v1Array.length, v2Array.length); i <= size; i++) {
            if (i == v1Array.length) {
                return (i == v2Array.length) ? 0 : -1;
            } else if (i == v2Array.length) {
                return 1;
            }

            // A non-integer part keeps MAX_VALUE and so ranks above any number: 1.a against 1.2 is
            // positive.
            int v1Int = Integer.MAX_VALUE;
            int v2Int = Integer.MAX_VALUE;

            try {
                v1Int = Integer.parseInt(v1Array[i]);
            } catch (Exception e) {
            }

            try {
                v2Int = Integer.parseInt(v2Array[i]);
            } catch (Exception e) {
            }

            // Numeric parts compare by value, so 1.10 is above 1.9.
            if (v1Int != v2Int) {
                return v1Int - v2Int;
            }

            // Equal numbers, or two unparsed parts, fall back to String.compareTo, so 01 and 1
            // still differ.
            int result = v1Array[i].compareTo(v2Array[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static boolean isAnyPackageInstalled(Context ctx, String packagenames) {
        if (TextUtils.isEmpty(packagenames)) {
            return false;
        }
        boolean isInstalled;
        try {
            // Names are not trimmed. The first installed one returns true, unknown names are
            // skipped, and any other exception yields false.
            String[] packages = packagenames.split(",");
            isInstalled = false;
            PackageManager mPackageManager = ctx.getPackageManager();
            if (packages != null) {
                for (String pkg : packages) {
                    try {
                        PackageInfo packageInfo = mPackageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                        if (packageInfo != null) {
                            isInstalled = true;
                            break;
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
            isInstalled = false;
        }
        return isInstalled;
    }

}
