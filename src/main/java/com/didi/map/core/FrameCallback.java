package com.didi.map.core;

public interface FrameCallback {
}
