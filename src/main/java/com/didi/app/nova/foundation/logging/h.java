package com.didi.app.nova.foundation.logging;

import com.didi.sdk.logging.SdkLogger;

/**
 * Loggers under the short name that some callers use.
 */
public final class h {
    private h() {
    }

    public static SdkLogger a(Class<?> clazz) {
        return Loggers.getLogger(clazz);
    }

    public static SdkLogger a(String name) {
        return Loggers.getLogger(name);
    }
}
