/*
 * Factory contract that, given an Android Context, supplies driver and passenger controllers and a
 * navigation wrapper. NaviProviderRegistry keys each implementation by version.
 */
package com.didi.navi.outer;

import android.content.Context;

import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.navigation.NavigationWrapper;

public interface NaviProvider {
	public DriverController getDriverController(Context context);
	
	public PassengerController getPassengerController(Context context);
	
	public NavigationWrapper getNavigationWrapper(Context context);
}
