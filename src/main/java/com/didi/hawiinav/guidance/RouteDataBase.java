/*
 * Abstract base holding an index, a label, and start and end route sections; it declares no
 * behaviour of its own.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;

public abstract class RouteDataBase
{
  public int index;
  public String label;
  public RouteSection startRoute;
  public RouteSection endRoute;
  
  public RouteDataBase() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
}
