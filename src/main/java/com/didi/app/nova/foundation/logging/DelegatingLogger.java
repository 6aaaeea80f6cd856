/*
 * Forwards each error, warn, info and debug overload to a wrapped SdkLogger and passes the name to
 * LogcatFileLogger's constructor. Loggers creates one when no LogConfig provider is found,
 * wrapping the logger from the SDK's own LoggerFactory. The e and f methods are not overridden
 * here, so they keep LogcatFileLogger's behavior.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.SdkLogger;

import java.util.Map;

/**
 * Passes calls to the given logger.
 */
public class DelegatingLogger extends com.didi.sdk.logging.LogcatFileLogger {
    /**
     * Public and mutable, so the target can be swapped after construction; a null delegate makes
     * every overridden call throw NullPointerException.
     */
    public SdkLogger delegate;

    public DelegatingLogger(SdkLogger delegate, String name){
        super(name);
        this.delegate = delegate;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void error(String message, Throwable t) {
        delegate.error(message, t);
    }

    @Override
    public void error(String message, Object... args) {
        delegate.error(message, args);
    }

    @Override
    public void error(String message, Map<?, ?> params) {
        delegate.error(message, params);
    }

    /**
     * This sends warn with args to the delegate's warn.
     */
    @Override
    public void warn(String message, Object... args) {
        delegate.warn(message, args);
    }

    /**
     * This sends warn with a map to the delegate's warn with a map.
     */
    @Override
    public void warn(String message, Map<?, ?> params) {
        delegate.warn(message, params);
    }

    @Override
    public void info(String message, Object... args) {
        delegate.info(message, args);
    }

    @Override
    public void warn(String message, Throwable t) {
        delegate.warn(message, t);
    }

    @Override
    public void debug(String message, Object... args) {
        delegate.debug(message, args);
    }

    @Override
    public void info(String message, Map<?, ?> params) {
        delegate.info(message, params);
    }
}
