/*
 * Looks up host objects through the plugin's OSGi bundle context: the Application service, its
 * package name, and the phone number from PhoneInfoService. Each lookup swallows exceptions and
 * falls back to null for the Application or an empty string for the name and phone, so callers
 * must check for those values.
 */
package com.didi.sdk.logging.file.catchlog;

import android.app.Application;
import android.os.Bundle;

import com.didichuxing.swarm.runtime.SwarmPlugin;
import com.didichuxing.swarm.toolkit.PhoneInfoService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * 环境
 */
public class CatchlogEnv {

    public static Application getApplication() {
        Application app = null;
        try {
            final SwarmPlugin activator = CatchlogActivator.getInstance();
            BundleContext bundleContext = activator.getBundle().getBundleContext();
            ServiceReference<Application> reference = bundleContext.getServiceReference(Application.class);
            // Any failure, such as a missing service reference, leaves app null.
            app = bundleContext.getService(reference);
        } catch (Exception e) {
        }
        return app;
    }

    public static String getPackageName() {
        Application application = getApplication();
        if (application != null) {
            return application.getPackageName();
        }
        return "";
    }

    public static String getPhone() {
        String phone = "";
        try {
            final SwarmPlugin activator = CatchlogActivator.getInstance();
            BundleContext bundleContext = activator.getBundle().getBundleContext();
            ServiceReference<PhoneInfoService> serviceRef = bundleContext.getServiceReference(PhoneInfoService.class);
            PhoneInfoService service = bundleContext.getService(serviceRef);
            Bundle bundle = service.getPhoneInfo();
            // If the bundle has no "phone" entry this yields null, which callers test with
            // TextUtils.isEmpty.
            phone = bundle.getString("phone");
        } catch (Exception e) {

        }
        return phone;
    }
}
