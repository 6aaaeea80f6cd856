/*
 * Turns polygon calls from the public map API into AdaptPolygon overlays kept by a ConfigMapView.
 * addPolygon builds the overlay, registers it with the view and returns a Polygon that carries the
 * overlay id. Every later call passes that id back, and the delegate looks the overlay up under
 * mapView.overlayLock, changes it, and asks for a render after the lock is released. Once
 * destroy() clears the view reference, each method returns at once (addPolygon returns null) and
 * the overlays stay in the view.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.alpha.adapt.AdaptPolygon;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.view.ConfigMapView;

import java.util.ArrayList;
import java.util.List;

public class AdaptedPolygonDelegate extends IPolygonDelegate {
    /**
     * Cast from the constructor's View, so anything that is not a ConfigMapView throws
     * ClassCastException there.
     */
    private ConfigMapView mapView = null;

    public AdaptedPolygonDelegate(View view) {
        mapView = (ConfigMapView) view;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    Polygon addPolygon(PolygonOptions options,
                                            PolygonControl control) {
        if (mapView == null)
            return null;
        // The options go both to the constructor and to applyOptions, and update() runs before
        // registration, so the overlay is fully built before the view can see it.
        AdaptPolygon p = new AdaptPolygon(mapView, options);
        p.applyOptions(options) ;
        p.update();
        // If the view rejects the overlay, the caller gets null and no render is requested.
        if (!mapView.addOverlay(p))
            return null;
        mapView.getMap().requestRender();
        // The handle keeps p.getId(), which is the key every id-based method below uses with
        // getOverlay.
        return new Polygon(options, control, p.getId());
    }

    @Override
    void clearPolygons() {
        if(mapView != null){
            // Only overlays of class AdaptPolygon are cleared, so polylines on the same view stay;
            // no render is requested here.
            mapView.clearOverlays(AdaptPolygon.class);
        }
    }

    @Override
    void polygon_remove(String id) {
        if (mapView == null)
            return;
        // A render is requested even when the id matches no overlay.
        mapView.removeOverlay(id, true);
        mapView.getMap().requestRender();
    }

    @Override
    void polygon_setFillColor(String id, int fillColor) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            // An unknown id returns from inside the lock, so no render is requested.
            if (ol == null)
                return;
            // There is no instanceof check here, so any overlay type with this id takes the fill
            // color.
            ol.setFillColor(fillColor);
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polygon_setGeodesic(String id, boolean geodesic) {
    }

    @Override
    void polygon_setPoints(String id, List<LatLng> points) {
        // Like the other setters, this is a no-op once destroy() has cleared the view.
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof AdaptPolygon))
                return;
            AdaptPolygon p = (AdaptPolygon) ol;
            // A null or empty point list becomes null here and an all-null one an empty list;
            // either is passed straight to setPoints.
            p.setPoints(toGeoPoints(points));
            p.update();
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polygon_setStrokeColor(String id, int strokeColor) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            ol.setColor(strokeColor);
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polygon_setStrokeWidth(String id, float width) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            ol.setWidth(width);
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polygon_setVisible(String id, boolean visible) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            ol.setVisible(visible);
        }

        mapView.getMap().requestRender();
    }

    @Override
    void polygon_setZIndex(String id, float zIndex) {
        if (mapView == null)
            return;
        // The z-index goes through the view without taking overlayLock here.
        mapView.setOverlayZIndex(id, zIndex);
        mapView.getMap().requestRender();
    }

    @Override
    public void setOptions(String id, PolygonOptions options) {
        if (mapView == null)
            return;
        synchronized (mapView.overlayLock) {
            AdaptOverlay ol = mapView.getOverlay(id);
            if (ol == null)
                return;
            if (!(ol instanceof AdaptPolygon))
                return;
            AdaptPolygon p = (AdaptPolygon) ol;
            // Unlike addPolygon, no update() follows applyOptions here.
            p.applyOptions(options);
        }

        mapView.getMap().requestRender();
    }

    private ArrayList<GeoPoint> toGeoPoints(List<LatLng> points) {

        if (null == points) return null;
        int pointCount = points.size();
        // A list of size zero gives null rather than an empty list.
        if (pointCount <= 0) return null;
        ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
        for (int i = 0; i < pointCount; i++) {
            LatLng mPoints = points.get(i);
            if (null != mPoints) {
                GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(mPoints);
                // Entries that MapUtil cannot convert are skipped, so [A, null, B] with both A and
                // B convertible gives two GeoPoints in the same order.
                if (null == geoPoint) continue;
                geoPoints.add(geoPoint);
            }
        }

        return geoPoints;
    }

	public void destroy() {
        // Only the reference is dropped; the overlays already added stay in the view.
        mapView = null;
	}
}
