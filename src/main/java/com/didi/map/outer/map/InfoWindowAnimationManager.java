/*
 * Forwards each info-window setting unchanged to the one setter given at construction and keeps no
 * state of its own. The settings are the appear, disappear and moving animations, a general
 * animation with its listener, and the bubble background's colour, scale and on/off switch. What a
 * value does, and how startAnimation relates to the animation set before it, is decided by the
 * setter.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.animation.Animation;

/**
 * The animations and background of the engine map's info windows; each call is handed to the
 * marker delegate's setter, which keeps them for the shown bubble.
 */
public class InfoWindowAnimationManager {
    /** What the marker delegate does with each setting. */
    public interface SetInfoWindowAnimate {
        void startAnimation();

        void setInfoWindowAnimation(Animation animation, Animation.AnimationListener listener);

        void setInfowindowBackColor(int color);

        void setInfowindowBackSacle(float alpha, float ratio);

        void setInfowindowBackEnable(boolean enable);

        void setInfoWindowAppearAnimate(Animation appearAnim);

        void setInfoWindowDisAppearAnimate(Animation disappearAnim);

        void setInfoWindowMovingAnimate(Animation movingAnim);
    }

    /**
     * Must not be null: every method calls it without a check, so a null setter makes each call
     * throw NullPointerException.
     */
    private final SetInfoWindowAnimate setter;

    public InfoWindowAnimationManager(SetInfoWindowAnimate setter) {
        this.setter = setter;
    }

    public void setInfoWindowAnimation(Animation animation, Animation.AnimationListener listener) {
        setter.setInfoWindowAnimation(animation, listener);
    }

    public void startAnimation() {
        setter.startAnimation();
    }

    public void setInfoWindowBackColor(int color) {
        setter.setInfowindowBackColor(color);
    }

    /**
     * Alpha and ratio go in the same order to the setter's setInfowindowBackSacle, and neither is
     * range-checked here.
     */
    public void setInfoWindowBackScale(float alpha, float ratio) {
        setter.setInfowindowBackSacle(alpha, ratio);
    }

    public void setInfoWindowBackEnable(boolean enable) {
        setter.setInfowindowBackEnable(enable);
    }

    public void setInfoWindowAppearAnimation(Animation animation) {
        setter.setInfoWindowAppearAnimate(animation);
    }

    public void setInfoWindowDisappearAnimation(Animation animation) {
        setter.setInfoWindowDisAppearAnimate(animation);
    }

    public void setInfoWindowMovingAnimation(Animation animation) {
        setter.setInfoWindowMovingAnimate(animation);
    }
}
