/*
 * Captures one int and, when run, passes it with the wrapper's engine handle to native02559e;
 * nothing is checked or converted on the Java side.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetIndexTask implements MapRenderer.RenderTask {
   int index;
   MapJniWrapper wrapper;

   SetIndexTask(MapJniWrapper wrapper, int index) {
      this.wrapper = wrapper;
      this.index = index;
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable t) {
         }
      }
   }

   @Override
   public void run(GL10 gl) {
      this.wrapper.mapJni.native02559e(this.wrapper.engineHandle, this.index);
   }
}
