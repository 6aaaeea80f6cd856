/*
 * Process-wide static switch, off at start and settable by any caller, plus a fixed read-only tag.
 */
package com.didichuxing.afanty;

public class AfantyState {
    private static boolean enabled = false;
    private static String tag = "demo_user";

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static String getTag() {
        return tag;
    }
}
