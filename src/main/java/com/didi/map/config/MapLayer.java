/*
 * Wraps the engine map view with a MapCore camera built over the view's engine and reports scale
 * changes to registered listeners. The constructor records the starting scale and zoom level; each
 * refresh compares the current scale with that record and, on a change, tells every listener
 * whether the whole zoom level changed too. Listeners sit in a copy-on-write list, so one may be
 * added or removed during a notification.
 */
package com.didi.map.config;

import android.content.Context;

import com.didi.map.core.MapCore;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.view.OverlayMapView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine map view with its camera ({@link MapCore}) and the listeners told when the scale
 * changes.
 */
public class MapLayer extends OverlayMapView {
    private final MapCore core;
    private final List<OnMapScaleChangedListener> scaleListeners = new CopyOnWriteArrayList<>();
    private float lastScale;
    private int lastLevel;

    public MapLayer(Context context) {
        super(context);
        core = new MapCore(mapEngine);
        lastScale = core.getScale();
        lastLevel = core.getZoomLevel();
    }

    @Override
    public MapCore getMap() {
        return core;
    }

    @Override
    public void refresh() {
        super.refresh();
        // core is null only while the superclass constructor runs, before it is assigned here;
        // refresh then skips the check.
        if (core != null) {
            checkScaleChanged();
        }
    }

    public void addScaleChangeListener(OnMapScaleChangedListener listener) {
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    public void removeScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    /** Tells the scale listeners when the scale (and whether the whole level) changed since last asked. */
    public void checkScaleChanged() {
        float scale = core.getScale();
        // An exactly equal float scale sends nothing and leaves the record untouched.
        if (scale == lastScale) {
            return;
        }
        int level = core.getZoomLevel();
        // The same level as last time, e.g. 12 to 12, gives SCALE_CHANGED; 12 to 13 gives
        // SCALE_LEVEL_CHANGED.
        OnMapScaleChangedListener.ScaleChangedType type = level != lastLevel
                ? OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED
                : OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED;
        lastScale = scale;
        lastLevel = level;
        for (OnMapScaleChangedListener l : scaleListeners) {
            l.onScaleChanged(type);
        }
    }
}
