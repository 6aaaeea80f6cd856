/*
 * Gathers the engine's collaborators behind getters, so handlers and elements reach the renderer,
 * gesture and animation parts, native map and screen rectangles through one object.
 */
package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.CoreMap;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.base.impl.TouchGestureHandler;
import com.didi.map.core.base.impl.ViewportAnimator;

/** What the gesture handlers and elements reach of the engine map. */
public interface MapEngine {
    MapRenderer getController();

    TouchGestureHandler getGestureDispatcher();

    /**
     * This and getMapState both return a CoreMap; whether they are the same object is up to the
     * implementation.
     */
    CoreMap getMapContext();

    CoreMap getMapState();

    MapJniWrapper getNativeMap();

    Rect getScreenBounds();

    Rect getScreenRect();

    MapRenderer.TapHandler getTapHandler();

    ViewportAnimator getViewportAnimator();
}
