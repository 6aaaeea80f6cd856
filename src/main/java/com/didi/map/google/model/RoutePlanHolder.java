/*
 * Keeps a route plan response, passed in through the constructor, in a private field with no
 * accessor in this class.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

public class RoutePlanHolder {
	private RoutePlanRes routePlanRes;
	
	public RoutePlanHolder(RoutePlanRes routePlanRes) {
		this.routePlanRes = routePlanRes;
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
}
