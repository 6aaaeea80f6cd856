/*
 * Plain holder of an animated object's name, position and rotation, with public fields and no
 * logic; DownGradeSlidingAnimator.start uses its name to name the animation thread.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

/**
 * 可附带动画的对象
 */
public class SlidingTarget {


    /**
     * 对象名称
     */
    public String name;

    /**
     * 当前位置
     */
    public LatLng position;

    /**
     * 旋转角度
     */
    public float rotation;

    public SlidingTarget() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
