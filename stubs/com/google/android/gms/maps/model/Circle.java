// Stand-in for Google's map SDK (not served): a plain model class with the members the app calls.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final String id;
    private final Collection<?> owner;
    private LatLng center;
    private double radius;
    private boolean visible;

    public Circle(String id, CircleOptions o, Collection<?> owner) {
        this.id = id;
        this.owner = owner;
        // Keeps only the center, radius and visibility; unlike the SDK, it drops the fill, stroke
        // and z-index from the options.
        center = o.getCenter();
        radius = o.getRadius();
        visible = o.isVisible();
    }

    public String getId() { return id; }
    public void remove() { owner.remove(this); }
    public LatLng getCenter() { return center; }
    public void setCenter(LatLng center) { this.center = center; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
