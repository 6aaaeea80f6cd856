/*
 * Declares the polyline operations, keyed after addPolyline by each line's String id, with
 * clearPolylines the other call that takes none. Three are public, polyline_setAboveMaskLayer,
 * setBoTrafficUpdate and startAnimation; the rest are package-private.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import java.util.List;

/** Implemented by AdaptedPolylineDelegate. */
public abstract class IPolylineDelegate {
    abstract Polyline addPolyline(PolylineOptions options, PolylineControl control);

    abstract void clearPolylines();

    abstract void insertPoint(String id, int index, LatLng point, int type);

    abstract Rect getBound(String id);

    abstract Rect getNaviRouteLineVisibleRect(String id);

    /**
     * Overload of the visible-rect query that adds an int seg.
     */
    abstract Rect getNaviRouteLineVisibleRect(String id, int seg);

    abstract void polyline_addTurnArrow(String id, int startIndex, int endIndex, int type);

    abstract void polyline_cleanTurnArrow(String id);

    /**
     * Returns a two-dimensional int array, while polyline_setColors takes two flat arrays, colors
     * and heights.
     */
    abstract int[][] polyline_getColors(String id);

    abstract void polyline_remove(String id);

    public abstract void polyline_setAboveMaskLayer(String id, boolean aboveMaskLayer);

    /**
     * polyline_setAlpha and setAlpha share one signature, so implementations supply both.
     */
    abstract void polyline_setAlpha(String id, float alpha);

    abstract void polyline_setArrow(String id, boolean isDottedLine);

    abstract void polyline_setColor(String id, int color);

    abstract void polyline_setColors(String id, int[] colors, int[] heights);

    abstract void polyline_setCustomerColorTexture(String id, String color, String colorCut, int count);

    abstract void polyline_setGeodesic(String id, boolean geodesic);

    abstract void polyline_setLineCap(String id, boolean lineCap);

    /**
     * polyline_setOriginPoints and polyline_setPoints both take a full point list; insertPoint
     * adds one at an index with a type.
     */
    abstract void polyline_setOriginPoints(String id, List<LatLng> points);

    abstract void polyline_setPoints(String id, List<LatLng> points);

    abstract void polyline_setVisible(String id, boolean visible);

    abstract void polyline_setWidth(String id, float width);

    abstract void polyline_setZIndex(String id, float zIndex);

    abstract void setAlpha(String id, float alpha);

    public abstract void setBoTrafficUpdate(String id, boolean isUpdate);

    abstract void setNaviRouteLineErase(String id, boolean isDelet);

    abstract void setOnPolylineClickListener(String id, DidiMap.OnPolylineClickListener listener);

    abstract void setPolylineOptions(String id, PolylineOptions options);

    /**
     * Takes a MapAnimation from the core engine package, not the marker Animation type.
     */
    public abstract void startAnimation(String id, MapAnimation anim);
}

