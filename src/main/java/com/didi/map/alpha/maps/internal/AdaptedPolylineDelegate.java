/*
 * Turns polyline calls from the public map API into RoutePolylineAdapter overlays kept by a
 * ConfigMapView, and routes taps on those overlays to a click listener. addPolyline registers the
 * overlay and links it back to the Polyline handle it returns. Every later call passes the overlay
 * id; the delegate looks the overlay up under mapView.overlayLock, checks that it is a
 * RoutePolylineAdapter where needed, changes it, usually calls update(), and requests a render
 * after leaving the lock. Queries return an empty Rect or null when the view is gone or the id is
 * unknown. destroy() removes the touch listener and then drops the view.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.RoutePolylineAdapter;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.view.ConfigMapView;

import java.util.List;

public final class AdaptedPolylineDelegate extends IPolylineDelegate implements MapTouchListener {
    private ConfigMapView mapView = null;
    /**
     * Read only by onTouch; while it is null, every touch returns false and the tap is not
     * consumed.
     */
    private DidiMap.OnPolylineClickListener clickListener = null;

    public AdaptedPolylineDelegate(View view) {
        mapView = (ConfigMapView) view;
        // The listener is registered per overlay class and only if none is there yet, so the first
        // delegate created for a view keeps receiving touches on route polylines.
        if (mapView.getTouchListener(RoutePolylineAdapter.class) == null)
            mapView.setTouchListener(RoutePolylineAdapter.class, this);
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    Polyline addPolyline(PolylineOptions options,
                                             PolylineControl control) {
        if (mapView == null)
            return null;
        // The adapter is built from the view alone; the options reach it only through
        // applyOptions.
        RoutePolylineAdapter line = new RoutePolylineAdapter(mapView);
        line.applyOptions(options);
        line.update();
        // If the view rejects the overlay, null is returned and no Polyline handle or target link
        // is created.
        if (!mapView.addOverlay(line))
            return null;
        mapView.getMap().requestRender();
        Polyline r = new Polyline(options, control, line.getId());
        // The back-link is set after the Polyline exists because the handle needs the overlay id;
        // onTouch reads it through getTarget to report which Polyline was tapped.
        line.setTarget(r);
        return r;
    }

    @Override
    void clearPolylines() {
        if(mapView != null){
            // Only RoutePolylineAdapter overlays are cleared, and no render is requested.
            mapView.clearOverlays(RoutePolylineAdapter.class);
        }
    }

    @Override
    void insertPoint(String id, int index, LatLng point, int type) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The point and its type go to updateSegmentPoint at the given index; no update() call
            // follows here.
            line.updateSegmentPoint(index, point, type);
        }

        mapView.getMap().requestRender();
    }

    @Override
    Rect getBound(String id) {
        // Like its siblings, this method returns an empty Rect after destroy().
        if (mapView == null)
            return new Rect();
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null || !(ol instanceof RoutePolylineAdapter))
                return new Rect();
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The bounds are read while overlayLock is still held.
            return line.getScreenBounds();
        }
    }

    @Override
    Rect getNaviRouteLineVisibleRect(String id) {
        if (mapView == null)
            return new Rect();
        // Any exception thrown while reading the line bounds is printed, and the caller still gets
        // an empty Rect.
        try {
            synchronized (mapView.overlayLock) {
                AdaptOverlay ol = mapView.getOverlay(id);
                if (ol == null) return new Rect();
                if (!(ol instanceof RoutePolylineAdapter))
                    return new Rect();
                RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
                return line.getLineBounds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Rect();
    }

    @Override
    Rect getNaviRouteLineVisibleRect(String id, int seg) {
        if (mapView == null)
            return new Rect();
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return new Rect();
            if (!(ol instanceof RoutePolylineAdapter))
                return new Rect();
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // This overload has no try/catch, so an exception from getSegmentBounds for a bad seg
            // reaches the caller.
            return line.getSegmentBounds(seg);
        }
    }

    @Override
    void polyline_addTurnArrow(String id, int startIndex, int endIndex, int type) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The arrow range and type are stored with updateSegment, and update() rebuilds the
            // overlay before the render request.
            line.updateSegment(startIndex, endIndex, type);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_cleanTurnArrow(String id) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // clearLine removes the arrows, and update() rebuilds before rendering.
            line.clearLine();
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    int[][] polyline_getColors(String id) {
        if (mapView == null)
            return null;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return null;
            if (!(ol instanceof RoutePolylineAdapter))
                return null;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The segment data comes back as int[][]; null means no view, an unknown id or another
            // overlay type.
            return line.getSegmentData();
        }
    }

    @Override
    void polyline_remove(String id) {
        if (mapView == null)
            return;
        // A render is requested even when the id matches no overlay.
        mapView.removeOverlay(id, true);
        mapView.getMap().requestRender();
    }

    @Override
    public void polyline_setAboveMaskLayer(String id, boolean aboveMaskLayer) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The aboveMaskLayer flag is passed to setStroked.
            line.setStroked(aboveMaskLayer);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setAlpha(String id, float alpha) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The value goes to setAlpha2 and update() follows; setAlpha below makes the same call
            // without update().
            line.setAlpha2(alpha);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setArrow(String id, boolean isDottedLine) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // isDottedLine is passed to setDashed.
            line.setDashed(isDottedLine);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setColor(String id, int color) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            // No type check is made, so any overlay type with this id gets the color and an
            // update().
            ol.setColor(color);
            ol.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setColors(String id, int[] colors, int[] heights) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The colors and heights arrays go to setSegmentData unchanged.
            line.setSegmentData(colors, heights);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setCustomerColorTexture(String id, String color, String colorCut, int count) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The two strings and the count go to setTitle.
            line.setTitle(color, colorCut, count);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setGeodesic(String id, boolean geodesic) {
    }

    @Override
    void polyline_setLineCap(String id, boolean lineCap) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // lineCap is passed to setRounded.
            line.setRounded(lineCap);
            line.update();
        }
        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setOriginPoints(String id, List<LatLng> points) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            try {
                // An IndexOutOfBoundsException from setOverlayPoints is swallowed, and update()
                // and the render request still run.
                line.setOverlayPoints(points);
            } catch (IndexOutOfBoundsException e) {
            }
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setPoints(String id, List<LatLng> points) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            try {
                // The same handling applies here: an IndexOutOfBoundsException is swallowed, and
                // update() and the render request still follow.
                line.setPoints(points);
            } catch (IndexOutOfBoundsException e) {
            }
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setVisible(String id, boolean visible) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            // Like setColor, this works on any overlay type with this id.
            ol.setVisible(visible);
            ol.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setWidth(String id, float width) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            line.setWidth(width);
            line.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polyline_setZIndex(String id, float zIndex) {
        if (mapView == null)
            return;
        // The z-index goes through the view without taking overlayLock here.
        mapView.setOverlayZIndex(id, zIndex);
        mapView.getMap().requestRender();
    }

    @Override
    void setAlpha(String id, float alpha) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null || !(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // No update() follows setAlpha2 here, unlike polyline_setAlpha.
            line.setAlpha2(alpha);
        }

        mapView.getMap().requestRender();
    }

    @Override
    public void setBoTrafficUpdate(String id, boolean isUpdate) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            try {
                // isUpdate is passed to setEnabled, and an IndexOutOfBoundsException from it is
                // swallowed.
                line.setEnabled(isUpdate);
            } catch (IndexOutOfBoundsException e) {
            }
            // update() runs, but no render request follows in this method.
            line.update();
        }
    }

    @Override
    void setNaviRouteLineErase(String id, boolean isDelet) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // isDelet is passed to setFocused, with no update() call.
            line.setFocused(isDelet);
        }

        mapView.getMap().requestRender();
    }

    @Override
    void setOnPolylineClickListener(String id, DidiMap.OnPolylineClickListener listener) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter line = (RoutePolylineAdapter) ol;
            // The listener is set on the overlay only; the overlay's hitTest calls it on a tap.
            // The delegate's clickListener field, which onTouch reads, stays unset.
            line.setClickListener(listener);
        }
    }

    @Override
    void setPolylineOptions(String id, PolylineOptions options) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null || !(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter p = (RoutePolylineAdapter) ol;
            // No update() follows applyOptions here.
            p.applyOptions(options);
        }

        mapView.getMap().requestRender();
    }

    @Override
    public void startAnimation(String id, MapAnimation anim) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null || !(ol instanceof RoutePolylineAdapter))
                return;
            RoutePolylineAdapter p = (RoutePolylineAdapter) ol;
            // The animation is handed to the overlay, and no render is requested from here.
            p.setAnimation(anim);
        }
    }

    @Override
    public boolean onTouch(AdaptOverlay overlay, boolean isLongPress, GeoPoint p) {
        // The cast assumes that the view only delivers overlays of the class this listener was
        // registered for.
        RoutePolylineAdapter lineAdapter = (RoutePolylineAdapter) overlay;
        if (clickListener != null) {
            LatLng latLng = MapUtil.getLatLngFromGeoPoint(p);
            clickListener.onPolylineClick(lineAdapter.getTarget(), latLng);
            // Returning true marks the tap as handled; the GeoPoint is converted to LatLng before
            // the listener is called.
            return true;
        } else {
            return false;
        }
    }

    public void destroy() {
        // This removes whatever listener is registered for RoutePolylineAdapter on the view, then
        // drops the view.
        mapView.removeTouchListener(RoutePolylineAdapter.class);
        mapView = null;
    }
}
