// Stand-in for the maker's plug-in host: the service lookup under the name some callers use (the
// same as launcher.util.ContextHolder).
package com.didichuxing.swarm.launcher.toolkit;

public final class SwarmUtils {
    private SwarmUtils() {
    }

    public static <T> T getService(Class<T> clazz) {
        return com.didichuxing.swarm.launcher.util.ContextHolder.get(clazz);
    }
}
