package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.map.core.point.GeoPoint;

/**
 * The lanes at the crossing ahead, one character per lane: laneDirections (also text) holds the
 * arrow of each lane, laneData (also subText) which lanes to take, busLaneFlags (also busFlags)
 * which lanes are bus lanes.
 */
public class LaneInfo {
    public String laneDirections = "";
    public String text = "";
    public String laneData = "";
    public String subText = "";
    public String busLaneFlags = "";
    public String busFlags = "";
    public String name = "";
    public int laneId;
    public int index;
    public int distance;
    public GeoPoint position;

    public static LaneInfo from(RGDILane_t lane) {
        LaneInfo info = new LaneInfo();
        // A null lane gives empty strings, index and distance 0, position null and laneId 0.
        if (lane == null) {
            return info;
        }
        info.laneDirections = EnlargeInfo.nonNull(lane.getArrow());
        // Each alias holds the same string as its field.
        info.text = info.laneDirections;
        info.laneData = EnlargeInfo.nonNull(lane.getFlag());
        info.subText = info.laneData;
        info.busLaneFlags = EnlargeInfo.nonNull(lane.getProperty());
        info.busFlags = info.busLaneFlags;
        if (lane.getTargetPos() != null) {
            info.index = lane.getTargetPos().getCoorIdx();
            // index is a coordinate index and distance is a shape offset along the route, not
            // metres to the lane.
            info.distance = lane.getTargetPos().getShapeOffset();
            info.position = EnlargeInfo.positionOf(lane.getTargetPos());
        }
        // The same lanes at the same index give the same id. Example: arrows "ab", flags "10",
        // index 12 hash "ab|10|12". Different lanes can still collide.
        info.laneId = (info.laneDirections + "|" + info.laneData + "|" + info.index).hashCode();
        return info;
    }

    /** The lanes as reported to the event tracker: directions, lanes to take and bus lanes. */
    public String getReportText() {
        // Fields are separated by "||", which the event tracker's text relies on.
        return "arrow=" + laneDirections + "||flag=" + laneData + "||property=" + busLaneFlags;
    }

    @Override
    public String toString() {
        return "LaneInfo[" + getReportText() + ", index=" + index + ", position=" + position + "]";
    }
}
