/*
 * Gives an SdkLogger whose every method, including e and f, discards its input. NoOpLogger and
 * SofaLoggerAdapter build on it and override only the overloads they forward. Any Map overload a
 * subclass leaves alone stays silent.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.SdkLogger;

import java.util.Map;

/**
 * Implements every SdkLogger method as a no-op, so subclasses override only what they need.
 */
class BaseNoOpLogger implements SdkLogger {

    /**
     * Package-private, so only classes in this logging package can build or extend it.
     */
    BaseNoOpLogger() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override public void error(String message, Throwable t) {}
    @Override public void error(String message, Object... args) {}
    @Override public void error(String message, Map<?, ?> params) {}

    @Override public void warn(String message, Throwable t) {}
    @Override public void warn(String message, Map<?, ?> params) {}
    @Override public void warn(String message, Object... args) {}

    @Override public void info(String message, Map<?, ?> params) {}
    @Override public void info(String message, Object... args) { }

    @Override public void debug(String message, Object... args) { }

    @Override public void e(String message, Object... args) { }

    @Override public void f(String message, Object... args) { }

}
