/*
 * Route download hook: doParamGet supplies the request, and onRouteGet receives raw bytes and may
 * throw.
 */
package com.didi.navi.outer.json;

public interface RouteDownloadCallback {
	DriverRouteParamReq doParamGet();
	void onRouteGet(byte[] naviRoute) throws Exception; 
}
