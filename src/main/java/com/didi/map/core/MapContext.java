package com.didi.map.core;

/** What an overlay holds on to: the engine map that it draws into. */
public interface MapContext {
    CoreMap getMap();

    void requestRender();
}
