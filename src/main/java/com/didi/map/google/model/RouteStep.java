/*
 * Plain mutable record of one route step: start and end indices, a type code, and start and end
 * points, all left unset by the constructor.
 */
package com.didi.map.google.model;

import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.LatLng;

public class RouteStep {
	
	public int startIndex;
	public int endIndex;
	public int stepType;
	public LatLng startPoint;
	public LatLng endPoint;
	
	public RouteStep() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
}
