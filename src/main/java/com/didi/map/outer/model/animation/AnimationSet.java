/*
 * Groups animations under one object that has no engine animation of its own, since null is passed
 * up. A duration set on the set is pushed to each member added before that call.
 */
package com.didi.map.outer.model.animation;

import java.util.ArrayList;
import java.util.List;

/** Animations that run together; with a shared interpolator they also share its timing. */
public class AnimationSet extends Animation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        super(null);
        this.shareInterpolator = shareInterpolator;
    }

    public boolean addAnimation(Animation animation) {
        if (animation == null) {
            return false;
        }
        // Only the interpolator the set has at the time of adding is copied; setInterpolator is
        // not overridden, so members added earlier keep their own interpolator.
        if (shareInterpolator && getInterpolator() != null) {
            animation.setInterpolator(getInterpolator());
        }
        return animations.add(animation);
    }

    /** The set's duration is every member's. */
    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        // Members added after this call keep their own duration, because addAnimation copies only
        // the interpolator.
        for (Animation a : animations) {
            a.setDuration(duration);
        }
    }

    public List<Animation> getAnimations() {
        // Returns a copy, so a caller changing the list does not change the set.
        return new ArrayList<>(animations);
    }

    public boolean isShareInterpolator() {
        return shareInterpolator;
    }
}
