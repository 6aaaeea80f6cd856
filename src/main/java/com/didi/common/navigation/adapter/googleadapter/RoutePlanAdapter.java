/*
 * Wraps one route-plan response as RouteData and decodes its compressed geometry into map
 * coordinates. buildRoutePoints turns a base point plus running per-point offsets into Google
 * LatLng objects, and getPoints passes that list through GoogleMapConverter.toDidiLatLngList to
 * get the common LatLng type. getName returns the response's distance as a string and getCount
 * returns its eta, both read from the held response. getLineInfos returns an empty array and
 * getPoints is null-safe, while getPassPoints always returns null.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleMapConverter;
import com.didi.common.navigation.data.RouteData;
import com.didi.common.navigation.data.RoutePoint;
import com.didi.hotpatch.Hack;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanAdapter implements RouteData {

    private RoutePlanRes routePlan;

    public RoutePlanAdapter(RoutePlanRes routePlan) {
        this.routePlan = routePlan;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public List<LatLng> getPoints() {
        if (routePlan == null) {
            return null;
        }
        return GoogleMapConverter.toDidiLatLngList(buildRoutePoints());
    }

    private List<com.google.android.gms.maps.model.LatLng> buildRoutePoints() {
        // Zero geometry sets or more than one both give null, and getPoints passes that null
        // through the list converter unchanged; only an exactly single-set route is decoded.
        if (routePlan == null || routePlan.routeGeos == null || routePlan.routeGeos.size() != 1) {
            return null;
        }
        List<com.google.android.gms.maps.model.LatLng> allPoints = new ArrayList<com.google.android.gms.maps.model.LatLng>();

        DiffGeoPoints singleRoadSet = routePlan.routeGeos.get(0);
        if (singleRoadSet == null) {
            return allPoints;
        }
        // Running coordinates are kept in units of 0.00001 degree and divided by 100000 only when
        // each point is emitted.
        double globalLat = 0f, globalLng = 0f;
        DoublePoint base = singleRoadSet.base;
        if (base != null) {
            globalLat = base.lat.floatValue();
            globalLng = base.lng.floatValue();
            //坐标除以100000 后 代表的是 0.00001 地图的最小精度
            allPoints.add(new com.google.android.gms.maps.model.LatLng(globalLat / 100000, globalLng / 100000));
        }
        List<Integer> l = singleRoadSet.dlats;
        List<Integer> l2 = singleRoadSet.dlngs;
        // Offsets are applied only when both lists exist and have equal length; otherwise the
        // result holds just the base point, or nothing if base is also absent.
        if (l != null && l2 != null && l.size() == l2.size()) {
            //代表 offset 需要除以100
            for (int i = 0; i < l.size(); i++) {
                // Each step adds one hundredth of a base unit per offset, and the sum carries
                // forward. Example: base lat 3990000 gives 39.9; an offset of 150 adds 1.5, giving
                // 3990001.5, which is emitted as 39.900015.
                globalLat += l.get(i) / 100.0;
                globalLng += l2.get(i) / 100.0;
                allPoints.add(new com.google.android.gms.maps.model.LatLng(globalLat / 100000, globalLng / 100000));
            }
        }
        return allPoints;
    }

    @Override
    public String getName() {
        if (routePlan != null && routePlan.distance != null) {
            return routePlan.distance + "";
        }
        return null;
    }

    @Override
    public int getCount() {
        if (routePlan != null && routePlan.eta != null) {
            // The boxed eta is unboxed here; a missing response or eta reports 0.
            return routePlan.eta;
        }
        return 0;
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getLineInfos() {
        return new LineOptions.MultiColorLineInfo[0];
    }

    @Override
    public List<RoutePoint> getPassPoints() {
        return null;
    }
}
