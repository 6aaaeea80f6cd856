package com.didi.hawiinav.outer.json;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.guidance.PassNode;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.hotpatch.Hack;

import java.util.List;

public class RouteWithPasses extends NavigationPlanParamWrapperJson{

    /**
     * Defaults to 0 until setPassCount is called.
     */
    private int passCount = 0;
	public RouteWithPasses(RoutePoint start, RoutePoint end,
			int productId, boolean multiPlan, boolean noTempLimit, int trafficType,
			String cityId, float carDegree, String imei, String userName, int sessionId,
			boolean isInternational, List<PassNode> passes, String args) {
		super(start, end, productId, multiPlan, noTempLimit, trafficType, cityId,
				carDegree, imei, userName, sessionId, isInternational, passes,
				args);
		// Passes must be non-null here. The size is read after the superclass constructor runs.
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
}
