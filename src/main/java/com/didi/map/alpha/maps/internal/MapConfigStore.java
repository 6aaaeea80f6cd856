/*
 * Keeps one process-wide store for map settings: a "com.didi.map" SharedPreferences file plus
 * three data directory paths under the app files dir. The directory paths are fixed by the Context
 * passed on the first getInstance call. The getters and setters read and write single preference
 * keys through apply(), so writes are asynchronous. isRouteBubblesEnabled does not use the
 * preferences; it parses the NavFeature JSON string from MapApolloHawaii.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.didi.hawaii.utils.JsonUtils;
import com.didi.hawaii.utils.VersionUtil;
import com.didi.hotpatch.Hack;
import com.didi.map.MapApolloHawaii;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MapConfigStore {
    private SharedPreferences prefs = null;
    private static volatile MapConfigStore instance;
    private String rdDir;
    private String stDir;
    private String hwcfDir;

    private MapConfigStore(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        prefs = context.getSharedPreferences("com.didi.map", Context.MODE_PRIVATE);
        hwcfDir = context.getFilesDir().getAbsolutePath() + "/hwcf/";
        // The subpath depends on whether VersionUtil.isTargetPackage accepts the package name; an
        // empty name from safePackageName is also passed to it.
        rdDir = hwcfDir + (VersionUtil.isTargetPackage(safePackageName(context)) ? "/hawii/dt/av/rd/" : "/dt/v3/rd/");
        stDir = hwcfDir + "/hawii/dt/st/";
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static MapConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (MapConfigStore.class) {
                // The second null check inside the lock, together with the volatile field, stops
                // two threads that both saw null from building two instances; contexts passed on
                // later calls are ignored.
                if (instance == null)
                    instance = new MapConfigStore(context.getApplicationContext());
            }
        }
        return instance;
    }

    private static String safePackageName(Context context) {
        String pkgName = "";
        if (context == null)
            return pkgName;
        try {
            pkgName = context.getPackageName();
            if (null == pkgName || pkgName.length() == 0)
                return "";

            // The name is cut to 254 characters, so a 300-character package name becomes its first
            // 254 characters.
            if (pkgName.length() > 255) {
                pkgName = pkgName.substring(0, 254);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return pkgName;
    }

    public String getRdDir() {
        return rdDir;
    }

    public String getStDir() {
        return stDir;
    }

    public String getHwcfDir() {
        return hwcfDir;
    }

    public void setMapConfigInfo(Set<String> ary) {
        // putStringSet is available only from API 11, so on older devices the set is dropped and
        // getMapConfigInfo returns null.
        if (Build.VERSION.SDK_INT >= 11) {
            prefs.edit().putStringSet("MAP_CONFIG_INFO", ary).apply();
        }
    }

    public Set<String> getMapConfigInfo() {
        Set<String> ary = null;
        if (Build.VERSION.SDK_INT >= 11) {
            ary = prefs.getStringSet("MAP_CONFIG_INFO", null);
        }
        return ary;
    }

    public void setSdkVersion(String version) {
        prefs.edit().putString("sdk_version", version).apply();
    }

    public String getSdkVersion() {
        return prefs.getString("sdk_version", null);
    }

    public void setGpsStateInterval(int gpsStateInterval) {
        prefs.edit().putInt("omega_gps_state_interval", gpsStateInterval).apply();
    }

    public void setGpsStateSpan(int gpsStateInterval) {
        prefs.edit().putInt("omega_gps_state_span", gpsStateInterval).apply();
    }

    public int getGpsStateInterval() {
        // When nothing has been stored, the value is 60; getGpsStateSpan uses 30.
        return this.prefs.getInt("omega_gps_state_interval", 60);
    }

    public int getGpsStateSpan() {
        return this.prefs.getInt("omega_gps_state_span", 30);
    }

    /**
     * 是否启用路况冒泡，以 MapApolloHawaii 的 NavFeature 中的 {@code "canShowRouteBubbles":1} 内的 1值为准。
     * @return {@code "canShowRouteBubbles":1} 值为1返回true，其它为false.
     */
    public boolean isRouteBubblesEnabled() {
        final String navFeatureStr = MapApolloHawaii.getNavFeature();
        if (navFeatureStr == null || navFeatureStr.length() <= 0) {
            return false;
        }
        try {
            final JSONObject feature = new JSONObject(navFeatureStr);
            final String enabled = JsonUtils.optString(feature, "canShowRouteBubbles");
            // Only the string "1" enables bubbles; a value such as "true", "2" or " 1" gives
            // false, and so does a missing key or a JSON parse error.
            return enabled != null && enabled.length() > 0 && enabled.equalsIgnoreCase("1");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
