/*
 * Wraps either a driver or a passenger route response and offers one set of getters over both. The
 * constructor that runs sets isDriverRoute, and every getter branches on it to read the matching
 * response. Route points come from base-plus-deltas decoding in decodePoints, distance comes back
 * as a string and eta as an int.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class OrderRouteHolder {

	/**
	 * Stays true unless the passenger constructor runs, and picks which of the two response fields
	 * the getters read.
	 */
	private boolean isDriverRoute = true;
	private DriverOrderRouteRes driverRouteRes;
	private MapPassengeOrderRouteRes passengerRouteRes;
	
	public OrderRouteHolder(DriverOrderRouteRes driverRouteRes) {
		this.driverRouteRes = driverRouteRes;
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	public OrderRouteHolder(MapPassengeOrderRouteRes passengerRouteRes){
		isDriverRoute = false;
		this.passengerRouteRes = passengerRouteRes;
	}
	
	/**
	 * 获取路线的点集
	 */
	public List<LatLng> getRoutePoints(){
		if(isDriverRoute){
			// The driver path needs a non-empty routeGeos list and decodes only its first entry,
			// ignoring any others.
			if(driverRouteRes==null || driverRouteRes.routeGeos==null
					|| driverRouteRes.routeGeos.size()<=0){
				return null;
			}
			return decodePoints(driverRouteRes.routeGeos.get(0));
		}
		if(passengerRouteRes==null){
			return null;
		}
		return decodePoints(passengerRouteRes.routePoints);
	}
	
	/**
	 * Returns the distance as a decimal string, so 1200 becomes "1200", or null when it is absent;
	 * a missing eta becomes 0 instead.
	 */
	public String getDistance(){
		if(isDriverRoute){
			if(driverRouteRes==null || driverRouteRes.distance==null){
				return null;
			}
			return driverRouteRes.distance+"";
		}
		if(passengerRouteRes==null || passengerRouteRes.distance==null){
			return null;
		}
		return passengerRouteRes.distance+"";
	}
	
	public int getEta(){
		if(isDriverRoute){
			if(driverRouteRes==null || driverRouteRes.eta==null){
				return 0;
			}
			return driverRouteRes.eta;
		}
		if(passengerRouteRes==null || passengerRouteRes.eta==null){
			return 0;
		}
		return passengerRouteRes.eta;
	}
	
	/**
	 * Returns null for a null input; otherwise returns the base point in units of 1e-5 degree,
	 * then one point per delta pair, with each delta adding a hundredth of a unit.
	 */
	private List<LatLng> decodePoints(DiffGeoPoints diffPoints){
		if(diffPoints == null){
			return null;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		if(diffPoints==null){
			return points;
		}
		
		double preLat = 0, preLng = 0, nextLat, nextLng;
		
		DoublePoint base = diffPoints.base;
		if(base!=null){
			// floatValue narrows the base to float precision before the division.
			preLat = base.lat.floatValue();
			preLng = base.lng.floatValue();
			nextLat = preLat/100000.0;
			nextLng = preLng/100000.0;
			points.add(new LatLng(nextLat, nextLng));
		}
		List<Integer> dlats = diffPoints.dlats;
		List<Integer> dlngs = diffPoints.dlngs;
		// Missing or unequal delta lists keep only the base point.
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
}
