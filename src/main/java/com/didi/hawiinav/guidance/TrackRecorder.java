/*
 * Feeds car positions with bearings, one at a time, into a PathAnimator bound to a car marker. It
 * clears that buffer first when a new point lies far from the previous one.
 */
package com.didi.hawiinav.guidance;

import com.didi.hotpatch.Hack;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TrackRecorder
  {
    private PathAnimator pointBuffer;
    private LatLng lastPoint = null;

    public TrackRecorder(CarMarker carMarker)
    {
    	pointBuffer = new PathAnimator(carMarker);
    	if (Boolean.FALSE) {
    	  try {
    	    System.out.println(Hack.class);
    	  } catch (Throwable e) {}
    	}
    }

    /**
     * Synchronized so lastPoint and the buffer change together; a null point returns before
     * lastPoint is touched, and each accepted point goes to the animator as a one-element list.
     */
    synchronized public void addPoint(LatLng latLng, float bearing)
    {
      if (latLng == null) {
        return;
      }
      List<PointBearing> list = new ArrayList<PointBearing>();
      
      // a jump of more than 2000 drops the buffered track
      if ((this.lastPoint != null) && ((float) CoordinateUtils.distance(this.lastPoint.latitude, this.lastPoint.longitude, latLng.latitude, latLng.longitude) > 2000.0F))
      {
    	 pointBuffer.clear();
      }
      PointBearing point = new PointBearing();
      point.point = latLng;
      point.bearing = bearing;
      list.add(point);
      pointBuffer.addPoints(list);
      this.lastPoint = latLng;
    }
  }
