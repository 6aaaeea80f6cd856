package com.didi.common.map.model.animation;

/**
 * AnimationListener类用于监听动画状态
 */
public interface AnimationListener {

    /**
     * 动画开始时被调用
     */
    void onStart();

    /**
     * 动画结束时被调用
     */
    void onEnd();
}
