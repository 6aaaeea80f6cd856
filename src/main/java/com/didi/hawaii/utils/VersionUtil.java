package com.didi.hawaii.utils;

public class VersionUtil {
    /** The navigation host's own package, whose map data lives in its own folder. */
    public static final String TARGET_PACKAGE = "com.didi.rider";

    public static boolean isTargetPackage(String packageName) {
        return TARGET_PACKAGE.equals(packageName);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
