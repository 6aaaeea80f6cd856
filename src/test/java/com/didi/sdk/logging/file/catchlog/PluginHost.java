package com.didi.sdk.logging.file.catchlog;

import android.app.Application;
import android.os.Bundle;

import com.didichuxing.swarm.toolkit.PhoneInfoService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: starts the catchlog plugin as the swarm launcher does, in a bundle whose context
 * serves the Application and the signed-in phone.
 */
public final class PluginHost {

    public static CatchlogActivator start(Application app, final String phone) throws Exception {
        final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
        services.put(Application.class, app);
        services.put(PhoneInfoService.class, (PhoneInfoService) () -> {
            Bundle b = new Bundle();
            b.putString("phone", phone);
            return b;
        });
        final BundleContext context = (BundleContext) Proxy.newProxyInstance(
                PluginHost.class.getClassLoader(), new Class<?>[]{BundleContext.class}, (p, m, args) -> {
                    if (m.getName().equals("getServiceReference")) {
                        final Class<?> type = (Class<?>) args[0];
                        return Proxy.newProxyInstance(PluginHost.class.getClassLoader(),
                                new Class<?>[]{ServiceReference.class}, (p2, m2, a2) ->
                                        m2.getName().equals("toString") ? type.getName() : null);
                    }
                    if (m.getName().equals("getService")) {
                        for (Map.Entry<Class<?>, Object> e : services.entrySet()) {
                            if (e.getKey().getName().equals(args[0].toString())) {
                                return e.getValue();
                            }
                        }
                    }
                    return null;
                });
        org.osgi.framework.Bundle bundle = (org.osgi.framework.Bundle) Proxy.newProxyInstance(
                PluginHost.class.getClassLoader(), new Class<?>[]{org.osgi.framework.Bundle.class},
                (p, m, args) -> m.getName().equals("getBundleContext") ? context : null);
        CatchlogActivator activator = new CatchlogActivator();
        activator.setBundle(bundle);
        activator.start(context);
        return activator;
    }
}
