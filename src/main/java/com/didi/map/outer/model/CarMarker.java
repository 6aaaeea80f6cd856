/*
 * Wraps one engine-map marker known by its string id. The property setters (position, rotation,
 * title, snippet, icon, anchor, alpha, z-index, visibility, clickability, draggability, whole
 * options) first record the value in the local MarkerOptions and then push it to the marker
 * control. Title, snippet, visibility, alpha and draggability are read back from those options.
 * Position, rotation, clickability, info-window state and the screen rect are asked of the
 * control. The class also keeps state the control is not given: the info-window adapter, the drag
 * listener, the animating and sliding flags, and the bubble id, style and content.
 */
package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.alpha.maps.internal.MarkerControl;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.animation.Animation;

/** A marker on the engine map; its calls go through the marker control by the marker's id. */
public class CarMarker implements RouteOverlayOption {
    private final MarkerControl control;
    private final String id;
    private MarkerOptions options;
    private DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter;
    private DidiMap.OnMarkerDragListener dragListener;
    private boolean animating;
    private boolean sliding;
    private Animation.AnimationListener animationListener;

    public CarMarker(MarkerOptions options, MarkerControl control, String id) {
        // A null options argument is replaced by a fresh MarkerOptions, so the many options calls
        // below never meet null.
        this.options = options == null ? new MarkerOptions() : options;
        this.control = control;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setOptions(MarkerOptions options) {
        setMarkerOptions(options);
    }

    public void setMarkerOptions(MarkerOptions options) {
        // A null argument is ignored: the old options stay and the control is not told.
        if (options == null) {
            return;
        }
        // Kept by reference, so later changes to the caller's MarkerOptions show at once in the
        // getters that read options.
        this.options = options;
        control.setMarkerOptions(id, options);
    }

    public LatLng getPosition() {
        // The control's position wins, and the stored options' position is used only when the
        // control returns null.
        LatLng p = control.getPosition(id);
        return p != null ? p : options.getPosition();
    }

    public void setPosition(LatLng position) {
        // A null position is ignored entirely, in both the options and the control.
        if (position == null) {
            return;
        }
        options.position(position);
        control.setPosition(id, position);
    }

    public float getRotateAngle() {
        // Read from the control, not from the options, so it need not equal the angle last stored
        // by setRotateAngle.
        return control.getRotateAngle(id);
    }

    public float getRotation() {
        return getRotateAngle();
    }

    public void setRotateAngle(float angle) {
        options.rotation(angle);
        control.setMarkerRotateAngle(id, angle);
    }

    public void setRotation(float angle) {
        setRotateAngle(angle);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
        control.setTitle(id, title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
        control.setSnippet(id, snippet);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        control.setIcon(id, icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
        control.setAnchor(id, u, v);
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
        control.setAlpha(id, alpha);
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        control.setZIndex(id, zIndex);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        control.setVisible(id, visible);
    }

    public void hide() {
        setVisible(false);
    }

    public void show() {
        setVisible(true);
    }

    public boolean isClickable() {
        // Unlike isVisible and isDraggable, this asks the control rather than the stored options.
        return control.isClickable(id);
    }

    public void setClickable(boolean clickable) {
        options.clickable(clickable);
        control.setClickable(id, clickable);
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    public void setDraggable(boolean draggable) {
        options.draggable(draggable);
        control.setDraggable(id, draggable);
    }

    public boolean isInfoWindowEnable() {
        return options.isInfoWindowEnable();
    }

    public void setInfoWindowEnable(boolean enable) {
        // Only recorded locally and the control is not told, but showInfoWindow checks it first.
        options.infoWindowEnable(enable);
    }

    public boolean showInfoWindow() {
        // Short-circuits: with info windows disabled the control is not asked and false is
        // returned.
        return isInfoWindowEnable() && control.showInfoWindow(id);
    }

    public boolean hideInfoWindow() {
        return control.hideInfoWindow(id);
    }

    public boolean isInfoWindowShown() {
        return control.isInfoWindowShown(id);
    }

    public DidiMap.MultiPositionInfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setInfoWindowAdapter(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public DidiMap.OnMarkerDragListener getDragListener() {
        return dragListener;
    }

    public void setOnMarkerDragListener(DidiMap.OnMarkerDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        control.setOnClickListener(id, listener);
    }

    /** Navigation's start and end states change how the engine draws the car. */
    public void setNaviMode(boolean naviStart, boolean naviEnd) {
        control.setNaviState(id, naviStart, naviEnd);
    }

    public void setOnTapMapBubblesHidden(boolean hidden) {
        control.setOnTapMapInfoWindowHidden(id, hidden);
    }

    public void setAnimation(Animation animation) {
        control.setAnimation(id, animation);
    }

    /** The listener also tracks whether this marker is animating. */
    public void setAnimationListener(final Animation.AnimationListener listener) {
        this.animationListener = listener;
        // The control gets a wrapper, not the caller's listener, so the animating and sliding
        // flags follow the control's start and end callbacks. With a null listener the wrapper is
        // still installed and only updates the flags.
        control.setAnimationListener(id, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd() {
                animating = false;
                // End also clears sliding, so a flag set by setSliding lasts only until the next
                // animation end reported here.
                sliding = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    public boolean startAnimation() {
        boolean started = control.startAnimation(id);
        // The flag takes the control's answer: a start that fails sets isAnimating to false even
        // if an earlier animation had set it true.
        animating = started;
        return started;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** A moving animation of the car along its route is running. */
    public boolean isSliding() {
        return sliding;
    }

    public void setSliding(boolean sliding) {
        this.sliding = sliding;
    }

    /** The icon's rectangle on the map's screen, placed by the anchor; null without a position. */
    public Rect getScreenBound(com.didi.map.core.CoreMap map, android.content.Context context) {
        // Uses getPosition, so the control's position when it has one, else the options'.
        LatLng p = getPosition();
        if (p == null || map == null) {
            return null;
        }
        // The core projection takes integer micro-degrees: a latitude of 39.9 becomes 39900000
        // after multiplying by 1E6 and rounding.
        com.didi.map.core.point.DoublePoint s = map.getProjection().toScreentLocation(
                new com.didi.map.core.point.GeoPoint((int) Math.round(p.latitude * 1E6), (int) Math.round(p.longitude * 1E6)));
        BitmapDescriptor icon = options.getIcon();
        int w = icon == null ? 0 : icon.getWidth();
        int h = icon == null ? 0 : icon.getHeight();
        // The anchor is a fraction of the icon. With u=0.5 and v=1, a 40x60 icon at screen point
        // (100,200) gives left 80 and top 140, so the rect is (80,140)-(120,200). With no icon,
        // width and height are 0 and the rect is a single point.
        int left = (int) Math.round(s.x - options.getAnchorU() * w);
        int top = (int) Math.round(s.y - options.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    public Rect getScreenRect() {
        // Unlike getScreenBound, this rect comes from the control and needs no projection or
        // context.
        return control.getScreenRect(id);
    }

    public void remove() {
        control.removeMarker(id);
    }

    /**
     * A bubble-style marker shows its window in the map's shared bubbles overlay (under bubbleId)
     * instead of as an info window; the style and content are those of that bubble.
     */
    private int bubbleId = -1;
    private int bubbleStyle;
    private String bubbleContent;

    /**
     * A style of 0 means the marker is not bubble-style.
     */
    public boolean isBubbleStyle() {
        return bubbleStyle != 0;
    }

    public int getBubbleStyle() {
        return bubbleStyle;
    }

    public String getBubbleContent() {
        return bubbleContent;
    }

    /**
     * Stays -1 until setBubbleId is called.
     */
    public int getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public float getAlpha() {
        return options.getAlpha();
    }

    // The navigation overlay calls these members by their short names.
    public boolean A() { return isAnimating(); }
    public boolean B() { return startAnimation(); }
    public MarkerOptions C() { return getOptions(); }
    public Rect K() { return getScreenRect(); }
    public String i() { return getTitle(); }
    public void n() { remove(); }
    public String o() { return getId(); }
    public boolean q() { return isVisible(); }
    public LatLng r() { return getPosition(); }
    public float u() { return getAlpha(); }
    /**
     * The overloads named a, b and c differ only by parameter types. So a(float) rotates while
     * a(float, float) sets the anchor, b(float) sets alpha while b(boolean) sets clickability, and
     * c(float) sets z-index while c(boolean) sets visibility.
     */
    public void a(boolean naviStart, boolean naviEnd) { setNaviMode(naviStart, naviEnd); }
    public void a(float angle) { setRotation(angle); }
    public void a(float u, float v) { setAnchor(u, v); }
    public void a(BitmapDescriptor icon) { setIcon(icon); }
    public void a(Animation animation) { setAnimation(animation); }
    public void a(Animation.AnimationListener listener) { setAnimationListener(listener); }
    public void a(MarkerOptions options) { setMarkerOptions(options); }
    public void b(LatLng position) { setPosition(position); }
    public void b(String title) { setTitle(title); }
    public void b(float alpha) { setAlpha(alpha); }
    public void b(boolean clickable) { setClickable(clickable); }
    public void c(boolean visible) { setVisible(visible); }
    public void c(float zIndex) { setZIndex(zIndex); }
    public void d(boolean draggable) { setDraggable(draggable); }

    @Override
    public boolean equals(Object o) {
        // Equal only when both ids are non-null and the same string; all other fields are ignored,
        // so two wrappers of one marker id are equal.
        return o instanceof CarMarker && id != null && id.equals(((CarMarker) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
