/*
 * Reports whether the GPS or the network location provider is switched on; any exception inside
 * turns into false.
 */
package com.didi.hawiinav.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    public static final boolean isGpsOrNetworkEnabled(Context context) {
    	try {
    		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (isGpsEnabled || isNetworkEnabled) {
				return true;
			}
		} catch (Exception e) {
			// A null context or a null manager lands here too, so callers cannot tell a failure
			// from both providers being off.
			e.printStackTrace();
		}
		return false;
    }
}
