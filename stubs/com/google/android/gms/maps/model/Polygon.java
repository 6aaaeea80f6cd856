// Stand-in for Google's map SDK (not served): a plain model class with the members the app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final String id;
    private final Collection<?> owner;
    private List<LatLng> points;
    private List<List<LatLng>> holes;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean visible;

    /**
     * The constructor keeps only points, holes, colours, stroke width and visibility; the options'
     * z-index, clickable and geodesic settings are dropped, unlike the Maps SDK Polygon.
     */
    public Polygon(String id, PolygonOptions o, Collection<?> owner) {
        this.id = id;
        this.owner = owner;
        points = new ArrayList<>(o.getPoints());
        holes = new ArrayList<>(o.getHoles());
        fillColor = o.getFillColor();
        strokeColor = o.getStrokeColor();
        strokeWidth = o.getStrokeWidth();
        visible = o.isVisible();
    }

    public String getId() { return id; }
    /**
     * Only takes this object out of the collection passed at construction; the Maps SDK removes
     * the shape from the map.
     */
    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public List<List<LatLng>> getHoles() { return holes; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { strokeWidth = width; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
