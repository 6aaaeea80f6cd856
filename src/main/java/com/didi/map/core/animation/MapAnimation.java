package com.didi.map.core.animation;

public class MapAnimation {
    public interface SetAnimatePropertyListener {
    }
}
