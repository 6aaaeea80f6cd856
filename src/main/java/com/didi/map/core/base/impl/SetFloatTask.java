/*
 * Captures one float and, when run, passes it with the wrapper's engine handle to nativef24cf3;
 * the GL10 argument is not used.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetFloatTask implements MapRenderer.RenderTask {
   float value;
   MapJniWrapper wrapper;

   SetFloatTask(MapJniWrapper wrapper, float value) {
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
      this.wrapper.mapJni.nativef24cf3(this.wrapper.engineHandle, this.value);
   }
}
