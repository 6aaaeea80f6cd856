package com.didi.hawiinav.route.data;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.route.RouteSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of the navigation engine: its points, names, traffic, stops and destinations, and
 * the raw bytes the route server sent for it. The point, traffic-index and light lists are read
 * under several names by different callers; each name refers to the same list.
 */
public class RouteData {
    private String routeId = "";
    public int routeType = 0;
    private RouteSection startPoint;
    private RouteSection endPoint;
    private final List<RouteWayPoint> wayPoints = new ArrayList<>();
    private final RouteDestinations destinations = new RouteDestinations();
    /** Index of the last pass point reached, -1 before the first. */
    private int passedIndex = -1;
    private Object navEngine;
    private RouteInfo mainRouteData;
    private RouteInfo backupRouteData;

    /** Time to the destination in minutes and distance in metres, as the server computed them. */
    public int etaMinutes;
    public int eta;
    public int time;
    public int totalMinutes;
    public int distance;
    public int eda;
    public long routeLength;
    public int totalDistance;
    public long distanceDiff;
    public long dynamicETA;
    public int errorCode;
    public long timestamp;
    public long parseTime;

    public final ArrayList<GeoPoint> points = new ArrayList<>();
    /**
     * These names are the same list object, so adding or clearing through any one of them changes
     * all of them.
     */
    public final ArrayList<GeoPoint> geoPoints = points;
    public final ArrayList<GeoPoint> routePoints = points;
    public final ArrayList<GeoPoint> mapPoints = points;

    public final ArrayList<GeoPoint> trafficLights = new ArrayList<>();
    public final ArrayList<GeoPoint> trafficLightPoints = trafficLights;

    public final ArrayList<Integer> trafficIndexes = new ArrayList<>();
    public final ArrayList<Integer> trafficIndexList = trafficIndexes;
    /** Three values per traffic line: status, begin index, end index. */
    public final ArrayList<Integer> trafficStatus = new ArrayList<>();
    /**
     * Not an alias of trafficStatus: a separate list that has to be filled on its own.
     */
    public final ArrayList<Integer> trafficLineStatuses = new ArrayList<>();
    public final ArrayList<RouteSegment> trafficSegments = new ArrayList<>();
    public final ArrayList<RouteSegment> trafficLines = trafficSegments;
    public final ArrayList<RouteSegment> segments = trafficSegments;
    /**
     * Not tied to trafficSegments; null until set.
     */
    public ArrayList<RouteSegment> routeSegments;
    public ArrayList<Integer> segmentData;
    public final ArrayList<RouteSectionWithName> roadNames = new ArrayList<>();
    public int[] routeColors;

    public String roadName;
    public String routeName;
    public String rawName;
    public String displayName;
    public String formattedName;
    public String args;
    public String routeExtra;
    public DestInfo destInfo;
    public DynamicRouteInfo dynamicInfo;

    public byte[] rawData;
    public byte[] extraInfo;
    public byte[] data;
    public byte[] eventData;
    public boolean hasEvent;
    /** The route's flag, and the header the guidance engine is given with the route bytes. */
    public long flag;
    public int navDataExtra;
    // the block index and version of this route's navigation data when the engine is fed a dynamic
    // update; the route server sends one block of the first version, so both stay 0
    public int dataIndex;
    public int dataVersion;

    public RouteData() {
    }

    /**
     * Fills every time and distance alias. updateEtaEda later refreshes only etaMinutes, eta,
     * distance and eda; time, totalMinutes, routeLength and totalDistance keep these first values.
     */
    public RouteData(int etaMinutes, int distance) {
        this.etaMinutes = etaMinutes;
        this.eta = etaMinutes;
        this.time = etaMinutes;
        this.totalMinutes = etaMinutes;
        this.distance = distance;
        this.eda = distance;
        this.routeLength = distance;
        this.totalDistance = distance;
        this.parseTime = System.currentTimeMillis();
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        // A null id is stored as "", so getRouteId never returns null.
        this.routeId = routeId == null ? "" : routeId;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public RouteSection getStartPoint() {
        return startPoint;
    }

    public RouteSection getStart() {
        return startPoint;
    }

    public void setStartPoint(RouteSection startPoint) {
        this.startPoint = startPoint;
    }

    public RouteSection getEndPoint() {
        return endPoint;
    }

    public RouteSection getEnd() {
        return endPoint;
    }

    public void setEndPoint(RouteSection endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * Adds a stop; its index is its place in the list and its point index is the coordinate
     * index the server gave.
     */
    public void addWayPoint(RouteWayPoint wayPoint) {
        // index is the list position at the time of adding, so adding the same object twice leaves
        // it with the later index.
        wayPoint.index = wayPoints.size();
        wayPoint.pointIndex = wayPoint.coorIndex;
        wayPoints.add(wayPoint);
    }

    public int getWayPointCount() {
        return wayPoints.size();
    }

    public RouteWayPoint getWayPoint(int index) {
        return index >= 0 && index < wayPoints.size() ? wayPoints.get(index) : null;
    }

    public List<RouteWayPoint> getWayPoints() {
        // Returns a copy of the list, so changing it leaves the route's stops alone; the stop
        // objects themselves are shared.
        return new ArrayList<>(wayPoints);
    }

    public void setWayPoints(List<RouteWayPoint> list) {
        // Clearing first restarts indexes at 0. A null list leaves no stops, and each element must
        // be non-null.
        wayPoints.clear();
        if (list != null) {
            for (RouteWayPoint p : list) {
                addWayPoint(p);
            }
        }
    }

    public int getPassPointCount() {
        return wayPoints.size();
    }

    public int getPassedIndex() {
        return passedIndex;
    }

    public void setPassedIndex(int index) {
        // Clamped to -1..size, where size means every stop is passed. With 3 stops, 7 becomes 3
        // and -5 becomes -1.
        this.passedIndex = Math.max(-1, Math.min(index, wayPoints.size()));
    }

    /**
     * Marks the next pass point as reached: 2 when that was the last pass point, 1 when none was
     * left (the route's end is next), 0 otherwise.
     */
    public int setPassedNext() {
        // With 2 stops from -1, the calls return 0 and then 2, and every later call returns 1.
        // With no stops, the first call already returns 1.
        if (passedIndex + 1 >= wayPoints.size()) {
            passedIndex = wayPoints.size();
            return 1;
        }
        passedIndex++;
        return passedIndex == wayPoints.size() - 1 ? 2 : 0;
    }

    /** The time (s) and distance (m) left to the final destination. */
    public void updateEtaEda(int eta, int eda) {
        // Seconds are cut to whole minutes: 150 s gives 2.
        this.etaMinutes = eta / 60;
        this.eta = this.etaMinutes;
        this.distance = eda;
        this.eda = eda;
        // The final destination is numbered after the stops (0..size-1), and the last argument is
        // true once no distance is left.
        destinations.update(new RouteDestinations.DestinationInfo(wayPoints.size(), eda, eta, eda <= 0));
    }

    /** The time (s) and distance (m) left to a pass point. */
    public void updatePassPointEtaEda(int index, int eta, int eda) {
        // index is not checked against the number of stops here.
        destinations.update(new RouteDestinations.DestinationInfo(index, eda, eta, eda <= 0));
    }

    public RouteDestinations getDestinations() {
        return destinations;
    }

    /** The points at which the traffic colour changes, in the order of trafficIndexes. */
    public ArrayList<LatLng> getTrafficPoints() {
        ArrayList<LatLng> list = new ArrayList<>();
        for (Integer index : trafficIndexes) {
            // Null, negative or out-of-range indexes are skipped, so the list can be shorter than
            // trafficIndexes. E6 values divide by 1E6: 39915000 gives 39.915.
            if (index != null && index >= 0 && index < points.size()) {
                GeoPoint p = points.get(index);
                list.add(new LatLng(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6));
            }
        }
        return list;
    }

    public String getReportData() {
        // The report carries only the route id.
        return routeId;
    }

    public Object getNavEngine() {
        return navEngine;
    }

    public void setNavigation(Object engine) {
        this.navEngine = engine;
    }

    public RouteInfo getMainRouteData() {
        return mainRouteData;
    }

    public void setMainRouteData(RouteInfo info) {
        this.mainRouteData = info;
    }

    public RouteInfo getBackupRouteData() {
        return backupRouteData;
    }

    public void setBackupRouteData(RouteInfo info) {
        this.backupRouteData = info;
    }

    /** The destination key the server gave, sent back on a re-search toward the same place. */
    public static class DestInfo {
        public String destKey;
    }
}
