/*
 * Accumulates polygon vertices and style for an engine polygon through chained setters. The vertex
 * list is final and getPoints hands out that same list, so Polygon.setPoints and any caller
 * editing the returned list change this object in place. Fill defaults to 0x55000000 and stroke to
 * 0xff000000 at width 1.
 */
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/** What an engine map polygon looks like. */
public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor = 0x55000000;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 1f;
    private float zIndex;
    private boolean visible = true;
    private boolean geodesic;
    private boolean clickable;

    public PolygonOptions add(LatLng point) { points.add(point); return this; }
    public PolygonOptions add(LatLng... more) { for (LatLng p : more) { points.add(p); } return this; }
    /**
     * A null iterable throws NullPointerException, while null vertices are stored as given; add
     * behaves the same for null elements.
     */
    public PolygonOptions addAll(Iterable<LatLng> more) { for (LatLng p : more) { points.add(p); } return this; }
    public List<LatLng> getPoints() { return points; }
    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public int getFillColor() { return fillColor; }
    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }
    public int getStrokeColor() { return strokeColor; }
    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public float getStrokeWidth() { return strokeWidth; }
    public PolygonOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public float getZIndex() { return zIndex; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }
    public boolean isVisible() { return visible; }
    public PolygonOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public boolean isGeodesic() { return geodesic; }
    public PolygonOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public boolean isClickable() { return clickable; }
}
