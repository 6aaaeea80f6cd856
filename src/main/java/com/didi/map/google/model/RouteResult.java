/*
 * Plain mutable result record holding a description, a point list, a step count and a step list;
 * nothing keeps stepCount equal to the list size.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteResult {
	
	public String description;
	public List<LatLng> points;
	public int stepCount;
	public ArrayList<RouteStep> steps;
	
	public RouteResult() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
}
