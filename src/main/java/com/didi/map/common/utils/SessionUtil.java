package com.didi.map.common.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** One id for the app's run and a sequence number for each route request in it. */
public final class SessionUtil {
    /**
     * The session id is made once, when the class loads, and stays the same for the whole process.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final AtomicLong seq = new AtomicLong();
    private static boolean enabled = true;

    private SessionUtil() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getSeq() {
        // The first call returns "1"; each call, from any thread, gets the next number.
        return String.valueOf(seq.incrementAndGet());
    }
}
