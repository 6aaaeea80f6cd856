/*
 * Callback that receives a touched overlay, a flag and a geographic point, and returns a boolean.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.core.point.GeoPoint;

public abstract interface MapTouchListener
{
  public abstract boolean onTouch(AdaptOverlay paramAdaptOverlay, boolean paramBoolean, GeoPoint paramGeoPoint);
}
