package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.MapCore;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits map elements and points into the view: the scale and centre at which all of them show
 * inside the view less the given paddings (a Rect of left, top, right, bottom margins).
 */
public class RectProjection {
    public interface FitCallback {
        void onFit(float fitScale, GeoPoint centerPoint, double rotation);
    }

    private final MapCore map;

    public RectProjection(MapCore map) {
        this.map = map;
    }

    public void fitOverlays(List<RouteOverlayOption> options, Rect padding, FitCallback callback) {
        fitOverlaysWithPoints(options, null, padding, callback);
    }

    /** Answers through the callback at once; nothing to fit, or no view size, gives no answer. */
    public void fitOverlaysWithPoints(List<RouteOverlayOption> options, List<GeoPoint> points, Rect padding,
            FitCallback callback) {
        List<GeoPoint> all = new ArrayList<>();
        if (options != null) {
            for (RouteOverlayOption option : options) {
                LatLng p = option == null ? null : option.getPosition();
                if (p != null) {
                    // Degrees become rounded micro-degree ints; for example, 39.9 becomes
                    // 39900000.
                    all.add(new GeoPoint((int) Math.round(p.latitude * 1E6), (int) Math.round(p.longitude * 1E6)));
                }
            }
        }
        if (points != null) {
            for (GeoPoint p : points) {
                if (p != null) {
                    all.add(p);
                }
            }
        }
        if (all.isEmpty() || callback == null || map.getWidth() == 0 || map.getHeight() == 0) {
            return;
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GeoPoint p : all) {
            DoublePoint w = MapCore.toWorld(p);
            minX = Math.min(minX, w.x);
            maxX = Math.max(maxX, w.x);
            minY = Math.min(minY, w.y);
            maxY = Math.max(maxY, w.y);
        }
        Rect pad = padding == null ? new Rect() : padding;
        // Paddings wider than the view still leave one pixel, so the divisions below never see
        // zero.
        int w = Math.max(1, map.getWidth() - pad.left - pad.right);
        int h = Math.max(1, map.getHeight() - pad.top - pad.bottom);
        // A single point, or points on one line, gives a zero span; the floor of 1 keeps the scale
        // finite.
        double spanX = Math.max(maxX - minX, 1);
        double spanY = Math.max(maxY - minY, 1);
        // The tighter of the two axes wins, and the scale is capped at 1. For example, a 1000 px
        // wide view over a 4000-unit span gives 0.25.
        float scale = (float) Math.min(1.0D, Math.min(w / spanX, h / spanY));
        // Unequal paddings move the centre by half their difference, turned into world units by
        // the scale. For example, left 100, right 0 and scale 0.5 shift it 100 units toward lower
        // x.
        double cx = (minX + maxX) / 2 - (pad.left - pad.right) / 2.0D / scale;
        // World y grows northward, against screen y, so the vertical shift takes the other sign.
        double cy = (minY + maxY) / 2 + (pad.top - pad.bottom) / 2.0D / scale;
        GeoPoint center = MapCore.toGeo(new DoublePoint(cx, cy));
        callback.onFit(scale, center, map.getRotate());
    }
}
