package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.model.route.RouteSegment;

import java.util.ArrayList;

/**
 * Takes the traffic of a route (see TrafficParser) and estimates how much slower than free flow
 * the route is: each segment counts by its length in points, at 1 for smooth (status 0 or 1),
 * 1.5 for slow (2) and 2.5 for jammed (3 and above).
 */
public class TrafficProcessor {

    public static class TrafficResult {
        public String routeId;
        public ArrayList<Integer> trafficLevel = new ArrayList<>();
        public ArrayList<GeoPoint> points = new ArrayList<>();
    }

    private final TrafficParser parser = new TrafficParser();
    /**
     * The factor comes from the last successful process call. It is 1.0 before any call, and a
     * null parse keeps the previous factor.
     */
    private double factor = 1.0;

    public TrafficResult process(RouteData route, ArrayList<RouteSegment> segments) {
        TrafficParser.TrafficResult parsed = parser.parse(route, segments);
        if (parsed == null) {
            return null;
        }
        TrafficResult result = new TrafficResult();
        result.routeId = parsed.routeId;
        result.trafficLevel = parsed.lines;
        result.points = parsed.points;
        long total = 0;
        double weighted = 0;
        // i + 2 < size ignores an incomplete trailing triple.
        for (int i = 0; i + 2 < parsed.lines.size(); i += 3) {
            int status = parsed.lines.get(i);
            // A segment whose start equals its end still counts as length 1.
            long length = Math.max(1, parsed.lines.get(i + 2) - parsed.lines.get(i + 1));
            total += length;
            weighted += length * weightOf(status);
        }
        // Example: 10 smooth and 10 jammed points give (10 + 25) / 20 = 1.75, so 600 becomes 1050.
        // total is 0 only when there are no triples.
        factor = total == 0 ? 1.0 : weighted / total;
        return result;
    }

    static double weightOf(int status) {
        if (status >= 3) {
            return 2.5;
        }
        return status == 2 ? 1.5 : 1.0;
    }

    /** A free-flow time (or distance-based estimate) scaled by the route's traffic. */
    public int adjustByTraffic(int value) {
        return (int) Math.round(value * factor);
    }
}
