package com.didi.hawiinav.guidance;

import java.util.ArrayList;
import java.util.List;

/**
 * The guidance for the last GPS fix: where the engine matched the car, the guidance state, and
 * the sign or camera ahead.
 */
public class GuidanceResult {
    public MatchedPoint matchedPoint;
    public GuideInfo guideInfo;
    /**
     * Starts non-null, so readers need no null check until something replaces it.
     */
    public CameraInfo signInfo = new CameraInfo();
    /** The fix this guidance was computed for. */
    public GpsPoint location;

    /** The car's place on the route; a negative segment index means it is off the route. */
    public static class MatchedPoint {
        public int segmentIndex = -1;
        public String junctionId = "";
        public int matchType;
        public int distanceToJunction;
    }

    /** The next intersection and what is left of the route, with the guidance distance scale. */
    public static class GuidanceInfo extends RouteGuidanceJniWrapper.GuidanceInfo {
        public int distanceFactor = -1;

        /** A copy of the engine's guidance info; null for null. */
        public static GuidanceInfo from(RouteGuidanceJniWrapper.GuidanceInfo in) {
            // Null in gives null out, so callers must check before using distanceFactor.
            if (in == null) {
                return null;
            }
            GuidanceInfo out = new GuidanceInfo();
            out.timeToDestination = in.timeToDestination;
            out.distanceToDestination = in.distanceToDestination;
            out.intersection = in.intersection;
            out.outRoadName = in.outRoadName;
            out.distanceToIntersection = in.distanceToIntersection;
            out.targetCoorIdx = in.targetCoorIdx;
            out.targetShapeOffset = in.targetShapeOffset;
            out.targetPoint.setGeoPoint(in.targetPoint);
            out.actionLength = in.actionLength;
            out.connectLength = in.connectLength;
            out.time = in.time;
            // The distance to the next action relative to its length: 0 at the action, 100 at
            // its start.
            if (in.actionLength > 0) {
                // Example: 150 m to go on a 300 m action gives 50. 600 m to go is clamped to 100.
                // Integer division drops the fraction, so 299 of 300 gives 99.
                out.distanceFactor = Math.min(100, Math.max(0, in.distanceToIntersection * 100 / in.actionLength));
            }
            // Without a positive action length the factor stays -1, which also avoids a division
            // by zero.
            return out;
        }
    }

    /** A marked stretch of a route between two coordinate indexes. */
    public static class MarkerSection extends RouteGuidanceJniWrapper.MarkerSection {

        /**
         * Null in gives null out. Each section is copied field by field, in the input's order.
         */
        public static List<MarkerSection> fromList(List<RouteGuidanceJniWrapper.MarkerSection> in) {
            if (in == null) {
                return null;
            }
            List<MarkerSection> out = new ArrayList<>(in.size());
            for (RouteGuidanceJniWrapper.MarkerSection s : in) {
                MarkerSection m = new MarkerSection();
                m.routeId = s.routeId;
                m.startNum = s.startNum;
                m.endNum = s.endNum;
                m.startPoint = s.startPoint;
                m.endPoint = s.endPoint;
                out.add(m);
            }
            return out;
        }
    }
}
