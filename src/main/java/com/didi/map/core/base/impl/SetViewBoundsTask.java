/*
 * On run, makes two native calls in a fixed order: nativebe777e with the RectF edges, then
 * native923a1a with the center as E6 longitude and latitude plus the animation flag.
 */
package com.didi.map.core.base.impl;

import android.graphics.RectF;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

class SetViewBoundsTask implements MapRenderer.RenderTask {
   RectF bounds;
   boolean animated;
   GeoPoint center;
   MapJniWrapper wrapper;

   SetViewBoundsTask(MapJniWrapper wrapper, RectF bounds, GeoPoint center, boolean animated) {
      this.wrapper = wrapper;
      this.bounds = bounds;
      this.center = center;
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
      // The edges go as top, left, bottom, right, not in RectF's own left, top, right, bottom
      // order.
      this.wrapper.mapJni.nativebe777e(this.wrapper.engineHandle, this.bounds.top, this.bounds.left, this.bounds.bottom, this.bounds.right);
      // A null center throws only after the bounds call has already gone through.
      this.wrapper.mapJni.native923a1a(this.wrapper.engineHandle, this.center.getLongitudeE6(), this.center.getLatitudeE6(), this.animated);
   }
}
