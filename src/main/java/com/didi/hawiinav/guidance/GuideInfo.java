package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;

/**
 * The guidance state shown to the driver: the next action and its distance, road names, what
 * is left of the route and the speed limit. Updated from the engine's display items.
 */
public class GuideInfo implements Cloneable {
    public int guideType;
    public int guideKey;
    public int actionType;
    public int actionLength;
    public int intersection;
    public int eventIndex;
    public int pointIndex;
    /** Distance (m) and time (s) to the next target. */
    public int distance;
    public int time;
    public int routeLeftDistance;
    public int segmentLeftDistance;
    public int leftTime;
    public int speedLimit;
    public String roadName = "";
    public String currentRoadName = "";
    public String nextRoadName = "";

    /** Takes what a display item of the engine says about the next intersection and the route. */
    public synchronized void update(RGDIInfo_t info) {
        // A null item leaves every field as it was.
        if (info == null) {
            return;
        }
        // Distances and times come from every item. The intersection fields change only for
        // intersection items and otherwise keep their last values.
        routeLeftDistance = info.getDistanceOfVehicleToEndTarget();
        leftTime = info.getTimeOfVehicleToEndTarget();
        segmentLeftDistance = info.getDistanceOfVehicleToTarget();
        // segmentLeftDistance and distance both hold the distance to the next target.
        distance = info.getDistanceOfVehicleToTarget();
        time = info.getTimeOfVehicleToTarget();
        if (info.getInfoKind() == RGDIKindEnum.RGDIKind_Intersection) {
            RGDIIntersection_t inter = info.getInfoDIIntersection();
            if (inter != null) {
                intersection = (int) inter.getIntersection();
                // guideKey and actionType both take the intersection code.
                guideKey = intersection;
                actionType = intersection;
                actionLength = (int) inter.getActionLength();
                // A null name array is read with length 0.
                roadName = RouteGuidanceJniWrapper.readCharArrayString(inter.getRoadName(), inter.getRoadName() == null ? 0 : inter.getRoadName().length);
                currentRoadName = roadName;
                nextRoadName = RouteGuidanceJniWrapper.readCharArrayString(inter.getOutRoadName(), inter.getOutRoadName() == null ? 0 : inter.getOutRoadName().length);
                // Without a target position, pointIndex keeps its previous value.
                if (inter.getTargetPos() != null) {
                    pointIndex = inter.getTargetPos().getCoorIdx();
                }
            }
        }
    }

    /**
     * The class is Cloneable, so the declared exception is not thrown. Object.clone copies field
     * by field, so the strings are shared, but they cannot change.
     */
    public GuideInfo copy() throws CloneNotSupportedException {
        return (GuideInfo) clone();
    }
}
