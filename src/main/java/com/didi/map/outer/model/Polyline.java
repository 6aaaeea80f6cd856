package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.alpha.maps.internal.PolylineControl;
import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.List;

/** A line on the engine map; its calls go through the polyline control by the line's id. */
public class Polyline extends PolylineHandle {
    private final PolylineControl control;
    /**
     * The same id goes to PolylineHandle, so both getId methods agree.
     */
    private final String id;
    private PolylineOptions options;
    /**
     * A private copy, so later changes to the caller's list do not show here. The control gets the
     * caller's list itself.
     */
    private List<LatLng> originalPoints;
    private int progressIndex = -1;
    private LatLng progressPoint;
    private int highlightStart = -1;
    private int highlightEnd = -1;
    private int turnIcon;
    private boolean eraseEnabled;

    public Polyline(PolylineOptions options, PolylineControl control, String id) {
        super(id);
        // A null options becomes a default one, so the getters below never see null.
        this.options = options == null ? new PolylineOptions() : options;
        this.control = control;
        this.id = id;
    }

    public String getId() { return id; }
    public PolylineOptions getOptions() { return options; }

    /**
     * A null options is ignored, so the engine keeps its current options.
     */
    public void setOptions(PolylineOptions options) {
        if (options == null) {
            return;
        }
        this.options = options;
        control.setPolylineOptions(id, options);
    }

    public List<LatLng> getPoints() { return options.getPoints(); }

    /**
     * The options keep a copy of the contents, and the control gets the list as passed.
     */
    public void setPoints(List<LatLng> points) {
        options.points(points);
        control.polyline_setPoints(id, points);
    }

    /** The full route before any part of it was passed and erased. */
    public void setOriginalPoints(List<LatLng> points) {
        originalPoints = points == null ? null : new ArrayList<>(points);
        control.polyline_setOriginPoints(id, points);
    }

    public List<LatLng> getOriginalPoints() { return originalPoints; }
    public float getWidth() { return options.getWidth(); }

    public void setWidth(float width) {
        options.width(width);
        control.polyline_setWidth(id, width);
    }

    public void setColor(int color) {
        options.color(color);
        control.polyline_setColor(id, color);
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        control.polyline_setZIndex(id, zIndex);
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
        control.polyline_setAlpha(id, alpha);
    }

    public boolean isVisible() { return options.isVisible(); }

    public void setVisible(boolean visible) {
        options.visible(visible);
        control.polyline_setVisible(id, visible);
    }

    public void setArrow(boolean arrow) {
        options.arrow(arrow);
        control.polyline_setArrow(id, arrow);
    }

    /** With erasing on, the part of the route already driven is drawn away. */
    public void setEraseEnabled(boolean enabled) {
        // Kept here as well because setProgress reads it.
        eraseEnabled = enabled;
        control.setNaviRouteLineErase(id, enabled);
    }

    public boolean isEraseEnabled() { return eraseEnabled; }

    /** How far along the route the car is: the point index it passed and where it is. */
    public void setProgress(int index, LatLng point) {
        // Progress is always stored. The engine gets the point only while erasing is on and the
        // point is not null.
        progressIndex = index;
        progressPoint = point;
        if (eraseEnabled && point != null) {
            control.insertPoint(id, index, point, 0);
        }
    }

    /**
     * The highlight is applied only when 0 <= start <= end. For example (3, 7) applies, while (5,
     * 2) or (-1, 4) leaves the previous highlight as it was.
     */
    public void updateProgress(int index, LatLng point, int startIndex, int endIndex) {
        setProgress(index, point);
        if (startIndex >= 0 && endIndex >= startIndex) {
            highlightSegment(startIndex, endIndex);
        }
    }

    public int getProgressIndex() { return progressIndex; }
    public LatLng getProgressPoint() { return progressPoint; }

    /**
     * Stored on this object only; nothing here passes it to the control.
     */
    public void highlightSegment(int start, int end) {
        highlightStart = start;
        highlightEnd = end;
    }

    public void clearSegmentHighlight() {
        highlightStart = -1;
        highlightEnd = -1;
    }

    public int[] getHighlightedSegment() {
        // A new array on every call, so callers cannot change the stored range. Null once cleared.
        return highlightStart < 0 ? null : new int[] {highlightStart, highlightEnd};
    }

    /** Colours per segment: colors[i] from point indexes[i] on. */
    public void setSegmentIndexes(int[] colors, int[] indexes) {
        options.colors(colors, indexes);
        control.polyline_setColors(id, colors, indexes);
    }

    /** The turn arrow shown at the next manoeuvre, by icon type; 0 clears it. */
    public void setTurnIcon(int type) {
        // A nonzero type is only stored; only 0 reaches the control.
        turnIcon = type;
        if (type == 0) {
            control.polyline_cleanTurnArrow(id);
        }
    }

    public int getTurnIcon() { return turnIcon; }

    /** Draws the line again with its current options. */
    public void refresh() {
        // Sends the whole options object again. Changes made only to the options, such as route id
        // or route colours, reach the engine this way.
        control.setPolylineOptions(id, options);
    }

    /** The smallest rectangle of points (in micro-degrees) that holds the line. */
    public Rect getBounds() {
        return control.getBound(id);
    }

    public void setOnPolylineClickListener(DidiMap.OnPolylineClickListener listener) {
        control.setOnPolylineClickListener(id, listener);
    }

    public void remove() {
        control.polyline_remove(id);
    }

    /** The route the line draws, by the route's id; 0 for a line of no route. */
    public long getRouteId() { return options.getRouteId(); }

    /**
     * Changes only the options; the engine sees it on the next setOptions or refresh.
     */
    public void setRouteId(long routeId) {
        options.routeId(routeId);
    }

    /** Whether the line's points were just replaced by a traffic update. */
    public void setTrafficUpdated(boolean updated) {
        control.setBoTrafficUpdate(id, updated);
    }

    /** The part of the line on screen from segment (point index) seg on, in micro-degrees. */
    public Rect getBounds(int seg) {
        return control.getNaviRouteLineVisibleRect(id, seg);
    }

    public void setRouteColors(int[] routeColors) {
        // Route colours have no control call of their own, so the full options are sent again.
        options.routeColors(routeColors);
        refresh();
    }

    // The navigation overlay calls these members by their short names.
    public long b() { return getRouteId(); }
    public PolylineOptions c() { return getOptions(); }
    public void d() { remove(); }
    public float g() { return getWidth(); }
    public void h() { refresh(); }
    public Rect i() { return getBounds(); }
    public void a(long routeId) { setRouteId(routeId); }
    public void a(boolean updated) { setTrafficUpdated(updated); }
    public void a(int turnIcon) { setTurnIcon(turnIcon); }
    public void a(int start, int end) { highlightSegment(start, end); }
    public void a(int index, LatLng point) { setProgress(index, point); }
    public void a(int index, LatLng point, int startIndex, int endIndex) { updateProgress(index, point, startIndex, endIndex); }
    public void a(float width) { setWidth(width); }
    public void a(List<LatLng> points) { setPoints(points); }
    public void a(int[] routeColors) { setRouteColors(routeColors); }
    public void a(PolylineOptions options) { setOptions(options); }
    public Rect b(int seg) { return getBounds(seg); }
    public void b(boolean arrow) { setArrow(arrow); }
    public void c(boolean visible) { setVisible(visible); }
    public void d(boolean enabled) { setEraseEnabled(enabled); }
}
