/*
 * Collects weighted points, a radius and a ready listener through chaining setters. points()
 * replaces the list instead of adding to it, copying the given entries into its own list, so later
 * changes to the caller's list have no effect. getPoints also returns a copy. A null list just
 * empties the points, and the radius defaults to 20.
 */
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/** A heat map: weighted points, drawn with a radius in pixels. */
public class HeatOverlayOptions {
    /**
     * Only stored and handed out by getReadyListener; this class never calls it.
     */
    public interface OnHeatMapReadyListener {
        void onHeatMapReady();
    }

    /** A point and its weight. */
    public static class WeightedPoint {
        public final LatLng point;
        public final double weight;

        /**
         * A null point and any weight, negative or zero included, are accepted unchecked.
         */
        public WeightedPoint(LatLng point, double weight) {
            this.point = point;
            this.weight = weight;
        }
    }

    private final List<WeightedPoint> points = new ArrayList<>();
    private int radius = 20;
    private OnHeatMapReadyListener readyListener;

    public HeatOverlayOptions points(List<WeightedPoint> data) {
        points.clear();
        if (data != null) {
            points.addAll(data);
        }
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatOverlayOptions readyListener(OnHeatMapReadyListener listener) {
        this.readyListener = listener;
        return this;
    }

    public List<WeightedPoint> getPoints() {
        return new ArrayList<>(points);
    }

    public int getRadius() {
        return radius;
    }

    public OnHeatMapReadyListener getReadyListener() {
        return readyListener;
    }
}
