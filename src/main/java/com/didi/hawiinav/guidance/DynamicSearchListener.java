package com.didi.hawiinav.guidance;

import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;

/**
 * Told when a dynamic route search ends, with the plan found (null when none) and the id of the
 * route it was searched from.
 */
public interface DynamicSearchListener {
    /**
     * routeId is null when the driven plan or its route data is missing.
     */
    void onSearchFinished(NavigationPlanDescriptor plan, String routeId);
}
