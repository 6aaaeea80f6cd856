// Stand-in for the maker's service-provider library: finds the implementations of an interface that
// the program registers in META-INF/services/<interface name> (one class name a line), and makes one
// instance of each, in the order listed. The JDK's java.util.ServiceLoader does the reading.
package com.didichuxing.foundation.spi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceLoader<S> implements Iterable<S> {
    private final List<S> providers = new ArrayList<>();

    private ServiceLoader(Class<S> service, ClassLoader loader) {
        for (S s : java.util.ServiceLoader.load(service, loader)) {
            providers.add(s);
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
