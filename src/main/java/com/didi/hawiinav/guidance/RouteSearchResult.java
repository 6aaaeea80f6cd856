package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;

import java.util.List;

/**
 * The routes a search found and what kind of answer it was (2 and 6 usable routes, 7 the same
 * route again).
 */
public class RouteSearchResult extends RouteResponse {
    /**
     * Set from the parse status when a RouteSearchResponse is built.
     */
    public int resultType;
}
