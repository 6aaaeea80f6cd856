package com.didi.hawiinav.guidance;

import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;

/**
 * Gives the dynamic route searcher the plan being driven and the dynamic plan it last found.
 */
public interface DynamicSearcherCallback {
    /**
     * Called on the searcher's worker thread, before getDynamicRoutePlan.
     */
    NavigationPlanDescriptor getCurrentPlan();

    NavigationPlanDescriptor getDynamicRoutePlan();
}
