/*
 * Options come in through the constructor or applyOptions, which copy fill colour, stroke colour,
 * width, z-index and visibility into the base overlay state and turn each LatLng into an engine
 * GeoPoint. update marks the overlay invalid and asks the view to render. draw does nothing in
 * this class. hitTest projects every point to the screen with the map's current projection on each
 * call, so it follows the map as it pans and zooms.
 */
package com.didi.map.alpha.adapt;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.view.ConfigMapView;

import java.util.ArrayList;
import java.util.List;

/** A filled polygon on the engine map view, kept from its options; a tap inside it hits it. */
public class AdaptPolygon extends AdaptOverlay {
    private final ConfigMapView mapView;
    private ArrayList<GeoPoint> points = new ArrayList<>();

    public AdaptPolygon(ConfigMapView mapView, PolygonOptions options) {
        this.mapView = mapView;
        applyOptions(options);
    }

    public void applyOptions(PolygonOptions options) {
        if (options == null) {
            return;
        }
        setFillColor(options.getFillColor());
        setColor(options.getStrokeColor());
        setWidth(options.getStrokeWidth());
        setZIndex(options.getZIndex());
        setVisible(options.isVisible());
        List<LatLng> latLngs = options.getPoints();
        // A null point list leaves the current points as they are. A null LatLng becomes a null
        // GeoPoint, which is dropped here.
        if (latLngs != null) {
            ArrayList<GeoPoint> geoPoints = new ArrayList<>();
            for (LatLng latLng : latLngs) {
                GeoPoint p = MapUtil.getGeoPointFromLatLng(latLng);
                if (p != null) {
                    geoPoints.add(p);
                }
            }
            setPoints(geoPoints);
        }
    }

    public void setPoints(ArrayList<GeoPoint> points) {
        // points is never null, so hitTest can call size on it without a check. The given list
        // itself is kept.
        this.points = points == null ? new ArrayList<GeoPoint>() : points;
        invalidate();
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    @Override
    public void update() {
        invalidate();
        if (mapView != null) {
            mapView.requestRender();
        }
    }

    @Override
    protected void draw() {
    }

    /** Even-odd ray casting over the polygon's screen points. */
    @Override
    public boolean hitTest(float x, float y) {
        // Fewer than three points enclose no area.
        if (!visible || mapView == null || mapView.getMap() == null || points.size() < 3) {
            return false;
        }
        OnMapTransformer projection = mapView.getMap().getProjection();
        boolean inside = false;
        // Starting prev at the last point closes the ring, so the first edge runs from the last
        // vertex to the first.
        DoublePoint prev = projection.toScreentLocation(points.get(points.size() - 1));
        for (GeoPoint point : points) {
            DoublePoint cur = projection.toScreentLocation(point);
            // An edge counts only when it straddles the horizontal line through y, so prev.y never
            // equals cur.y and the division is safe. For the square (0,0),(10,0),(10,10),(0,10)
            // and a tap at (5,5), only the edges at x=0 and x=10 straddle it. Only the crossing at
            // x=10 lies to the right of 5, so inside flips once and ends true.
            if ((cur.y > y) != (prev.y > y)
                    && x < (prev.x - cur.x) * (y - cur.y) / (prev.y - cur.y) + cur.x) {
                inside = !inside;
            }
            prev = cur;
        }
        return inside;
    }
}
