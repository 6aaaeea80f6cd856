/*
 * One step of a marker's path: the target point, whether the marker turns toward it, and the
 * duration the animator spends reaching it. Its fields are set only in the constructor, and the
 * getters expose the target, the rotate flag and the duration.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.hotpatch.Hack;
import com.didi.map.hawaii.slidingdowngrade.model.SlidingPoint;

/**
 * 轨迹步骤定义类
 */
public class SlidingStep {
    private int duration;
    private SlidingPoint target;
    private boolean rotate;
    private float bearing;

    public SlidingStep(SlidingPoint target, boolean rotate, float bearing, int duration) {
        this.target = target;
        this.rotate = rotate;
        this.bearing = bearing;
        this.duration = duration;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public SlidingPoint getTarget() {
        return target;
    }

    public boolean getRotate() {
        return rotate;
    }

    public int getDuration() {
        return duration;
    }
}
