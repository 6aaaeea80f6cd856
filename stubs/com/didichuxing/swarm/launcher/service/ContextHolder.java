// Stand-in for the maker's plug-in host: the service lookup under the name some callers use (the
// same as launcher.util.ContextHolder).
package com.didichuxing.swarm.launcher.service;

public final class ContextHolder {
    private ContextHolder() {
    }

    public static <T> T get(Class<T> clazz) {
        return com.didichuxing.swarm.launcher.util.ContextHolder.get(clazz);
    }

    public static <T> T getService(Class<T> clazz) {
        return get(clazz);
    }

    public static <T> T getInstance(Class<T> clazz) {
        return get(clazz);
    }
}
