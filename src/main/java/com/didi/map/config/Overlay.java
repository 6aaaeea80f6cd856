package com.didi.map.config;

public interface Overlay {
    public interface OverlayListener {
    }
}
