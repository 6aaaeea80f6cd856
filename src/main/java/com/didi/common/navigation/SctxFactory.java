/*
 * Builds vendor-specific route-sharing parts by reflection: a passenger route view, a driver
 * controller and a same-route proxy, each chosen from the map's current vendor. Each method loads
 * an adapter class by name, instantiates it and returns it only if it has the expected interface
 * type. An exception during loading or construction is logged and gives null, as does an
 * unsupported vendor, so callers must handle a null result.
 */
package com.didi.common.navigation;

import android.content.Context;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.core.navigator.NaviBaseComponent;
import com.didi.common.navigation.base.CarRouteView;
import com.didi.common.navigation.base.NavigationController;

import java.lang.reflect.Constructor;

public class SctxFactory {

	/**
	 * Google maps get the Google passenger adapter, while AMap, DiDi and Tencent share the DiDi
	 * one; the token is passed as the constructor's third argument.
	 */
	public static CarRouteView createPassenger(Context context, Map map, String token) {
		MapVendor mapVendor = map.getMapVendor();
		try {
			Class<?> cls = null;
			if (MapVendor.GOOGLE == mapVendor) {
				cls = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger");
				Constructor<?> ct = cls.getConstructor(Context.class, Map.class, String.class);
				Object delegate = ct.newInstance(context, map, token);
				if (delegate instanceof CarRouteView) {
					return (CarRouteView) delegate;
				}
			} else if (MapVendor.AMAP == mapVendor || MapVendor.DIDI == mapVendor 
			    || MapVendor.TENCENT == mapVendor) {
				cls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger");
				Constructor<?> ct = cls.getConstructor(Context.class, Map.class, String.class);
				Object delegate = ct.newInstance(context, map, token);
				if (delegate instanceof CarRouteView) {
					return (CarRouteView) delegate;
				}
			}
		} catch (Exception e) {
		    // Only the exception's text is logged, without its stack trace.
		    Log.e("Map", e.toString());
		}
        
		return null;
	}
	
	/**
	 * Unlike the passenger case, Google, DiDi and Tencent each have their own driver adapter here,
	 * and AMap matches no branch, so it gets null.
	 */
	public static NavigationController createDriver(Context context, Map map) {
	    MapVendor mapVendor = map.getMapVendor();
        try {
            Class<?> cls = null;
            if (MapVendor.GOOGLE == mapVendor) {
                cls = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver");
                Constructor<?> ct = cls.getConstructor(Context.class, Map.class);
                Object delegate = ct.newInstance(context, map);
                if (delegate instanceof NavigationController) {
                    return (NavigationController) delegate;
                }
            } else if (MapVendor.DIDI == mapVendor) {
                cls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiSctxDriver");
                Constructor<?> ct = cls.getConstructor(Context.class, Map.class);
                Object delegate = ct.newInstance(context, map);
                if (delegate instanceof NavigationController) {
                    return (NavigationController) delegate;
                }
            } else if (MapVendor.TENCENT == mapVendor) {
                cls = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSctxDriver");
                Constructor<?> ct = cls.getConstructor(Context.class, Map.class);
                Object delegate = ct.newInstance(context, map);
                if (delegate instanceof NavigationController) {
                    return (NavigationController) delegate;
                }       
            }
            
        } catch (Exception e) {
            Log.e("Map", e.toString());
        }
        
        return null;   
	}
	
	/**
	 * Only Tencent and DiDi are handled here. The adapter is built with its no-argument
	 * constructor, and the map is used only to read the vendor.
	 */
	public static NaviBaseComponent createSameRouteProxy(Map map) {
        MapVendor mapVendor = map.getMapVendor();
        try {
            Class<?> cls = null;
            if (MapVendor.TENCENT == mapVendor) {
                cls = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSameRouteProxy");
                // Class.newInstance passes on any exception the constructor throws, checked ones
                // included, and the catch below receives these as Exception.
                Object delegate = cls.newInstance();
                if (delegate instanceof NaviBaseComponent) {
                    return (NaviBaseComponent) delegate;
                }       
            } else if (MapVendor.DIDI == mapVendor) {
                cls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DidiSameRouteProxy");
                Object delegate = cls.newInstance();
                if (delegate instanceof NaviBaseComponent) {
                    return (NaviBaseComponent) delegate;
                }
            }
            
        } catch (Exception e) {
            Log.e("Map", e.toString());
        }
        
        return null;   
    }
}
