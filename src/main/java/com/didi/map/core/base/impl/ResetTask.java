/*
 * Holds a MapJniWrapper and, when a MapRenderer runs it, calls native6436fc with the wrapper's
 * engine handle; no other data is passed.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class ResetTask implements MapRenderer.RenderTask {

    MapJniWrapper wrapper;

    ResetTask(MapJniWrapper wrapper) {
        this.wrapper = wrapper;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void run(GL10 gl) {
        this.wrapper.mapJni.native6436fc(this.wrapper.engineHandle);
    }
}
