/*
 * Angle helpers: one folds the difference of two angles into the range from -180 to 180 degrees,
 * and one gives the bearing between two points.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.outer.model.LatLng;

public class GeoUtils {
	public GeoUtils(){
		
	}
	
	 public static float normalizeAngleDiff(float angle,float angle1){
		 float a = angle -angle1;
		 if (a<-180) {
			 a +=360;
		 }
		 if (a>180) {
			a -=360;
		 }
		 return a;
	 }
	 
	 public static float computeBearing(LatLng start, LatLng end){
		 float b = 0.0F;
		 if(start!=null&&end!=null){
			 // Subtracts atan2 of the coordinate deltas, in degrees, from 90: due east gives
			 // atan2(0,1)=0 and so 90, due north gives atan2(1,0)=90 degrees and so 0; a null
			 // endpoint gives 0.
			 b = (float)(90-(Math.atan2(end.latitude-start.latitude, end.longitude-start.longitude)/Math.PI)*180.0f);
		 }
		 return b;
	 }
}
