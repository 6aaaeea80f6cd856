package com.didi.map.core.element;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.OverlayCache;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** One route line on the engine map, drawn from its options, with coloured segments along it. */
public class MapLine extends MapElement {
    /** A coloured stretch of the line: its style type, colour and the index of its last point. */
    public static class LineStyle {
        public int type;
        public int color;
        public int width;
        public int endIndex;

        public LineStyle(int type, int color, int endIndex) {
            this.type = type;
            this.color = color;
            this.endIndex = endIndex;
        }
    }

    /** The route behind the line: its named road sections, and whether it carries a route index. */
    public static class RouteInfo {
        public final List<RouteSectionWithName> roadNames = new ArrayList<>();
        /**
         * -1 means no index; prepare turns this into hasIndex.
         */
        public int routeIndex = -1;
        private boolean hasIndex;

        /** Reads the sections and the index again before the line goes to the engine. */
        public void prepare() {
            // hasIndex changes only here, so a routeIndex set after prepare is not seen until the
            // next call.
            hasIndex = routeIndex >= 0;
        }

        public boolean hasIndex() {
            return hasIndex;
        }
    }

    /**
     * The counter is shared, so every line gets a distinct id starting at 1, even across threads.
     */
    private static final AtomicLong ids = new AtomicLong();

    public final RouteInfo routeInfo = new RouteInfo();
    public boolean animating;
    private final long id = ids.incrementAndGet();
    private int routeId = -1;
    private int lineId = -1;
    private int nativeId = -1;
    private int routeNameId;
    private boolean routeNameAdded;
    private boolean routeNameVisible = true;
    private boolean routeLine = true;
    private boolean selectable = true;
    private boolean nameRelative;
    private int level;
    private int routeType;
    private float nameOffset;
    private int namePointIndex;
    private final List<GeoPoint> namePoints = new ArrayList<>();
    private MapLineOptions options;
    private final List<LineStyle> segments = new ArrayList<>();
    private boolean visible = true;
    private boolean focused;

    public MapLine(MapLineOptions options) {
        setOptions(options);
    }

    /** The short names that another version of the callers uses: the route id, and the line's id. */
    public int b() {
        return routeId;
    }

    public long c() {
        return id;
    }

    public void setOptions(MapLineOptions options) {
        // Null options become default ones, so the getters need no null check. New options make
        // the line visible again and take its focus from them.
        this.options = options == null ? new MapLineOptions() : options;
        this.focused = this.options.focused;
        this.visible = true;
    }

    public MapLineOptions getOptions() {
        return options;
    }

    public List<GeoPoint> getPoints() {
        // This is the live list; changing it changes the line.
        return options.points;
    }

    public void clearSegments() {
        segments.clear();
    }

    public void updateSegment(int type, int colorId, int endPointIndex) {
        // Segments are appended in call order; call clearSegments first to replace the set.
        segments.add(new LineStyle(type, colorId, endPointIndex));
    }

    /** Moves the point at pointIndex, keeping the segment given by lineStyleId up to it. */
    public void updateSegmentPoint(int lineStyleId, GeoPoint point, int pointIndex) {
        // A null point or an out-of-range index leaves the line unchanged; a bad lineStyleId still
        // lets the point move.
        if (point == null || pointIndex < 0 || pointIndex >= options.points.size()) {
            return;
        }
        // The write goes into the options' own list, so anyone holding that list sees it.
        options.points.set(pointIndex, point);
        if (lineStyleId >= 0 && lineStyleId < segments.size()) {
            // Only the end index changes; type and colour stay.
            segments.get(lineStyleId).endIndex = pointIndex;
        }
    }

    public List<LineStyle> getSegments() {
        return segments;
    }

    public void hide() {
        // Only setOptions makes the line visible again.
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        // Focus is kept in both places so a later setOptions with these options keeps it.
        options.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    /** Bounds of all points in micro-degrees: left/right are longitudes, top/bottom latitudes. */
    public Rect getBounds() {
        return getSegmentBounds(0);
    }

    /** Bounds of the points from index start to the end of the line. */
    public Rect getSegmentBounds(int start) {
        List<GeoPoint> points = options.points;
        // An empty line or a bad start gives Rect(0, 0, 0, 0).
        if (start < 0 || start >= points.size()) {
            return new Rect();
        }
        GeoPoint first = points.get(start);
        // Micro-degrees fit in Rect's ints (180 degrees is 180000000). union keeps top as the
        // smaller value, so top is the southern edge here.
        Rect rect = new Rect(first.getLongitudeE6(), first.getLatitudeE6(), first.getLongitudeE6(), first.getLatitudeE6());
        for (int i = start + 1; i < points.size(); i++) {
            GeoPoint p = points.get(i);
            rect.union(p.getLongitudeE6(), p.getLatitudeE6());
        }
        return rect;
    }

    /** Bounds of the line on the screen, in pixels, through the map's current projection. */
    /** A visible line goes into this frame's overlay cache, which hands it to the engine. */
    @Override
    public void draw(OverlayCache cache, OnMapTransformer transformer) {
        // A hidden line is not re-added, so the cache drops it at the next flush.
        if (visible) {
            cache.addLine(this);
        }
    }

    public Rect getScreenBound(OnMapTransformer projection) {
        return getScreenBounds(projection);
    }

    public Rect getScreenBounds(OnMapTransformer projection) {
        Rect rect = new Rect();
        if (projection == null) {
            return rect;
        }
        boolean first = true;
        for (GeoPoint p : options.points) {
            DoublePoint s = projection.toScreentLocation(p);
            // Points the projection cannot place are skipped; if none can be placed, the empty
            // Rect is returned.
            if (s == null) {
                continue;
            }
            if (first) {
                // The int cast cuts fractions of a pixel toward zero.
                rect.set((int) s.x, (int) s.y, (int) s.x, (int) s.y);
                first = false;
            } else {
                rect.union((int) s.x, (int) s.y);
            }
        }
        return rect;
    }

    public long getId() { return id; }
    public int getRouteId() { return routeId; }
    public void setRouteId(int routeId) { this.routeId = routeId; }
    public int getLineId() { return lineId; }
    public void setLineId(int lineId) { this.lineId = lineId; }
    /**
     * This returns the same value as getLineId.
     */
    public int getRouteLineId() { return lineId; }
    public void setNativeId(int nativeId) { this.nativeId = nativeId; }
    public int getNativeId() { return nativeId; }
    public int getRouteNameId() { return routeNameId; }
    public void setRouteNameId(int routeNameId) { this.routeNameId = routeNameId; }
    public boolean isRouteNameAdded() { return routeNameAdded; }
    public void setRouteNameAdded(boolean added) { this.routeNameAdded = added; }
    public boolean isRouteNameVisible() { return routeNameVisible; }
    public void setRouteNameVisible(boolean visible) { this.routeNameVisible = visible; }
    public boolean isRouteLine() { return routeLine; }
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    public boolean isNameRelative() { return nameRelative; }
    public void setAnimating(boolean animating) { this.animating = animating; }
    public int getPointStyle() { return options.style; }
    public int[] getColors() { return options.colors; }
    public void setColors(int[] colors) { options.colors = colors; }
    public int[] getColorIndexes() { return options.colorIndexes; }
    public void setColorIndexes(int[] indexes) { options.colorIndexes = indexes; }
    /** The traffic colours that an update of a line already added hands to the engine. */
    public int[] getUpdateData() { return options.colorIndexes; }
    public float getWidth() { return options.width; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public float getZIndex() { return options.zIndex; }
    public int getRouteType() { return routeType; }
    public void setRouteType(int routeType) { this.routeType = routeType; }
    public int getRouteIndex() { return routeInfo.routeIndex; }
    public float getAlpha() { return options.alpha; }
    /** The colour of the first stretch, or 0 when the line has no colours. */
    public int getLineColor() { return options.colors.length > 0 ? options.colors[0] : 0; }
    /** The first coloured stretch, or null when the line has none. */
    public LineStyle getLineStyle() { return segments.isEmpty() ? null : segments.get(0); }
    public List<GeoPoint> getNamePoints() { return namePoints; }
    public float getNameOffset() { return nameOffset; }
    public int getNamePointIndex() { return namePointIndex; }

    public void setNamePoint(int index, float offset) {
        this.namePointIndex = index;
        this.nameOffset = offset;
    }

    /** The point where the road name is drawn, or null when the index is off the line. */
    public GeoPoint getRouteNamePoint() {
        List<GeoPoint> points = options.points;
        // The index starts at 0, so a line whose name point was never set names at its first
        // point.
        return namePointIndex >= 0 && namePointIndex < points.size() ? points.get(namePointIndex) : null;
    }
}
