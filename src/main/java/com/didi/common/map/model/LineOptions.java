/*
 * Configures a line with chainable add, color and width methods and void setters: an ordered list
 * of points plus colour, width, z-index, visibility, click, dash, zoom, fill, mode, style, spacing
 * and multi-colour settings.
 */
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What a common map line looks like and where it runs. */
public class LineOptions {
    /** Line types: 2 draws it dotted. */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DOTTED = 2;

    /**
     * Final and owned by the options; getPoints hands out this same list, and the add methods
     * never put null into it.
     */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Opaque black as an ARGB int.
     */
    private int color = 0xff000000;
    /**
     * Width defaults to 10, in units these options don't state.
     */
    private double width = 10;
    private int zIndex;
    private boolean visible = true;
    private boolean clickable;
    /**
     * Defaults to TYPE_NORMAL (0); 2 selects TYPE_DOTTED.
     */
    private int lineType = TYPE_NORMAL;
    /**
     * Defaults to 10.
     */
    private float dottedGap = 10f;
    private float minZoom;
    private boolean filled;
    private int lineMode;
    private int lineStyle;
    private float spacing;
    /**
     * Stores the array reference as given; it is null until set.
     */
    private MultiColorLineInfo[] multiColorLineInfo;

    /**
     * A null point is ignored, so the chain continues.
     */
    public LineOptions add(LatLng point) {
        if (point != null) {
            points.add(point);
        }
        return this;
    }

    /**
     * Each entry goes through add(LatLng), so order is kept and nulls are dropped: add(a, null, b)
     * stores a, then b.
     */
    public LineOptions add(LatLng... more) {
        for (LatLng p : more) {
            add(p);
        }
        return this;
    }

    /**
     * A null list adds nothing; entries are filtered the same way.
     */
    public LineOptions add(List<LatLng> more) {
        if (more != null) {
            for (LatLng p : more) {
                add(p);
            }
        }
        return this;
    }

    public List<LatLng> getPoints() { return points; }
    public LineOptions color(int color) { this.color = color; return this; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    /**
     * Both width overloads widen to the double field: width(5) stores 5.0.
     */
    public LineOptions width(float width) { this.width = width; return this; }
    public LineOptions width(int width) { this.width = width; return this; }
    public void setWidth(double width) { this.width = width; }
    public double getWidth() { return width; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public int getZIndex() { return zIndex; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isClickable() { return clickable; }
    public void setLineType(int lineType) { this.lineType = lineType; }
    public int getLineType() { return lineType; }
    public void setDottedGap(float gap) { this.dottedGap = gap; }
    public float getDottedGap() { return dottedGap; }
    public void setMinZoom(float minZoom) { this.minZoom = minZoom; }
    public float getMinZoom() { return minZoom; }
    public void setFilled(boolean filled) { this.filled = filled; }
    public boolean isFilled() { return filled; }
    public void setLineMode(int lineMode) { this.lineMode = lineMode; }
    public int getLineMode() { return lineMode; }
    public void setLineStyle(int lineStyle) { this.lineStyle = lineStyle; }
    public int getLineStyle() { return lineStyle; }
    public void setSpacing(float spacing) { this.spacing = spacing; }
    public float getSpacing() { return spacing; }
    public void setMultiColorLineInfo(MultiColorLineInfo[] info) { this.multiColorLineInfo = info; }
    public MultiColorLineInfo[] getMultiColorLineInfo() { return multiColorLineInfo; }

    /** From point {@code pointIndex} on, the line takes colour {@code colorIndex}. */
    public static class MultiColorLineInfo {
        /**
         * Both indices default to 0.
         */
        public int pointIndex;
        public int colorIndex;
    }
}
