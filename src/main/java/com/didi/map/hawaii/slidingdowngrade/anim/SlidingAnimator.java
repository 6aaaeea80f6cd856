/*
 * Contract for animating a map marker through steps: start comes first, then insertSteps or
 * updatePosition any number of times, and destroy comes last.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import java.util.List;

public interface SlidingAnimator {

    void start(SlidingTarget target, SlidingStep startupStep);

    void insertSteps(List<SlidingStep> steps);
    void updatePosition(SlidingStep slidingStep, boolean animated);
    void destroy();


}
