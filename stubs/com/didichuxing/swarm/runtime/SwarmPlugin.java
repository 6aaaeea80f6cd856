package com.didichuxing.swarm.runtime;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;

/**
 * Stand-in for the swarm plugin runtime's plugin base class: an OSGi activator that the launcher
 * starts inside its bundle. The plugin that was created last is the runtime's instance.
 */
public abstract class SwarmPlugin implements BundleActivator {

    private static volatile SwarmPlugin instance;

    private volatile Bundle bundle;

    protected SwarmPlugin() {
        instance = this;
    }

    public static SwarmPlugin getInstance() {
        return instance;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Called by the launcher before {@link #start}: the bundle this plugin runs in.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
