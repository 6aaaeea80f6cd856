/*
 * Collects a marker's position, icon, texts, anchors, rotation, alpha, z order and flags through
 * chained setters that return this, so one expression can build the whole set, which is later read
 * back through getters. Nothing is validated or copied: position and icon references are stored as
 * passed, and anchors and alpha are kept as given floats. The short-named a, b, c, e, f, g and j
 * members at the end only delegate to the long-named setters, so both spellings change the same
 * fields.
 */
package com.didi.map.outer.model;

/** What an engine map marker looks like and where it sits. */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    /**
     * The anchor starts at 0.5 across and 1.0 down; anchor sets both values at once.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    /**
     * The info window anchor starts at 0.5 across and 0 down, set as a pair by infoWindowAnchor.
     */
    private float infoWindowAnchorU = 0.5f;
    private float infoWindowAnchorV = 0f;
    private float rotation;
    /**
     * Alpha starts at 1, and visible, clickable and infoWindowEnable start true. Other numbers and
     * flags start at Java's zero or false, and position, icon, title and snippet start null.
     */
    private float alpha = 1.0f;
    private boolean visible = true;
    private float zIndex;
    private boolean draggable;
    private boolean flat;
    private boolean clickable = true;
    private boolean fastLoad;
    private boolean infoWindowEnable = true;

    public MarkerOptions() {
    }

    /**
     * The LatLng reference is kept, not copied. Its latitude and longitude are public and mutable,
     * so later writes to that object change what getPosition returns.
     */
    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    /**
     * No range check: values outside 0 to 1 are stored as given.
     */
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions infoWindowAnchor(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }
    public MarkerOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public MarkerOptions fastLoad(boolean fastLoad) { this.fastLoad = fastLoad; return this; }
    public MarkerOptions infoWindowEnable(boolean enable) { this.infoWindowEnable = enable; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getInfoWindowAnchorU() { return infoWindowAnchorU; }
    public float getInfoWindowAnchorV() { return infoWindowAnchorV; }
    public float getRotation() { return rotation; }
    public float getAlpha() { return alpha; }
    public boolean isVisible() { return visible; }
    public float getZIndex() { return zIndex; }
    public boolean isDraggable() { return draggable; }
    public boolean isFlat() { return flat; }
    public boolean isClickable() { return clickable; }
    public boolean isFastLoad() { return fastLoad; }
    public boolean isInfoWindowEnable() { return infoWindowEnable; }

    /** The marker gives way to other labels that it would cover. */
    private boolean avoidOverlap;

    public MarkerOptions avoidOverlap(boolean avoid) { this.avoidOverlap = avoid; return this; }
    public boolean isAvoidOverlap() { return avoidOverlap; }

    // The navigation overlay calls these members by their short names.
    public MarkerOptions a(float u, float v) { return anchor(u, v); }
    /**
     * These a overloads differ only by parameter type: a float pair sets the anchor, an icon the
     * icon, a LatLng the position and a boolean clickable. A call with a boolean through a, b or e
     * therefore reaches three different flags.
     */
    public MarkerOptions a(BitmapDescriptor icon) { return icon(icon); }
    public MarkerOptions a(LatLng position) { return position(position); }
    public MarkerOptions a(boolean clickable) { return clickable(clickable); }
    public MarkerOptions b(boolean fastLoad) { return fastLoad(fastLoad); }
    public MarkerOptions c(float zIndex) { return zIndex(zIndex); }
    public MarkerOptions e(boolean visible) { return visible(visible); }
    public MarkerOptions f(boolean flat) { return flat(flat); }
    /**
     * g sets avoidOverlap and j sets infoWindowEnable.
     */
    public MarkerOptions g(boolean avoid) { return avoidOverlap(avoid); }
    public MarkerOptions j(boolean enable) { return infoWindowEnable(enable); }
}
