// Stand-in for the maker's plug-in host: the service lookup under the short name some callers use
// (the same as launcher.util.ContextHolder.get).
package com.didichuxing.swarm.launcher.b;

public final class a {
    private a() {
    }

    public static <T> T a(Class<T> clazz) {
        return com.didichuxing.swarm.launcher.util.ContextHolder.get(clazz);
    }
}
