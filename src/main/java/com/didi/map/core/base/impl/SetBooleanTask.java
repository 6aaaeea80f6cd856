/*
 * Captures one boolean at construction and, when run, passes it with the wrapper's engine handle
 * to native205358; the GL10 argument is ignored.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetBooleanTask implements MapRenderer.RenderTask {
   boolean value;
   MapJniWrapper wrapper;

   SetBooleanTask(MapJniWrapper wrapper, boolean value) {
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
      this.wrapper.mapJni.native205358(this.wrapper.engineHandle, this.value);
   }
}
