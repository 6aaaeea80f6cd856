/*
 * Sends framework debug messages to a pluggable tracer, and only when logging is switched on.
 */
package com.didi.app.nova.skeleton.tools;

import com.didi.app.nova.skeleton.Skeleton;
import com.didi.hotpatch.Hack;

/**
 * 框架调试Log
 * <p/>
 */
public class SkeletonLog {
    public static boolean enabled = false;
    public static Skeleton.Tracer tracer = null;

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Drops the message unless enabled is true and a tracer is set. The tag gains a prefix, so
     * log("Page", "x") traces "[Skeleton] Page" with "x".
     */
    public static void log(String tag, String msg) {
        if (!enabled) return;
        if (tracer != null) {
            tracer.trace("[Skeleton] " + tag, msg);
        }
    }
}
