/*
 * Turns navigation GpsPoints into MapLocations for a single LocationConsumer. It drops points from
 * other sources, points that repeat the last position within 700 ms, and cached points, and
 * records each accepted point in NavigationGlobal. The last accepted point is a static field
 * shared by every instance, and getLocation falls back to a LocationProvider only while that field
 * is empty. GPS or VDR status codes are passed to a single PositionListener.
 */
package com.didi.hawiinav.guidance;

import com.didi.hotpatch.Hack;
import com.didi.map.location.MapLocation;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;

public class LocationAdapter
  implements LocationSource
{
  private PositionListener naviEventListener;
  private LocationConsumer locationObserver;
  /**
   * Static, so all instances read and replace the same point.
   */
  private static GpsPoint lastLocation = null;
  private com.didi.navi.outer.navigation.LocationProvider locationProvider = null;

  public LocationAdapter()
  {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * Returns null for null or non-GPS/VDR points; the point's bearing fills both bearing and
   * direction, and the time is taken from the current clock.
   */
  private MapLocation toMapLocation(GpsPoint point)
  {
	if (point == null || !point.isGpsOrVdr()) {
	  return null;
	}
	MapLocation location = new MapLocation();
	location.type = 2;
	location.longitude = point.getLongitude();
	location.latitude = point.getLatitude();
	location.altitude = point.getAltitude();
	location.bearing = point.getBearing();
	location.direction = point.getBearing();
	location.accuracy = point.getAccuracy();
	location.speed = point.getSpeed();
	location.time = System.currentTimeMillis();
    // An accuracy within 1e-5 of zero takes the last point's accuracy; onLocationUpdate calls this
    // before replacing lastLocation, so there it is the previous accepted point.
    if (lastLocation != null && Math.abs(point.getAccuracy()) < 1e-05) {
      location.accuracy = lastLocation.getAccuracy();
    }
    return location;
  }

  public void onLocationUpdate(final GpsPoint paramGpsPoint, int status, String paramString)
  {
	if (status != 0 || paramGpsPoint == null || !paramGpsPoint.isGpsOrVdr()) {
      return;
    }
	// Drops a point at the same position that arrives under 700 ms after the last one: last time
	// 1000 and new time 1500 give 500, so it is dropped; a time of 0 or less skips this check.
	if (lastLocation != null && paramGpsPoint.time > 0) {
      long l = paramGpsPoint.time - lastLocation.time;
      if ((l < 700) && (lastLocation.isSamePosition(paramGpsPoint))) {
        NavLog.log("onLocationChanged return.");
        return;
      }
    }
	// A cached point is accepted only while no last point exists.
	if (paramGpsPoint != null && paramGpsPoint.cached && lastLocation != null) {
      NavLog.log("onLocationChanged isCache return.");
      return;
    }
	// The globals and lastLocation are updated even when no observer is set.
	NavigationGlobal.setRealPos(paramGpsPoint);
    NavigationGlobal.addGpsPoint(paramGpsPoint);
	MapLocation mapLocation = toMapLocation(paramGpsPoint);
	lastLocation = paramGpsPoint;
	if ((locationObserver != null) && (mapLocation != null)) {
      locationObserver.onLocationChanged(mapLocation);
      return;
    }
    NavLog.log("mLocationObserver == null && loc == null");
  }

  @Override
  public double getSpeed()
  {
	MapLocation location = getLocation();
    if (location == null) {
      return 0.0D;
    }
    return location.speed;
  }

  @Override
  public MapLocation getLocation()
  {
	// Seeds the shared point from the provider only when none exists yet.
	if (lastLocation == null && this.locationProvider != null) {
      lastLocation = this.locationProvider.getLastKnownLocation();
    }
    if (lastLocation == null) {
      return null;
    }
    return toMapLocation(lastLocation);
  }

  /**
   * Each slot holds one listener: adding replaces the current one, and removing clears it whatever
   * argument is passed.
   */
  @Override
  public void addPositionListener(PositionListener paramPositionListener)
  {
    this.naviEventListener = paramPositionListener;
  }

  @Override
  public void addNavStateListener(LocationConsumer paramLocationObserver)
  {
    this.locationObserver = paramLocationObserver;
  }

  @Override
  public void removePositionListener(PositionListener paramPositionListener)
  {
    this.naviEventListener = null;
  }

  @Override
  public void removeNavStateListener(LocationConsumer paramLocationObserver)
  {
    this.locationObserver = null;
  }

  public void setLocationProvider(com.didi.navi.outer.navigation.LocationProvider paramLocationProvider)
  {
    this.locationProvider = paramLocationProvider;
  }

  /**
   * Codes 0, 1, 3 and 4 reach onGpsStatus unchanged when a PositionListener is set; other codes
   * and sources that are neither GPS nor VDR are ignored.
   */
  public void onStatusUpdate(String paramString1, int paramInt, String paramString2)
  {
    if (!GpsPoint.isGpsOrVdrSource(paramString1)) {
      return;
    }
    int i;
    if (paramInt == 1)
    {
      if (this.naviEventListener == null) {
        return;
      }
      i = 1;
    }
    else if (paramInt == 0)
    {
      if (this.naviEventListener != null) {
        this.naviEventListener.onGpsStatus(0);
      }
      return;
    }
    else if (paramInt == 3)
    {
      if (this.naviEventListener == null) {
        return;
      }
      i = 3;
    }
    else if ((paramInt == 4) && (this.naviEventListener != null)) {
      i = 4;
    }
    else {
      return;
    }
    this.naviEventListener.onGpsStatus(i);
  }
}
