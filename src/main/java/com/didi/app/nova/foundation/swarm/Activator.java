package com.didi.app.nova.foundation.swarm;

import android.app.Application;

import com.didi.app.nova.foundation.Business;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own bundle in the plug-in host: it registers the Application and the Business, so
 * that the host's service lookups find them.
 */
public class Activator implements BundleActivator {
    /**
     * The host's settings: no plug-ins of its own are loaded.
     */
    public static final Map<String, String> CONFIG;

    static {
        Map<String, String> config = new HashMap<>();
        config.put("swarm.plugins.autoload", "false");
        CONFIG = Collections.unmodifiableMap(config);
    }

    private final Application application;
    private final Business business;

    public Activator(Application application, Business business) {
        this.application = application;
        this.business = business;
    }

    @Override
    public void start(BundleContext context) {
        context.registerService(Application.class, application, null);
        if (business != null) {
            context.registerService(Business.class, business, null);
        }
    }

    @Override
    public void stop(BundleContext context) {
    }
}
