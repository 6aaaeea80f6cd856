package com.didi.map.core.base.impl;

import java.util.ArrayList;
import java.util.List;

/** The engine's view parameters, with listeners told when the engine reports a change. */
public class MapParam {
    /** How far the screen centre sits from the middle, as fractions of the view size. */
    public static class CenterOffset {
        private float offsetX;
        private float offsetY;

        public float getOffsetX() { return offsetX; }
        public float getOffsetY() { return offsetY; }

        public void set(float offsetX, float offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    private final CenterOffset centerOffset = new CenterOffset();
    private final List<MapParamListener> listeners = new ArrayList<>();

    public CenterOffset getCenterOffset() {
        // This is the live object, not a copy. A set on it changes the parameters, but listeners
        // hear of it only when refresh runs.
        return centerOffset;
    }

    public void addListener(MapParamListener listener) {
        // Nulls and repeats are ignored, so each listener is told once per refresh.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MapParamListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that the parameters changed. */
    public void refresh() {
        // A copy is walked so onParamChanged may add or remove listeners without a
        // ConcurrentModificationException.
        for (MapParamListener listener : new ArrayList<>(listeners)) {
            listener.onParamChanged(this);
        }
    }
}
