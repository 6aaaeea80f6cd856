/*
 * Gathers a polygon's outline points, its holes and its look through chained adders and plain
 * setters; Polygon.setOptions passes the whole object to the vendor's polygon. Unless set, it has
 * an opaque black stroke of width -1 (no outline), fill 0 and zIndex 0, and is visible, not
 * clickable and not geodesic.
 */
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

/** What a common map polygon looks like; a stroke width of -1 means no outline. */
public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private final List<List<LatLng>> holes = new ArrayList<>();
    private int fillColor;
    private int strokeColor = 0xff000000;
    private float strokeWidth = -1;
    private int zIndex;
    private boolean visible = true;
    private boolean clickable;
    private boolean geodesic;

    /**
     * A null point is skipped, so adding never puts null in the list; returns this for chaining.
     */
    public PolygonOptions add(LatLng point) {
        if (point != null) {
            points.add(point);
        }
        return this;
    }

    public PolygonOptions addAll(List<LatLng> more) {
        if (more != null) {
            for (LatLng p : more) {
                add(p);
            }
        }
        return this;
    }

    /**
     * The hole is copied when added, so later changes to the caller's list don't reach it; a null
     * hole is skipped, but null points inside a hole are kept.
     */
    public PolygonOptions addHole(List<LatLng> hole) {
        if (hole != null) {
            holes.add(new ArrayList<>(hole));
        }
        return this;
    }

    /**
     * Returns the live list, so points added through it skip add's null check.
     */
    public List<LatLng> getPoints() { return points; }
    public List<List<LatLng>> getHoles() { return holes; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }
    public void setStrokeColor(int color) { strokeColor = color; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeWidth(float width) { strokeWidth = width; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public int getZIndex() { return zIndex; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isClickable() { return clickable; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }
    public boolean isGeodesic() { return geodesic; }
}
