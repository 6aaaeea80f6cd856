// Stand-in for Google's map SDK (not served): a plain model class with the members the app calls.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final String id;
    private final Collection<?> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float infoAnchorU = 0.5f;
    private float infoAnchorV;
    private float rotation;
    private float alpha;
    private boolean visible;
    private float zIndex;
    private boolean draggable;
    private boolean flat;
    private boolean infoWindowShown;
    private Object tag;

    public Marker(String id, MarkerOptions o, Collection<?> owner) {
        // The SDK creates markers only through GoogleMap.addMarker; here remove just takes the
        // marker out of the owner collection passed in.
        this.id = id;
        this.owner = owner;
        position = o.getPosition();
        title = o.getTitle();
        snippet = o.getSnippet();
        icon = o.getIcon();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
        rotation = o.getRotation();
        alpha = o.getAlpha();
        visible = o.isVisible();
        zIndex = o.getZIndex();
        draggable = o.isDraggable();
        flat = o.isFlat();
    }

    public String getId() { return id; }
    public void remove() { owner.remove(this); infoWindowShown = false; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public void setInfoWindowAnchor(float u, float v) { infoAnchorU = u; infoAnchorV = v; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; if (!visible) { infoWindowShown = false; } }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    /**
     * Only sets a flag, and only while the marker is visible: nothing is drawn and the map's
     * InfoWindowAdapter is never consulted.
     */
    public void showInfoWindow() { infoWindowShown = visible; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
}
