package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;

/**
 * Copy constructor takes its own copy of the section, so later edits to the argument do not leak
 * in.
 */
public class RouteParams {
  public int mode = 1;
  public GeoPoint startPoint;
  public GeoPoint endPoint;
  public String remark = "";
  public int type;
  public RouteSection routeData;
  public byte flag;
  /** Where the pass node may lie: the corners of its bounding box and the map scale. */
  public GeoPoint boundLeft;
  public GeoPoint boundRight;
  public int scale;
  
  public RouteParams() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  public RouteParams(RouteSection paramRouteData)
  {
    // A null section throws here.
    this.routeData = paramRouteData.copy();
    this.flag = 0;
  }
}
