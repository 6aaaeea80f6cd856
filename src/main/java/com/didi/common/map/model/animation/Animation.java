/*
 * Declares an abstract base type for map animations, with a nested enum of the kinds an animation
 * can be: a set, alpha, rotate, scale, translate or emerge.
 */
package com.didi.common.map.model.animation;

import com.didi.hotpatch.Hack;

/**
 * Animation类用于描述动画效果
 */
public abstract class Animation {

    /**
     * Animation类型
     */
    public enum AnimationType {
        SET,//动画集合
        ALPHA,//透明度动画
        ROTATE,//旋转动画
        SCALE,//缩放动画
        TRANSLATE,//移动动画
        EMERGE;//出现动画

        AnimationType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
