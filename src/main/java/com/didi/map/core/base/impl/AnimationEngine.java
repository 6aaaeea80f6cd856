package com.didi.map.core.base.impl;

import com.didi.map.config.AnimationTask;

/** The engine's animations: each frame of a running animation is handed to the event listeners. */
public class AnimationEngine {
    public interface EventListener {
        void onAnimationEvent(AnimationTask animation);
    }
}
