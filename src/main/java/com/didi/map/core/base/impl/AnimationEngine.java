package com.didi.map.core.base.impl;

public class AnimationEngine {
    public interface EventListener {
    }
}
