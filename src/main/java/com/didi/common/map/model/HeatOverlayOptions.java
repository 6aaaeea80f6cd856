/*
 * Chainable builder for a heat layer: weighted points, a spread radius and an optional ready
 * listener.
 */
package com.didi.common.map.model;

import java.util.List;

/** A heat map layer: its points and the radius each spreads over. */
public class HeatOverlayOptions {
    /**
     * Stores the caller's list reference, so later edits to that list show through.
     */
    private List<HeatDataNode> data;
    /**
     * Radius defaults to 20 until radius is called.
     */
    private int radius = 20;
    private OnHeatMapReadyListener onHeatMapReadyListener;

    public HeatOverlayOptions data(List<HeatDataNode> data) { this.data = data; return this; }
    public HeatOverlayOptions radius(int radius) { this.radius = radius; return this; }
    public HeatOverlayOptions onHeatMapReadyListener(OnHeatMapReadyListener l) { this.onHeatMapReadyListener = l; return this; }

    public List<HeatDataNode> getData() { return data; }
    public int getRadius() { return radius; }
    public OnHeatMapReadyListener getOnHeatMapReadyListener() { return onHeatMapReadyListener; }

    /**
     * Has a single method, so a lambda can implement it.
     */
    public interface OnHeatMapReadyListener {
        void onHeatMapReady();
    }
}
