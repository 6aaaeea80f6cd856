/*
 * Stores a GeoPoint, an int level and an animation flag, and on run sends them to nativee04015 as
 * longitude then latitude in E6 integers, followed by the level and the flag.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

class SetCenterTask implements MapRenderer.RenderTask {
   GeoPoint point;
   int level;
   boolean animated;
   MapJniWrapper wrapper;

   SetCenterTask(MapJniWrapper wrapper, GeoPoint point, int level, boolean animated) {
      this.wrapper = wrapper;
      this.point = point;
      this.level = level;
      this.animated = animated;
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable t) {
         }
      }
   }

   @Override
   public void run(GL10 gl) {
      // The GeoPoint is read here, not at construction, so a null point fails only when the task
      // runs.
      this.wrapper.mapJni.nativee04015(this.wrapper.engineHandle, this.point.getLongitudeE6(), this.point.getLatitudeE6(), this.level, this.animated);
   }
}
