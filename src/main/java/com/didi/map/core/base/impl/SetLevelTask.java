/*
 * Captures one int and, when run, passes it unchanged with the wrapper's engine handle to
 * native114cf6; the GL10 argument is not used.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetLevelTask implements MapRenderer.RenderTask {
   int level;
   MapJniWrapper wrapper;

   SetLevelTask(MapJniWrapper wrapper, int level) {
      this.wrapper = wrapper;
      this.level = level;
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable t) {
         }
      }
   }

   @Override
   public void run(GL10 gl) {
      this.wrapper.mapJni.native114cf6(this.wrapper.engineHandle, this.level);
   }
}
