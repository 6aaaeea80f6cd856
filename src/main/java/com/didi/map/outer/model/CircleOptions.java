/*
 * Chaining setters return the same object, and each getter returns what was last set. Defaults are
 * no centre, radius 0, fill colour 0 (a fully transparent ARGB value), an opaque black stroke of
 * width 1, z-index 0, and visible.
 */
package com.didi.map.outer.model;

/** What an engine map circle looks like: centre, radius in metres, colours. */
public class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    /**
     * An ARGB int: the top byte ff is full alpha, and zero colour bytes give black.
     */
    private int strokeColor = 0xff000000;
    private float strokeWidth = 1f;
    private float zIndex;
    private boolean visible = true;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public LatLng getCenter() { return center; }
    /**
     * No check is made, so a zero or negative radius is stored as given.
     */
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public double getRadius() { return radius; }
    public CircleOptions fillColor(int color) { fillColor = color; return this; }
    public int getFillColor() { return fillColor; }
    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }
    public int getStrokeColor() { return strokeColor; }
    public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public float getStrokeWidth() { return strokeWidth; }
    public CircleOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public float getZIndex() { return zIndex; }
    public CircleOptions visible(boolean visible) { this.visible = visible; return this; }
    public boolean isVisible() { return visible; }
}
