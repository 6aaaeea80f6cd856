/*
 * Re-declares the varargs and Throwable overloads of error and warn, plus info and debug, as empty
 * methods, just as the base does. SofaLoggerAdapter extends this class, so its Map overloads and e
 * and f stay silent.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.hotpatch.Hack;

class NoOpLogger extends BaseNoOpLogger {

    NoOpLogger() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override public void error(String message, Object... args) {}
    @Override public void error(String message, Throwable t) {}

    @Override public void warn(String message, Object... args) {}
    @Override public void warn(String message, Throwable t) {}

    @Override public void info(String message, Object... args) { }

    @Override public void debug(String message, Object... args) { }
}
