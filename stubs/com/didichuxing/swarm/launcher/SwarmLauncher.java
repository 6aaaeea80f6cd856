// Stand-in for the maker's plug-in host (an OSGi framework on Android): it starts one bundle, the
// app's own activator, with a bundle context whose service registry holds what the activator
// registers (looked up through ContextHolder), then the plug-ins that the app ships (listed in
// META-INF/services/com.didichuxing.swarm.runtime.SwarmPlugin) in the same bundle, then tells the
// framework listener it has started. The registry also holds the host's sign-in and phone info
// services. No plug-ins are downloaded; context calls other than the service registry are not
// supported.
package com.didichuxing.swarm.launcher;

import android.app.Application;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One process-wide registry, keyed by class name, is shared three ways: launch fills it with the
 * host services, the proxied BundleContext reads and writes it, and getService exposes it. Each
 * launch stops the plug-ins of the previous launch and builds a fresh context.
 */
public final class SwarmLauncher {
    private static final SwarmLauncher INSTANCE = new SwarmLauncher();

    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private Application application;
    private BundleContext context;
    private Map<String, String> config;
    private final java.util.List<com.didichuxing.swarm.runtime.SwarmPlugin> plugins = new java.util.ArrayList<>();

    private SwarmLauncher() {
    }

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the activator with the host's bundle context; a failing start is reported to the
     * listener as an error event.
     */
    public void launch(Application app, BundleActivator activator, Map<String, String> config,
                       FrameworkListener listener) {
        stopPlugins();
        this.application = app;
        this.config = config;
        services.put(Application.class.getName(), app);
        services.put(com.didichuxing.swarm.toolkit.AuthenticationService.class.getName(), new HostAuthenticationService());
        services.put(com.didichuxing.swarm.toolkit.PhoneInfoService.class.getName(),
                new com.didichuxing.swarm.toolkit.PhoneInfoService() {
                    @Override
                    public android.os.Bundle getPhoneInfo() {
                        android.os.Bundle info = new android.os.Bundle();
                        info.putString("phone", com.didi.unifylogin.store.LoginStore.getInstance().getCell());
                        return info;
                    }
                });
        context = newContext();
        Bundle system = systemBundle();
        try {
            if (activator != null) {
                activator.start(context);
            }
            for (com.didichuxing.swarm.runtime.SwarmPlugin plugin
                    : com.didichuxing.foundation.spi.ServiceLoader.load(com.didichuxing.swarm.runtime.SwarmPlugin.class)) {
                plugin.setBundle(system);
                plugin.start(context);
                plugins.add(plugin);
            }
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.STARTED, system, null));
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.ERROR, system, e));
            }
        }
    }

    /** A new launch first stops the plug-ins that the last one started. */
    private void stopPlugins() {
        for (com.didichuxing.swarm.runtime.SwarmPlugin plugin : plugins) {
            try {
                plugin.stop(context);
            } catch (Exception ignored) {
                // the old plug-in is dropped either way
            }
        }
        plugins.clear();
    }

    public BundleContext getBundleContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    /** The service registered under the class's name, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz.getName());
    }

    public <T> void registerService(Class<T> clazz, T service) {
        if (service != null) {
            services.put(clazz.getName(), service);
        }
    }

    /** The host itself as a bundle (id 0): its context, its name, its state. */
    private Bundle systemBundle() {
        return (Bundle) Proxy.newProxyInstance(SwarmLauncher.class.getClassLoader(), new Class<?>[]{Bundle.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "getBundleContext":
                                return context;
                            case "getBundleId":
                                return 0L;
                            case "getSymbolicName":
                            case "getLocation":
                            case "toString":
                                return "system.bundle";
                            case "getState":
                                return Bundle.ACTIVE;
                            case "hashCode":
                                return 0;
                            case "equals":
                                return proxy == args[0];
                            default:
                                throw new UnsupportedOperationException("Bundle." + method.getName());
                        }
                    }
                });
    }

    private BundleContext newContext() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                // Unlike an OSGi framework, registering here returns null rather than a
                // ServiceRegistration and keeps no properties. For a class-name array it stores
                // the service under the first name only, replacing any earlier service under that
                // name.
                if ("registerService".equals(name)) {
                    String key = args[0] instanceof Class ? ((Class<?>) args[0]).getName()
                            : args[0] instanceof String[] ? ((String[]) args[0])[0] : (String) args[0];
                    final Object service = args[1];
                    services.put(key, service);
                    return null;
                }
                if ("getServiceReference".equals(name)) {
                    final String key = args[0] instanceof Class ? ((Class<?>) args[0]).getName() : (String) args[0];
                    if (!services.containsKey(key)) {
                        return null;
                    }
                    return Proxy.newProxyInstance(SwarmLauncher.class.getClassLoader(),
                            new Class<?>[]{ServiceReference.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object p, Method m, Object[] a) {
                                    if ("getProperty".equals(m.getName())) {
                                        return "objectClass".equals(a[0]) ? new String[]{key} : null;
                                    }
                                    if ("toString".equals(m.getName())) {
                                        return "ServiceReference[" + key + "]";
                                    }
                                    if ("hashCode".equals(m.getName())) {
                                        return key.hashCode();
                                    }
                                    if ("equals".equals(m.getName())) {
                                        return p == a[0];
                                    }
                                    return null;
                                }
                            });
                }
                if ("getService".equals(name)) {
                    Object ref = args[0];
                    if (ref == null) {
                        return null;
                    }
                    String[] classes = (String[]) ((ServiceReference<?>) ref).getProperty("objectClass");
                    return classes == null ? null : services.get(classes[0]);
                }
                // ungetService here always answers true and keeps no use count, whereas OSGi
                // answers false when the bundle holds no use of the service.
                if ("ungetService".equals(name)) {
                    return Boolean.TRUE;
                }
                // Only the launch config is read, without the OSGi fall-back to system properties
                // for a key the framework does not define.
                if ("getProperty".equals(name)) {
                    return config == null ? null : config.get((String) args[0]);
                }
                if ("toString".equals(name)) {
                    return "SwarmBundleContext";
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(name)) {
                    return proxy == args[0];
                }
                // Every other BundleContext method, such as adding listeners or installing
                // bundles, throws here, whereas an OSGi framework supports them.
                throw new UnsupportedOperationException("BundleContext." + name);
            }
        };
        return (BundleContext) Proxy.newProxyInstance(SwarmLauncher.class.getClassLoader(),
                new Class<?>[]{BundleContext.class}, handler);
    }
}
