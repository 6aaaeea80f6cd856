package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger's form of a TravelRoute: the driver's route as the route server sent it, with its
 * eta and traffic segments under the passenger side's names.
 */
public class RouteInfo implements RouteData {
    public String routeId;
    public List<LatLng> points;
    public int eta;
    public List<TrafficSegment> trafficSegments;

    /** The same route under the navigation's names: the eta is the route's time, each segment starts at its start point. */
    @Override
    public TravelRoute toTravelRoute() {
        TravelRoute route = new TravelRoute();
        route.routeId = routeId;
        // The points list is shared, not copied, so changing it later changes the route too.
        route.points = points;
        // The eta becomes the route's time value.
        route.routeParams = eta;
        // A null segment list leaves route.segments null, while an empty list gives an empty one.
        if (trafficSegments != null) {
            route.segments = new ArrayList<TravelSegment>(trafficSegments.size());
            // A null element in trafficSegments throws here.
            for (TrafficSegment traffic : trafficSegments) {
                TravelSegment segment = new TravelSegment();
                segment.startIndex = traffic.startIndex;
                segment.endIndex = traffic.endIndex;
                segment.level = traffic.status;
                // Only the start point is carried over. endPoint has no TravelSegment counterpart.
                segment.position = traffic.startPoint;
                route.segments.add(segment);
            }
        }
        return route;
    }
}
