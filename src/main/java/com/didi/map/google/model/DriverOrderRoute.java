/*
 * Wraps a driver route response and exposes its polyline, distance and eta with null-safe
 * defaults. getRoutePoints hands the response to decodeRoutePoints, which rebuilds absolute
 * coordinates from a base point plus cumulative integer deltas.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DriverOrderRoute {

	private DriverOrderRouteRes driverRouteRes;

	public DriverOrderRoute(DriverOrderRouteRes driverRouteRes) {
		this.driverRouteRes = driverRouteRes;
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	/**
	 * 获取路线的点集
	 */
	public List<LatLng> getRoutePoints(){
		if(driverRouteRes==null){
			return null;
		}
		return decodeRoutePoints(driverRouteRes);
	}
	
	/**
	 * 把返回的差分数据转成起始点和点集
	 */
	private List<LatLng> decodeRoutePoints(DriverOrderRouteRes overviewPolyline){
		// Exactly one route geometry entry is accepted; an empty or multi-entry list yields null
		// rather than an empty list.
		if(overviewPolyline==null||overviewPolyline.routeGeos==null||
				overviewPolyline.routeGeos.size()!=1){
			return null;
		}
		
		List<LatLng> points = new ArrayList<LatLng>();
		
		DiffGeoPoints diffPoints = overviewPolyline.routeGeos.get(0);
		if(diffPoints==null){
			return points;
		}
		
		// Coordinates add up in units of 1e-5 degree, and each delta is a hundredth of that unit.
		// For example, base lat 3990000 gives 39.9, then a delta of 150 gives 3990001.5, which is
		// 39.900015.
		double preLat = 0, preLng = 0, nextLat, nextLng;
		
		DoublePoint base = diffPoints.base;
		if(base!=null){
			// The base is narrowed through floatValue before use, so it carries only float
			// precision.
			preLat = base.lat.floatValue();
			preLng = base.lng.floatValue();
			nextLat = preLat/100000.0;
			nextLng = preLng/100000.0;
			points.add(new LatLng(nextLat, nextLng));
		}
		List<Integer> dlats = diffPoints.dlats;
		List<Integer> dlngs = diffPoints.dlngs;
		// Missing or unequal delta lists leave only the base point, or an empty list when there is
		// no base.
		if(dlats==null|| dlngs==null || dlats.size()!= dlngs.size()){
			return points;
		}
		for(int i=0; i<dlats.size(); i++){
			preLat = preLat + (dlats.get(i)/100.0);
			preLng = preLng + (dlngs.get(i)/100.0);
			nextLat = preLat / 100000.0;
			nextLng = preLng / 100000.0;
			points.add(new LatLng(nextLat, nextLng));
		}
		return points;
	}
	
	public int getDistance(){
		if(driverRouteRes==null){
			return 0;
		}
		// A missing distance is reported as 0, the same as a missing response.
		return driverRouteRes.distance == null ? 0 : driverRouteRes.distance;
	}
	
	public int getEta(){
		if(driverRouteRes==null){
			return 0;
		}
		return driverRouteRes.eta == null ? 0 : driverRouteRes.eta;
	}
}
