// Stand-in for the maker's plug-in host: looks up the services that the host's bundles registered
// (the Application among them).
package com.didichuxing.swarm.launcher.util;

import com.didichuxing.swarm.launcher.SwarmLauncher;

public class ContextHolder {
    protected ContextHolder() {
    }

    /** The registered service of that class, or null. */
    public static <T> T get(Class<T> clazz) {
        return SwarmLauncher.getInstance().getService(clazz);
    }

    /** The same as get. */
    public static <T> T getService(Class<T> clazz) {
        return get(clazz);
    }

    /** The same as get. */
    public static <T> T getInstance(Class<T> clazz) {
        return get(clazz);
    }
}
