package com.didi.app.nova.foundation.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance a class, made on first request through its no-argument constructor (which may be
 * private).
 */
public final class SingletonHolder {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SingletonHolder() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz, e);
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }

    /**
     * Drops every instance (used when the rider signs out); those that implement {@link Destroy}
     * are told first.
     */
    public static synchronized void clear() {
        for (Object instance : INSTANCES.values()) {
            if (instance instanceof Destroy) {
                ((Destroy) instance).destroy();
            }
        }
        INSTANCES.clear();
    }

    /**
     * A singleton that lets go of what it holds when the holder is cleared.
     */
    public interface Destroy {
        void destroy();
    }
}
