/*
 * Captures one int and, when run, passes it unchanged with the wrapper's engine handle to
 * native71b111; the GL10 argument is not used.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetModeTask implements MapRenderer.RenderTask {

   int mode;
   MapJniWrapper wrapper;

   SetModeTask(MapJniWrapper wrapper, int mode) {
      this.wrapper = wrapper;
      this.mode = mode;
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable t) {
         }
      }
   }

   @Override
   public void run(GL10 gl) {
      this.wrapper.mapJni.native71b111(this.wrapper.engineHandle, this.mode);
   }
}
