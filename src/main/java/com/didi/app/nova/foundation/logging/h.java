package com.didi.app.nova.foundation.logging;

import com.didi.sdk.logging.c_2;

/**
 * Loggers under the short name that some callers use.
 */
public final class h {
    private h() {
    }

    public static c_2 a(Class<?> clazz) {
        return Loggers.getLogger(clazz);
    }

    public static c_2 a(String name) {
        return Loggers.getLogger(name);
    }
}
