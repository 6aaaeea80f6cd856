/*
 * Chooses the map vendor from the running app's package name. The listed names either override the
 * requested vendor, sometimes depending on a feature toggle read through ToggleCenter, or leave it
 * as it is. Exact names are checked in order before a final substring check, and anything
 * unmatched gets the requested vendor back.
 */
package com.didi.common.vendor;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.ToggleCenter;

/**
 * 根据应用包名选择地图供应商
 */
public class VendorSelector {

    /**
     * Returns true for every call.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static MapVendor resolveVendor(MapVendor vendor, Context context) {
        String appPName = "";
        // With no context or application context, none of the checks below match and the requested
        // vendor comes back.
        if (context != null && context.getApplicationContext() != null) {
            appPName = context.getApplicationContext().getPackageName();
        }
        // For this package, GOOGLE stays GOOGLE and every other request, DMAP_ONLY included,
        // becomes DIDI.
        if (appPName.equals("com.sdu.didi.psnger")) {
            if (vendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            } else if (vendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            } else {
                return MapVendor.DIDI;
            }

        } else if (appPName.equals("com.sdu.didi.gsui")) {
            // Here the toggle alone decides, and the requested vendor is ignored.
            if (ToggleCenter.getToggle("didimap_android_new_map_type_toggle").isOn()) {
                return MapVendor.TENCENT;
            } else {
                return MapVendor.DIDI;
            }

        } else if ("com.didichuxing.provider".equals(appPName)) {
            // With this toggle off, the branch returns nothing and control falls through to return
            // the requested vendor.
            if (ToggleCenter.getToggle("sofa_driver_didi_map").isOn()) {
                return MapVendor.DIDI;
            }

        } else if ("com.app99.pax".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.app99.driver".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.sdu.didi.gsui.tw".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.didichuxing.map.maprouter.demo".equals(appPName)) {
            return MapVendor.DIDI;
        } else if ("com.sdu.didi.gsui.jp".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.sdu.didi.gsui.hk".equals(appPName)) {
            return MapVendor.DIDI;
        } else if ("com.didichuxing.map.maprouter.demo".equals(appPName)) {
            return MapVendor.DIDI;
        } else if ("com.didichuxing.map.maprouter.demo.tw".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.didichuxing.map.maprouter.demo.jp".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.didichuxing.map.maprouter.demo.hk".equals(appPName)) {
            return MapVendor.DIDI;
        } else if ("com.didiglobal.driver".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.didichuxing.map.maprouter.demo.global".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if ("com.didiglobal.driver.au".equals(appPName)) {
            return MapVendor.GOOGLE;
        } else if (appPName.indexOf("didiglobal") > 0) {
            return MapVendor.GOOGLE;
        } else if ("com.didi.sharetrack".equals(appPName)) {
            return MapVendor.DIDI;
        }

        // Reached for unlisted packages and for the toggle branch above when its toggle is off.
        return vendor;
    }

}
