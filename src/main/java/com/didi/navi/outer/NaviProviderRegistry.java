/*
 * Maps navigation version numbers to NaviProvider implementations and serves controllers from the
 * selected one. Every static getter goes through getProvider. It first forces the default provider
 * class to load, then looks up NaviWrapperState.naviVersion. If that version has no provider, it
 * falls back to any registered entry and rewrites naviVersion to that entry's key. When nothing is
 * registered, every getter returns null.
 */
package com.didi.navi.outer;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NaviWrapperState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NaviProviderRegistry {
    
    private static final Map<Integer, NaviProvider> providers = new HashMap<Integer, NaviProvider>(2);

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Replaces any provider already registered under the same version.
     */
    public static void registerProvider(int naviVer, NaviProvider provider) {
        providers.put(naviVer, provider);
    }

    public static NaviProvider getProvider() {
        loadDefaultProvider();
        NaviProvider provider = providers.get(NaviWrapperState.naviVersion);
        // Example: with versions 1 and 2 registered and naviVersion 3, this fallback runs, and
        // HashMap iteration order decides which entry is taken.
        if (provider == null) {
            Set<Map.Entry<Integer, NaviProvider>> set = providers.entrySet();
            Iterator<Map.Entry<Integer, NaviProvider>> iter = set.iterator();

            if (set.size() == 0 || iter == null) {
                return null;
            }

            Map.Entry<Integer, NaviProvider> entry = iter.next();

            NaviWrapperState.naviVersion = entry.getKey();
            provider = entry.getValue();
        }
        return provider;
    }

    private static void loadDefaultProvider() {
        // Class.forName initializes the named class, so its static initializer runs once, on first
        // use; a missing class is only printed.
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
    }

    private static void loadClass(String path) {
        try {
            Class.forName(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static PassengerController getPassengerController(Context context) {
        NaviProvider provider = getProvider();

        if (provider != null) {
            return provider.getPassengerController(context);
        }

        return null;
    }
    
    /**
     * 获取司机端控制器
     * */
    public static DriverController getDriverController(Context context) {
        NaviProvider provider = getProvider();

        if (provider != null) {
            return provider.getDriverController(context);
        }

        return null;
    }
    
    /**
     * 获取导航包装
     * */
    public static NavigationWrapper getNavigationWrapper(Context context) {
        NaviProvider provider = getProvider();

        if (provider != null) {
            return provider.getNavigationWrapper(context);
        }

        return null;
    }
    
}
