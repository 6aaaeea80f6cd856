/*
 * Creates the navigation controller for a map by loading a vendor adapter class by name and
 * calling its (Context, Map) constructor through reflection. Tencent, AMap, DiDi and DMAP_ONLY
 * maps all get the DiDi adapter, and Google maps get the Google one. If loading or construction
 * throws, an empty adapter is built instead. Null comes back when the vendor matches no case, when
 * the built object is not a NaviController, or when the fallback also fails.
 */
package com.didi.common.navigation;

import android.content.Context;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.core.navigator.NaviController;

import java.lang.reflect.Constructor;

public class NavigationFactory {
    public static NaviController create(Context context, Map map) {
        MapVendor mapVendor = map.getMapVendor();
                try {
            Class<?> cls = null;
            // A null vendor makes this switch throw NullPointerException, which the catch turns
            // into the empty-adapter fallback; a null map throws above, outside the try.
            switch (mapVendor) {
                case TENCENT:
                case AMAP:
                case DIDI:
                case DMAP_ONLY:
                    Log.e("Map", "passenger_5.2.12_bug_fix_flag");
                    cls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation");
                    Constructor<?> ct2 = cls.getConstructor(Context.class, Map.class);
                    Object delegate2 = ct2.newInstance(context, map);
                    if (delegate2 instanceof NaviController) {
                       return (NaviController) delegate2;
                    }
                    break;

                case GOOGLE:
                    cls = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation");
                    Constructor<?> ct = cls.getConstructor(Context.class, Map.class);
                    Object delegate = ct.newInstance(context, map);
                    if (delegate instanceof NaviController) {
                       return (NaviController) delegate;
                    }
                    break;

                // Unmatched vendors return null without trying the empty adapter, since no
                // exception occurs.
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("Map", "NavigationDelegateFactory.create() exception", e);
                try {
                   Log.e("Map", "init empty navigation - 5.2.12added");
           Class<?> cls2 = Class.forName("com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation");
           Constructor<?> ct2 = cls2.getConstructor(Context.class, Map.class);
           Object delegate = ct2.newInstance(context, map);
           if (delegate instanceof NaviController) {
                     return (NaviController) delegate;
           }
                } catch (Exception e2) {
                   Log.e("Map", "NavigationDelegateFactory.create() exception2"+ e);
                }
        }
        return null;
    }
}
