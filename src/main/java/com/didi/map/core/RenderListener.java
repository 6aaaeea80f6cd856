package com.didi.map.core;

public interface RenderListener {
}
