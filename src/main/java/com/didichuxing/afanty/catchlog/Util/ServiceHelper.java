/*
 * Looks up services in the OSGi bundle context of the catch-log activator and returns values from
 * them. Any lookup or call failure becomes a fallback: null, an empty string or false. The two
 * toggle readers parse the catch-log config stream as JSON and read a key from its toggles object.
 * isCatchLogEnabled and isWifiUploadEnabled then ask the feature toggle service whether that key
 * is enabled.
 */
package com.didichuxing.afanty.catchlog.Util;

import android.app.Application;
import android.os.Bundle;

import com.didichuxing.afanty.catchlog.activator.CatchlogActivator;
import com.didichuxing.apollo.sdk.swarm.FeatureToggleService;
import com.didichuxing.swarm.toolkit.ConfigStreamService;
import com.didichuxing.swarm.toolkit.LogFileService;
import com.didichuxing.swarm.toolkit.PhoneInfoService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class ServiceHelper {

    /**
     * Returns the log service's files, or null when the activator, the service or the call fails.
     */
    public static  File[] getLogFiles(){
        try {
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<LogFileService> sr = bundleContext.getServiceReference(LogFileService.class);
            LogFileService LogFileService = bundleContext.getService(sr);
            return  LogFileService.getLogFiles();
        }catch (Exception e){
            return null;
        }

    }

    /**
     * An absent phone key gives null from Bundle.getString, while a lookup failure gives an empty
     * string, so callers may see either.
     */
    public static String getPhone(){
        try {
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<PhoneInfoService> sr = bundleContext.getServiceReference(PhoneInfoService.class);
            PhoneInfoService phoneInfoService = bundleContext.getService(sr);
            Bundle bundle = phoneInfoService.getPhoneInfo();
            return bundle.getString("phone");
        }catch (Exception e){
            return "";
        }

    }


    /**
     * Expects config shaped like {"toggles":{"catchlog":"name"}} and returns name. A missing
     * object or field, input that is not JSON, or any lookup failure yields an empty string.
     */
    private static String getCatchLogToggle(){
        InputStream configStream = null;
        try {

            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference sr = bundleContext.getServiceReference(ConfigStreamService.class);
            ConfigStreamService ConfigStreamService = (ConfigStreamService) bundleContext.getService(sr);

            JsonParser parser=new JsonParser();
            configStream = ConfigStreamService.openStream("com.didichuxing.afanty.catchlog");
            JsonObject obj=parser.parse(new InputStreamReader(configStream)).getAsJsonObject();
            JsonObject jsonobj = obj.get("toggles").getAsJsonObject();
            return jsonobj.get("catchlog").getAsString();
        }catch (Exception e){
            return "";
        }finally {
            try {
                if (configStream!=null)
                    configStream.close();
            }catch (Exception e){
            }
        }
    }

    /**
     * Same lookup as getCatchLogToggle but reads the wifiupload field; each call opens and parses
     * the config stream again.
     */
    private static String getWifiUploadToggle(){
        InputStream configStream = null;
        try {

            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference sr = bundleContext.getServiceReference(ConfigStreamService.class);
            ConfigStreamService ConfigStreamService = (ConfigStreamService) bundleContext.getService(sr);

            JsonParser parser=new JsonParser();
            configStream = ConfigStreamService.openStream("com.didichuxing.afanty.catchlog");
            JsonObject obj=parser.parse(new InputStreamReader(configStream)).getAsJsonObject();
            JsonObject jsonobj = obj.get("toggles").getAsJsonObject();
            return jsonobj.get("wifiupload").getAsString();
        }catch (Exception e){
            return "";
        }finally {
            try {
                if (configStream!=null)
                    configStream.close();
            }catch (Exception e){
            }
        }
    }

    private static boolean isFeatureEnabled(String toggleKey){
        // An empty key, which both toggle readers return on failure, gives false without touching
        // the toggle service.
        if (toggleKey.isEmpty())
            return false;
        try {
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<FeatureToggleService> sr = bundleContext.getServiceReference(FeatureToggleService.class);
            FeatureToggleService featureToggleService = bundleContext.getService(sr);
            return featureToggleService.isEnabled(toggleKey);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * The config names the toggle, then the feature toggle service decides; a failure at either
     * step gives false.
     */
    public static boolean isCatchLogEnabled(){
        String key = getCatchLogToggle();
        return ServiceHelper.isFeatureEnabled(key);
    }

    /**
     * Returns the Application registered as a service, or null on failure; getAppName depends on
     * that null turning into an exception it catches.
     */
    public static Application getApplication(){
        try {
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<Application> serviceReference = bundleContext.getServiceReference(Application.class);
            return bundleContext.getService(serviceReference);
        }catch (Exception e){
            return null;
        }
    }

    public static boolean isWifiUploadEnabled() {
        String key = getWifiUploadToggle();
        return ServiceHelper.isFeatureEnabled(key);
    }
}
