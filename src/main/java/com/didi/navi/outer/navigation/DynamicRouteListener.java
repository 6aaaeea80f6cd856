/*
 * Callback set through NavigationWrapper.setDynamicRouteListener; it receives route counts, a
 * chosen route id and found route ids.
 */
package com.didi.navi.outer.navigation;

public interface DynamicRouteListener {
	public void dynamicRouteSearch(int routesLength);
	public void onRouteChoosed( int length, int mChooseRounteID);
	public void OnDynamicRouteFound(long lRouteID, int index);
}
