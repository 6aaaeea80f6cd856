/*
 * Engine-side callback for cancellation, off-route reports with a code and an event, and a newly
 * set route.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;

public abstract interface NavCallback
{
  public abstract void cancel();
  
  public abstract void onOffRoute(int index, NavEvent nevt);
  
  public abstract void onRouteSet(RouteData routeData);
}
