/*
 * Route-plan request parameters for a route with pass-through points, built on
 * NavigationPlanParamWrapperJson. The constructor hands every argument unchanged to the superclass
 * and then logs how many passes were given. After construction, callers can set a pass count, an
 * extra route string and a destination key through plain setters.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.guidance.RouteParams;
import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;

import java.util.List;

public class RouteWithPasses extends NavigationPlanParamWrapperJson{

    /**
     * Stays 0 until setPassCount is called; the constructor does not derive it from passes.
     */
    private int passCount = 0;
	/**
	 * passes must be non-null: the log line calls passes.size() once super returns, so a null list
	 * throws NullPointerException.
	 */
	public RouteWithPasses(RouteSection start, RouteSection end,
			int productId, boolean multiPlan, boolean noTempLimit, int trafficType,
			String cityId, float carDegree, String imei, String userName, int sessionId,
			boolean isInternational, List<RouteParams> passes, String args) {
		super(start, end, productId, multiPlan, noTempLimit, trafficType, cityId,
				carDegree, imei, userName, sessionId, isInternational, passes,
				args);
		HWLog.log(1, "passNodeBug", "passes.size" + passes.size());
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	public void setPassCount(int count) {
		this.passCount = count;
	}

	// what the route server gave with the route being left, and the key of its destination
	public String routeExtra;
	public String destKey;

	public void setRouteExtra(String routeExtra) {
		this.routeExtra = routeExtra;
	}

	public void setDestKey(String destKey) {
		this.destKey = destKey;
	}
}
