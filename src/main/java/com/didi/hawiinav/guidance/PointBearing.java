/*
 * A map point paired with a bearing; TrackRecorder wraps each incoming position in one.
 */
package com.didi.hawiinav.guidance;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

class PointBearing
{
  public LatLng point;
  public float bearing;

  PointBearing() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
}
