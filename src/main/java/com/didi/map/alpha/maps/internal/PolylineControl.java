/*
 * Wraps one IPolylineDelegate and forwards each polyline call, keyed by a String id, to it with
 * the arguments unchanged, returning the delegate's result where there is one. No state is held
 * here, so every rule about ids, point indexes, colours and animations lives in the delegate. exit
 * clears all polylines through the same delegate call as clearPolylines.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import java.util.List;

/** Forwards the engine map's calls for one kind of overlay to its IPolylineDelegate. */
public class PolylineControl {
    /**
     * Final and never null-checked; a null delegate turns every call into a NullPointerException.
     */
    final IPolylineDelegate delegate;

    public PolylineControl(IPolylineDelegate delegate) {
        this.delegate = delegate;
    }

    public Polyline addPolyline(PolylineOptions options, PolylineControl control) {
        return delegate.addPolyline(options, control);
    }

    public void clearPolylines() {
        delegate.clearPolylines();
    }

    /**
     * index and type pass through untouched; whether index may equal the point count or fall out
     * of range is left to the delegate.
     */
    public void insertPoint(String id, int index, LatLng point, int type) {
        delegate.insertPoint(id, index, point, type);
    }

    public Rect getBound(String id) {
        return delegate.getBound(id);
    }

    /**
     * The one-argument and two-argument forms go to separate delegate overloads; this class does
     * not map one onto the other.
     */
    public Rect getNaviRouteLineVisibleRect(String id) {
        return delegate.getNaviRouteLineVisibleRect(id);
    }

    public Rect getNaviRouteLineVisibleRect(String id, int seg) {
        return delegate.getNaviRouteLineVisibleRect(id, seg);
    }

    public void polyline_addTurnArrow(String id, int startIndex, int endIndex, int type) {
        delegate.polyline_addTurnArrow(id, startIndex, endIndex, type);
    }

    public void polyline_cleanTurnArrow(String id) {
        delegate.polyline_cleanTurnArrow(id);
    }

    /**
     * Returns the delegate's array as is; this method makes no copy of its own.
     */
    public int[][] polyline_getColors(String id) {
        return delegate.polyline_getColors(id);
    }

    public void polyline_remove(String id) {
        delegate.polyline_remove(id);
    }

    public void polyline_setAboveMaskLayer(String id, boolean aboveMaskLayer) {
        delegate.polyline_setAboveMaskLayer(id, aboveMaskLayer);
    }

    /**
     * Goes to polyline_setAlpha, a different delegate method from the one setAlpha below calls;
     * this class routes neither through the other.
     */
    public void polyline_setAlpha(String id, float alpha) {
        delegate.polyline_setAlpha(id, alpha);
    }

    public void polyline_setArrow(String id, boolean isDottedLine) {
        delegate.polyline_setArrow(id, isDottedLine);
    }

    public void polyline_setColor(String id, int color) {
        delegate.polyline_setColor(id, color);
    }

    /**
     * colors and heights travel as separate arrays with no length check here.
     */
    public void polyline_setColors(String id, int[] colors, int[] heights) {
        delegate.polyline_setColors(id, colors, heights);
    }

    public void polyline_setCustomerColorTexture(String id, String color, String colorCut, int count) {
        delegate.polyline_setCustomerColorTexture(id, color, colorCut, count);
    }

    public void polyline_setGeodesic(String id, boolean geodesic) {
        delegate.polyline_setGeodesic(id, geodesic);
    }

    public void polyline_setLineCap(String id, boolean lineCap) {
        delegate.polyline_setLineCap(id, lineCap);
    }

    public void polyline_setOriginPoints(String id, List<LatLng> points) {
        delegate.polyline_setOriginPoints(id, points);
    }

    public void polyline_setPoints(String id, List<LatLng> points) {
        delegate.polyline_setPoints(id, points);
    }

    public void polyline_setVisible(String id, boolean visible) {
        delegate.polyline_setVisible(id, visible);
    }

    public void polyline_setWidth(String id, float width) {
        delegate.polyline_setWidth(id, width);
    }

    public void polyline_setZIndex(String id, float zIndex) {
        delegate.polyline_setZIndex(id, zIndex);
    }

    public void setAlpha(String id, float alpha) {
        delegate.setAlpha(id, alpha);
    }

    public void setBoTrafficUpdate(String id, boolean isUpdate) {
        delegate.setBoTrafficUpdate(id, isUpdate);
    }

    public void setNaviRouteLineErase(String id, boolean isDelet) {
        delegate.setNaviRouteLineErase(id, isDelet);
    }

    /**
     * The listener is set per id; a null listener is forwarded as is.
     */
    public void setOnPolylineClickListener(String id, DidiMap.OnPolylineClickListener listener) {
        delegate.setOnPolylineClickListener(id, listener);
    }

    public void setPolylineOptions(String id, PolylineOptions options) {
        delegate.setPolylineOptions(id, options);
    }

    public void startAnimation(String id, MapAnimation anim) {
        delegate.startAnimation(id, anim);
    }

    /**
     * Same delegate call as clearPolylines; no field changes, so the control can still add
     * polylines afterwards.
     */
    public void exit() {
        delegate.clearPolylines();
    }
}

