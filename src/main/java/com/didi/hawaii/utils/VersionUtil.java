package com.didi.hawaii.utils;

public class VersionUtil {
    /** The navigation host's own package, whose map data lives in its own folder. */
    public static final String TARGET_PACKAGE = "com.didi.rider";

    public static boolean isTargetPackage(String packageName) {
        // Exact, case-sensitive match; null gives false.
        return TARGET_PACKAGE.equals(packageName);
    }

    public static boolean isEmpty(int[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Whether a debug version has been named (the navigation then keeps the route's own data). */
    public static boolean matches(String version) {
        return !isEmpty(version);
    }

    /** The text as a URL query value (UTF-8); null as empty. */
    public static String encode(String s) {
        // Spaces become "+", as in form encoding, not "%20"; other reserved characters become %XX
        // of their UTF-8 bytes.
        return s == null ? "" : java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }
}
