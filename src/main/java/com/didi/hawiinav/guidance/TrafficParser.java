package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.model.route.RouteSegment;

import java.util.ArrayList;

/**
 * Turns the traffic segments of a route into what the route line is coloured by: per segment
 * its status and its start and end point index (three values each), and the route points where
 * each segment starts and ends.
 */
public class TrafficParser {

    public static class TrafficResult {
        public String routeId;
        public ArrayList<Integer> lines = new ArrayList<>();
        public ArrayList<GeoPoint> points = new ArrayList<>();
    }

    /** Null when there is no route or no segment; segments outside the route's points are skipped. */
    public TrafficResult parse(RouteData route, ArrayList<RouteSegment> segments) {
        if (route == null || segments == null || segments.isEmpty()) {
            // When every segment is skipped, the result is empty but not null.
            return null;
        }
        TrafficResult result = new TrafficResult();
        result.routeId = route.getRouteId();
        int count = route.points.size();
        for (RouteSegment segment : segments) {
            // A negative start, a reversed range or an end past the last point would make
            // points.get fail, so such segments are dropped.
            if (segment == null || segment.startIndex < 0 || segment.endIndex < segment.startIndex
                    || segment.endIndex >= count) {
                continue;
            }
            // The order is status, start, end; TrafficProcessor reads these back in steps of
            // three.
            result.lines.add(segment.trafficStatus);
            result.lines.add(segment.startIndex);
            result.lines.add(segment.endIndex);
            // Two points per kept segment: segments 0–5 and 5–9 give lines [s,0,5,s,5,9] and four
            // points.
            result.points.add(route.points.get(segment.startIndex));
            result.points.add(route.points.get(segment.endIndex));
        }
        return result;
    }
}
