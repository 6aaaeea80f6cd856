package com.didi.map.core.base.impl;

public interface MapRenderer {
    public interface RenderTask {
    }
}
