// Stand-in for the maker's service-provider library: finds the implementations of an interface that
// the program registers in META-INF/services/<interface name> (one class name a line), and makes one
// instance of each, in the order listed (a listed class that can't be made is skipped). The JDK's
// java.util.ServiceLoader does the reading.
package com.didichuxing.foundation.spi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceLoader<S> implements Iterable<S> {
    private final List<S> providers = new ArrayList<>();

    private ServiceLoader(Class<S> service, ClassLoader loader) {
        java.util.Iterator<S> it = java.util.ServiceLoader.load(service, loader).iterator();
        while (true) {
            try {
                if (!it.hasNext()) {
                    break;
                }
                providers.add(it.next());
            } catch (java.util.ServiceConfigurationError e) {
                // a listed provider that is not in this build is skipped
                System.err.println("ServiceLoader: " + e.getMessage());
            }
        }
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = service.getClassLoader();
        }
        return new ServiceLoader<>(service, loader);
    }

    public static <S> ServiceLoader<S> load(Class<S> service, ClassLoader loader) {
        return new ServiceLoader<>(service, loader);
    }

    @Override
    public Iterator<S> iterator() {
        return providers.iterator();
    }
}
