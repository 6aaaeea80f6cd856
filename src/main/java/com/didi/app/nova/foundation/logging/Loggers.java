package com.didi.app.nova.foundation.logging;

import com.didi.sdk.logging.c_2;

public abstract class Loggers {
    public static final c_2 getLogger(Class<?> clazz){
        return getLogger(clazz.getName());
    }

    /**
     * When a config is present, a cached sofa adapter is returned; otherwise the SDK logger is
     * wrapped under the same name.
     */
    public static final c_2 getLogger(String name){
        if (LogManager.isConfigured()){
            return LoggerCache.getLogger(name);
        }else {
            return new DelegatingLogger(com.didi.sdk.logging.d.a(name), name);
        }
    }
}
