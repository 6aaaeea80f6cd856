/*
 * Captures a string and, when run, passes it with the wrapper's engine handle to nativec4e6aa; the
 * reference is passed as is, so null is not filtered here.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetNameTask implements MapRenderer.RenderTask {
    MapJniWrapper wrapper;

    String name;

    SetNameTask(MapJniWrapper wrapper, String name) {
        this.wrapper = wrapper;
        this.name = name;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void run(GL10 gl) {
        this.wrapper.mapJni.nativec4e6aa(this.wrapper.engineHandle, this.name);
    }
}
