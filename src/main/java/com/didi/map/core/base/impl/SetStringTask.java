/*
 * Captures a string and, when run, passes it with the wrapper's engine handle to native839cdc; the
 * reference is passed as is, so null is not filtered here.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetStringTask implements MapRenderer.RenderTask {
   String value;
   MapJniWrapper wrapper;

   SetStringTask(MapJniWrapper wrapper, String value) {
      this.wrapper = wrapper;
      this.value = value;
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable t) {
         }
      }
   }

   @Override
   public void run(GL10 gl) {
      this.wrapper.mapJni.native839cdc(this.wrapper.engineHandle, this.value);
   }
}
