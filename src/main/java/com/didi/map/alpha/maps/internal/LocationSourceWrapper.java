/*
 * Forwards each location call to the LocationDelegate it holds; with a null delegate, or after
 * release, every call does nothing and the getters return null or false.
 */
package com.didi.map.alpha.maps.internal;

import android.location.Location;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.LocationSource;

public class LocationSourceWrapper
{
  LocationDelegate delegate = null;
  
  public LocationSourceWrapper(LocationDelegate paramLocationDelegate)
  {
    this.delegate = paramLocationDelegate;
    // never true; only keeps a reference to the hot-patch class
    if (Boolean.FALSE) {
      try
      {
        System.out.println(Hack.class);
      }
      catch (Throwable localThrowable) {}
    }
  }
  
  public void activate()
  {
    if (this.delegate != null) {
      this.delegate.activate();
    }
  }
  
  public void deactivate()
  {
    if (this.delegate != null) {
      this.delegate.deactivate();
    }
  }
  
  public final Location getLocation()
  {
    if (this.delegate != null) {
      return this.delegate.getLocation();
    }
    return null;
  }
  
  public boolean isActivated()
  {
    if (this.delegate != null) {
      return this.delegate.isActivated();
    }
    return false;
  }
  
  /**
   * Only clears the reference and does not forward deactivate, so call deactivate first if the
   * delegate is active.
   */
  public void release()
  {
    if (this.delegate != null) {
      this.delegate = null;
    }
  }
  
  public final void setLocationSource(LocationSource paramLocationSource)
  {
    if (this.delegate != null) {
      this.delegate.setLocationSource(paramLocationSource);
    }
  }
}
