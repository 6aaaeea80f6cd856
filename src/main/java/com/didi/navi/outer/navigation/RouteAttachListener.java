/*
 * Callback that receives one NaviInfo per call to onRouteAttach.
 */
package com.didi.navi.outer.navigation;

public interface RouteAttachListener {
	public void onRouteAttach(NaviInfo naviInfo);
}
