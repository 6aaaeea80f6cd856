package com.didi.map.outer.model.animation;

public interface Animation {
    public interface AnimationListener {
    }
}
