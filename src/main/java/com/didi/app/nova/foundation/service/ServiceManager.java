package com.didi.app.nova.foundation.service;

import android.app.Application;
import android.content.Context;

import com.didi.app.nova.foundation.Business;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The foundation services (location, push, speech, ...): each is the first implementation that the
 * program registers for the interface (META-INF/services), made once on first use.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private Application application;
    private Business business;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The service for the interface, or null when none is registered.
     */
    public static <T> T getService(Class<T> clazz) {
        return INSTANCE.get(clazz);
    }

    /**
     * Forgets the services made so far, so the next use makes them again.
     */
    public synchronized void prepare() {
        services.clear();
    }

    public synchronized void init(Application application, Business business) {
        this.application = application;
        this.business = business;
    }

    public Context getContext() {
        return application;
    }

    public Business getBusiness() {
        return business;
    }

    /**
     * Puts a given instance in place of the registered one.
     */
    public synchronized <T> void register(Class<T> clazz, T service) {
        services.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null && !services.containsKey(clazz)) {
            for (T s : ServiceLoader.load(clazz)) {
                service = s;
                break;
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}
