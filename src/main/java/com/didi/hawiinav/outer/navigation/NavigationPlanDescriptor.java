/*
 * Presents one planned route's RouteData through the TrafficInfo interface and as destination
 * states. Getters that read routeData return null or 0 when it is missing. Route points and way
 * points come from a RouteProvider proxy when one is set and VersionUtil does not match
 * NavDebugLog.version. Otherwise they are converted from routeData's GeoPoints into LatLng values.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.utils.VersionUtil;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteDestinations.DestinationInfo;
import com.didi.hawiinav.route.data.RouteWayPoint;
import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.RouteProvider;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.WayPoint;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

public class NavigationPlanDescriptor implements TrafficInfo {

    /**
     * Optional source of points and way points. When set, it takes over from routeData in
     * getTrafficPoints and getTrafficWayPoints unless the version check matches.
     */
    private RouteProvider routeProxy = null;
    public final RouteData routeData;

    public NavigationPlanDescriptor(final RouteData routeData) {
        this.routeData = routeData;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public long getRouteLength() {
        if (routeData != null) {
            return routeData.routeLength;
        }
        return 0;
    }

    /**
     * Wraps whatever destination the index yields; a null DestinationInfo still produces a state
     * object whose getters report -1 or false.
     */
    public NavigationWrapper.DestinationState getDestinationState(int index) {
        if (routeData == null) {
            return null;
        }
        DestinationInfo destinationInfo = routeData.getDestinations().getDestination(index);
        return new DestinationStateImpl(destinationInfo);
    }

    /**
     * Read-only adapter: each getter forwards to the DestinationInfo, or when it is null returns
     * -1 (false for isArrived).
     */
    private static class DestinationStateImpl implements NavigationWrapper.DestinationState {
        private DestinationInfo destinationInfo;

        DestinationStateImpl(final DestinationInfo destinationInfo) {
            this.destinationInfo = destinationInfo;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public int getDestinationIndex() {
            if (destinationInfo != null) {
                return destinationInfo.getDestinationIndex();
            }
            return -1;
        }

        @Override
        public int getDistanceToTarget() {
            if (destinationInfo != null) {
                return destinationInfo.getDistanceToTarget();
            }
            return -1;
        }

        @Override
        public int getTimeToTarget() {
            if (destinationInfo != null) {
                return destinationInfo.getTimeToTarget();
            }
            return -1;
        }

        @Override
        public boolean isArrived() {
            if (destinationInfo != null) {
                return destinationInfo.isArrived();
            }
            return false;
        }

    }

    public void setRouteProxy(RouteProvider routeProxy) {
        NavDebugLog.log("NavigationPlanDescriptor setRouteProxy proxy:" + (routeProxy == null));
        this.routeProxy = routeProxy;
    }

    @Override
    public ArrayList<Integer> getTrafficIndexes() {
        // Like the other getters this checks routeData for null.
        if (routeData == null) {
            return null;
        }
        return routeData.trafficIndexes;
    }
    @Override
    public String getRoadName() {
        if (routeData == null) {
            return null;
        }
        return routeData.roadName;
    }
    /**
     * Returns the route id as the description text.
     */
    @Override
    public String getTrafficDescription() {
        if (routeData == null) {
            return null;
        }
        return routeData.getRouteId();
    }

    public NavigationWrapper.DestinationState getCurrentDestinationState() {
        if (routeData == null) {
            return null;
        }
        DestinationInfo destinationInfo = routeData.getDestinations().getCurrentDestination();
        return new DestinationStateImpl(destinationInfo);
    }

    /**
     * Returns null when there is no route data or the point list is null or empty. Null points and
     * failed conversions are skipped, so the result can be shorter than routePoints, or even
     * empty. The proxy branch is checked first and is taken even when routeData is null.
     */
    @Override
    public List<LatLng>getTrafficPoints() {
        List<LatLng> list = null;
        if (routeProxy != null && !VersionUtil.matches(NavDebugLog.version)) {
            NavDebugLog.log("NavigationPlanDescriptor getRoutePoints proxy");
            list = routeProxy.getRoutePoints();
        } else if (routeData == null) {
            list = null;
        } else {
            NavDebugLog.log("NavigationPlanDescriptor getRoutePoints normal routeid = " + routeData.getRouteId());
            ArrayList<GeoPoint> points = routeData.routePoints;
            if (points == null) {
                list = null;
            } else {
                int size = points.size();
                if (size == 0) {
                    list = null;
                } else {
                    list = new ArrayList(size);
                    for(int i=0;i<size;i++) {
                        GeoPoint pa = points.get(i);
                        if (pa != null) {
                            LatLng latLng = NaviWrapperState.toLatLng(pa);
                            if (latLng != null){
                                list.add(latLng);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns routeData.time, logging it, or 0 when there is no route data.
     */
    @Override
    public int getTrafficLevel() {
        if (routeData == null) {
            NavLog.log("navsdk","getTime route==null");
            return 0;
        } else {
            NavLog.log("navsdk", "getTime:" + routeData.time);
        }
        return routeData.time;
    }

    /**
     * Returns null when there is no route data, no way points or no route points. A way point is
     * kept only if it is non-null, its index is non-negative and its pointIndex lies inside
     * routePoints; for example, with 10 route points a pointIndex of 10 is dropped. A kept way
     * point takes its position from that route point and its index from the loop counter, so
     * dropped entries leave gaps in the numbering.
     */
    @Override
    public List<WayPoint> getTrafficWayPoints() {
        List<WayPoint> list = null;
        if (routeProxy != null && !VersionUtil.matches(NavDebugLog.version)) {
            NavDebugLog.log("NavigationPlanDescriptor getWayPoints proxy");
            list = routeProxy.getWayPoints();
        } else if (routeData == null) {
            list = null;
        } else {
            int wayPointCount = routeData.getWayPointCount();
            if (wayPointCount <= 0) {
                list = null;
            } else {
                ArrayList<GeoPoint> points = routeData.routePoints;
                if (points == null) {
                    list = null;
                } else if (points.size() == 0) {
                    list = null;
                } else {
                    list = new ArrayList<WayPoint>();
                    for(int i=0;i<wayPointCount;i++) {
                        RouteWayPoint routeWayPoint = routeData.getWayPoint(i);
                        if (routeWayPoint!= null&&routeWayPoint.index>=0&&routeWayPoint.pointIndex<points.size()&&routeWayPoint.pointIndex>=0){
                            WayPoint wayPoint = new WayPoint();
                            wayPoint.type = routeWayPoint.pointIndex;
                            wayPoint.position = NaviWrapperState.toLatLng(points.get(routeWayPoint.pointIndex));
                            wayPoint.index = i;
                            list.add(wayPoint);
                        }
                    }
                }
            }
        }
        return list;
    }
}
