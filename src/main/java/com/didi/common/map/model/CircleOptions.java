/*
 * Chainable builder for a circle's centre, radius, colours, outline, z-index and visibility; each
 * setter returns this, and the getters read the values back.
 */
package com.didi.common.map.model;

/** What a common map circle looks like; a stroke width of -1 means no outline. */
public class CircleOptions {
    private LatLng center;
    /**
     * Defaults to 0 until radius is set.
     */
    private double radius;
    /**
     * Defaults to 0, which is fully transparent as an Android ARGB colour.
     */
    private int fillColor;
    /**
     * Opaque black as an ARGB int.
     */
    private int strokeColor = 0xff000000;
    private float strokeWidth = -1;
    private int zIndex;
    private boolean visible = true;

    /**
     * Stores the LatLng reference rather than a copy, so later changes to its public fields show
     * through.
     */
    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions fillColor(int color) { this.fillColor = color; return this; }
    public CircleOptions strokeColor(int color) { this.strokeColor = color; return this; }
    public CircleOptions strokeWidth(float width) { this.strokeWidth = width; return this; }
    public CircleOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public CircleOptions visible(boolean visible) { this.visible = visible; return this; }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public int getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
}
