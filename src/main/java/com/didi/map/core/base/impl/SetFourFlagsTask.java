/*
 * Captures four booleans and, when run, hands them to nativeae2cd4 after the engine handle in the
 * same order as the constructor arguments, so swapping arguments at a call site changes which flag
 * the native side receives.
 */
package com.didi.map.core.base.impl;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

class SetFourFlagsTask implements MapRenderer.RenderTask {

    boolean flag1;

    boolean flag2;

    boolean flag3;

    boolean flag4;

    MapJniWrapper wrapper;

    SetFourFlagsTask(MapJniWrapper wrapper, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        this.wrapper = wrapper;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void run(GL10 gl) {
        this.wrapper.mapJni.nativeae2cd4(this.wrapper.engineHandle, this.flag1, this.flag2, this.flag3, this.flag4);
    }
}
