/*
 * Parses a route-plan response and keeps the first route from it for later reads. parseResponse
 * passes the bytes to NavigationRouteParserJson together with the navigation wrapper given at
 * construction. It takes the first returned route only when that route has at least one segment.
 * It then stores that route's segments and id in the public fields and returns its raw bytes to
 * the caller.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.guidance.RouteResponse;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hotpatch.Hack;
import com.didi.navi.core.model.route.RouteNode;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.util.NavLog;

import java.util.ArrayList;

public class RouteResponseHandler {
	/**
	 * Replaced only by a parse whose first route has segments; any other outcome leaves the
	 * previous segments in place.
	 */
	public ArrayList<RouteSegment> routes;

    public String routeId = null;

    public ArrayList<RouteNode> events = new ArrayList<RouteNode>();
	
	private final NavigationWrapper_V2 navigation; 
	
	public RouteResponseHandler( NavigationWrapper_V2 navigation) {
		this.routes = new ArrayList<RouteSegment>();
		this.navigation = navigation;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
    
	/**
	 * Synchronized so that concurrent calls cannot interleave the clear and addAll on the shared
	 * list or the routeId write. Returns null when parsing throws, yields no routes, or the first
	 * route has no segments; exceptions are logged, not rethrown.
	 */
	public synchronized byte[] parseResponse(byte[] bytes) {

        byte[] data = null;
		try{
            RouteResponse mRouteResponse = NavigationRouteParserJson.parseCarNavRouteProtoBuf(bytes, null, -1, navigation);

            if (mRouteResponse != null && mRouteResponse.routes != null && mRouteResponse.routes.size() >= 1) {
                RouteData routeData = mRouteResponse.routes.get(0);
                if(routeData != null && routeData.segments != null && routeData.segments.size() >= 1) {
                    // Clearing first makes the list hold only the newest route, not an
                    // accumulation of every parse.
                    routes.clear();
                    routes.addAll(routeData.segments);

                    routeId = routeData.getRouteId();

                    data = routeData.rawData;
                }
            }
		}catch(Exception e){
            NavLog.logCrash(e);
		}
		return data;

	}

				
}
