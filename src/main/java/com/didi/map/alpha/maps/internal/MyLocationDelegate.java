/*
 * Shows the device location as a marker plus an accuracy circle, fed by a replaceable location
 * source. activate gives the source a listener. Each fix that listener receives is copied into
 * lastLocation, moves the marker and circle or creates them, and is passed on to the optional
 * change listener. deactivate removes both shapes and detaches the source, and destroy also drops
 * the marker and circle controls.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.LocationSource;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;

public class MyLocationDelegate
  extends LocationDelegate
{
  /**
   * An ARGB colour with alpha 102 out of 255, so the circle fill is partly transparent; the stroke
   * colour 0 makes the outline fully transparent.
   */
  private int circleColor = Color.argb(102, 0, 163, 255);
  private MarkerControl markerControl = null;
  private CircleControl circleControl = null;
  private LocationSource.OnLocationChangedListener locationChangedListener = null;
  private LocationSource locationSource = null;
  private boolean activated = false;
  private CarMarker myMarker = null;
  private Circle myCircle = null;
  private DidiMap.OnMyLocationChangeListener myLocationChangeListener = null;
  private Location lastLocation = null;
  
  public MyLocationDelegate(MarkerControl paramMarkerControl, CircleControl paramCircleControl, Context paramContext)
  {
    this.markerControl = paramMarkerControl;
    this.circleControl = paramCircleControl;
    // never true; only keeps a reference to the hot-patch class
    if (Boolean.FALSE) {
      try
      {
        System.out.println(Hack.class);
      }
      catch (Throwable localThrowable) {}
    }
  }
  
  private LocationSource.OnLocationChangedListener createLocationListener()
  {
    return new LocationSource.OnLocationChangedListener()
    {
      {
        // never true; only keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
          try
          {
            System.out.println(Hack.class);
          }
          catch (Throwable localThrowable) {}
        }
      }
      
      @Override
      public void onLocationChanged(Location paramAnonymousLocation)
      {
        if (paramAnonymousLocation == null) {
          return;
        }
        // The first fix is copied whole. Later fixes overwrite seven fields of that same copy, so
        // other fields, such as bearing, keep the values from the first fix.
        if (MyLocationDelegate.this.lastLocation == null)
        {
          MyLocationDelegate.this.lastLocation = new Location(paramAnonymousLocation);
        }
        else
        {
          MyLocationDelegate.this.lastLocation.setLongitude(paramAnonymousLocation.getLongitude());
          MyLocationDelegate.this.lastLocation.setLatitude(paramAnonymousLocation.getLatitude());
          MyLocationDelegate.this.lastLocation.setAccuracy(paramAnonymousLocation.getAccuracy());
          MyLocationDelegate.this.lastLocation.setProvider(paramAnonymousLocation.getProvider());
          MyLocationDelegate.this.lastLocation.setTime(paramAnonymousLocation.getTime());
          MyLocationDelegate.this.lastLocation.setSpeed(paramAnonymousLocation.getSpeed());
          MyLocationDelegate.this.lastLocation.setAltitude(paramAnonymousLocation.getAltitude());
        }
        // The shapes are redrawn before the outside listener is told, and both receive the
        // incoming object, not the stored copy.
        MyLocationDelegate.this.updateLocation(paramAnonymousLocation);
        if (MyLocationDelegate.this.myLocationChangeListener != null) {
          MyLocationDelegate.this.myLocationChangeListener.onMyLocationChange(paramAnonymousLocation);
        }
      }
    };
  }
  
  private void updateLocation(Location paramLocation)
  {
    if (paramLocation == null) {
      return;
    }
    LatLng localLatLng = new LatLng(paramLocation.getLatitude(), paramLocation.getLongitude());
    // The circle is created with radius 1 and then takes the fix's accuracy as its radius right
    // away; for example, an accuracy of 25 gives a radius of 25.
    if (this.myCircle == null)
    {
      CircleOptions localCircleOptions = new CircleOptions();
      localCircleOptions.radius(1.0D).fillColor(this.circleColor).strokeColor(0);
      this.myCircle = this.circleControl.addCircle(localCircleOptions);
    }
    this.myCircle.setCenter(localLatLng);
    this.myCircle.setRadius(paramLocation.getAccuracy());
    if (this.myMarker == null)
    {
      MarkerOptions localMarkerOptions = new MarkerOptions();
      localMarkerOptions.anchor(0.5F, 0.5F);
      localMarkerOptions.position(new LatLng(paramLocation.getLatitude(), paramLocation.getLongitude()));
      localMarkerOptions.icon(BitmapDescriptorFactory.fromAsset("map/mark_location_big.png"));
      this.myMarker = this.markerControl.addMarker(localMarkerOptions, this.markerControl);
    }
    else
    {
      this.myMarker.setPosition(new LatLng(paramLocation.getLatitude(), paramLocation.getLongitude()));
    }
    this.myMarker.setPosition(localLatLng);
  }
  
  /**
   * Without a source, nothing starts and the method returns false. Otherwise the shapes are shown
   * again, and the source is activated only on the first call; later calls just return true.
   */
  @Override
  boolean activate()
  {
    if (this.locationSource == null) {
      return false;
    }
    if (this.locationChangedListener == null) {
      this.locationChangedListener = createLocationListener();
    }
    if (this.myMarker != null) {
      this.myMarker.setVisible(true);
    }
    if (this.myCircle != null) {
      this.myCircle.setVisible(true);
    }
    if (this.activated) {
      return true;
    }
    this.activated = true;
    this.locationSource.activate(this.locationChangedListener);
    return true;
  }
  
  /**
   * The shapes are removed even when not active, but the source is detached only when active. The
   * source is then set to null, so activate returns false until setLocationSource supplies a new
   * one.
   */
  @Override
  void deactivate()
  {
    if (this.myMarker != null)
    {
      this.myMarker.setVisible(false);
      this.myMarker.remove();
      this.myMarker = null;
    }
    if (this.myCircle != null)
    {
      this.myCircle.setVisible(false);
      this.myCircle.remove();
      this.myCircle = null;
    }
    if (!this.activated) {
      return;
    }
    this.activated = false;
    this.locationChangedListener = null;
    if (this.locationSource != null)
    {
      this.locationSource.activate(null);
      this.locationSource.deactivate();
      this.locationSource = null;
    }
  }
  
  public void destroy()
  {
    deactivate();
    this.markerControl = null;
    this.circleControl = null;
  }
  
  /**
   * Returns a copy, so callers cannot change the stored fix; the result is null until the first
   * fix arrives.
   */
  @Override
  Location getLocation()
  {
    if (this.lastLocation == null) {
      return null;
    }
    return new Location(this.lastLocation);
  }
  
  @Override
  boolean isActivated()
  {
    return this.activated;
  }
  
  /**
   * When already active, the previous source is stopped and a new source is started with the
   * existing listener; setting null while active leaves no source running.
   */
  @Override
  void setLocationSource(LocationSource paramLocationSource)
  {
    // Setting the same source again while active skips the stop and calls activate on it again
    // with the same listener.
    if (this.activated && this.locationSource != null && this.locationSource != paramLocationSource)
    {
      this.locationSource.activate(null);
      this.locationSource.deactivate();
    }
    this.locationSource = paramLocationSource;
    if (this.activated)
    {
      if (paramLocationSource == null) {
        return;
      }
      this.locationSource.activate(this.locationChangedListener);
    }
  }
  
  /**
   * The listener reads this field on every fix, so replacing it takes effect at once, and null
   * stops the callbacks.
   */
  public void setOnMyLocationChangeListener(DidiMap.OnMyLocationChangeListener paramOnMyLocationChangeListener)
  {
    this.myLocationChangeListener = paramOnMyLocationChangeListener;
  }
}
