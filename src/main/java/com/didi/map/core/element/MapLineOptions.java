/*
 * Holds the settings of one route line on the engine map, kept in package-private fields that
 * MapLine in the same package reads directly, for example points, colours, width, alpha and focus.
 * Each setter stores what it is given, and only setPoints copies its list.
 */
package com.didi.map.core.element;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;

/** What a route line on the engine map is drawn from: points, colours, width, style and text. */
public class MapLineOptions {
    String title;
    String subtitle;
    int textSize;
    boolean dashed;
    ArrayList<RouteSectionWithName> routeSections;
    /**
     * Starts as an empty list, so MapLine's bounds and name-point lookups find no points rather
     * than null before setPoints runs.
     */
    ArrayList<GeoPoint> points = new ArrayList<>();
    ArrayList<GeoPoint> overlayPoints;
    float width;
    /**
     * Both alphas start at full opacity, 1.0.
     */
    float alpha = 1.0f;
    float lineAlpha = 1.0f;
    long startTime;
    boolean enabled = true;
    /**
     * Empty arrays rather than null, so MapLine.getLineColor returns 0 for a line with no colours
     * set.
     */
    int[] colors = new int[0];
    int[] colorIndexes = new int[0];
    boolean gradient;
    int style;
    float zIndex;
    boolean stroked;
    boolean colored = true;
    boolean focused;
    boolean rounded;
    String label;
    int mode;
    ArrayList<GeoPoint> modePoints;

    public void setText(String title, String subtitle, int textSize) {
        this.title = title;
        this.subtitle = subtitle;
        this.textSize = textSize;
    }

    public void setDashed(boolean dashed) { this.dashed = dashed; }

    public void setRouteSections(ArrayList<RouteSectionWithName> routeSections) { this.routeSections = routeSections; }

    /**
     * The main points are copied into a new list, and a null list becomes an empty one, so
     * MapLine.updateSegmentPoint changes this copy and not the caller's list. The overlay points
     * are kept as passed.
     */
    public void setPoints(ArrayList<GeoPoint> points, ArrayList<GeoPoint> overlayPoints) {
        this.points = points == null ? new ArrayList<GeoPoint>() : new ArrayList<>(points);
        this.overlayPoints = overlayPoints;
    }

    public void setWidth(float width) { this.width = width; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public void setLineAlpha(float lineAlpha) { this.lineAlpha = lineAlpha; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * The array is stored as passed, so later changes to it by the caller show in the line.
     */
    public void setColors(int[] colors) { this.colors = colors; }

    public void setColorIndexes(int[] colorIndexes) { this.colorIndexes = colorIndexes; }

    public void setGradient(boolean gradient) { this.gradient = gradient; }

    public void setStyle(int style) { this.style = style; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public void setStroked(boolean stroked) { this.stroked = stroked; }

    public void setColored(boolean colored) { this.colored = colored; }

    public void setFocused(boolean focused) { this.focused = focused; }

    public void setRounded(boolean rounded) { this.rounded = rounded; }

    public void setLabel(String label) { this.label = label; }

    /**
     * The mode and its points are set together in one call.
     */
    public void setModePoints(int mode, ArrayList<GeoPoint> points) {
        this.mode = mode;
        this.modePoints = points;
    }
}
