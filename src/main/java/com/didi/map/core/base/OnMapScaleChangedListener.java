package com.didi.map.core.base;

/** Told when the map's scale changes. */
public interface OnMapScaleChangedListener {
    /** The scale changed within a level, or the whole level changed. */
    enum ScaleChangedType {
        SCALE_CHANGED, SCALE_LEVEL_CHANGED
    }

    /**
     * The type says whether only the scale moved or the zoom level itself.
     */
    void onScaleChanged(ScaleChangedType type);
}
