/*
 * Holds the engine map's view state (centre, zoom level, screen size and centre offset) along with
 * its lines and mask layers, and projects between micro-degree points and screen pixels from that
 * state. Each change that alters the drawing, except setScreenSize, calls requestRender, which
 * only raises a dirty flag. Whoever draws reads and clears that flag once per frame through
 * takeDirty. Lines live in a list and are kept in step with MapLineRegistry, and with the
 * renderer's element manager when a renderer exists. The projection reads the fields on every
 * call, so it always follows the latest centre, zoom, size and offset.
 */
package com.didi.map.core;

import android.graphics.Color;
import android.util.SparseIntArray;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineRegistry;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine map as the overlays see it: its lines and mask layers, its centre and zoom level, and
 * a Web Mercator projection between micro-degree points and screen pixels (256-pixel tiles).
 */
public class CoreMap {
    /**
     * May be null; addLine and removeLine then skip the element manager but still keep the list
     * and the registry.
     */
    private final MapRenderer renderer;
    private final List<MapLine> lines = new ArrayList<>();
    /**
     * Maps each mask layer id to its packed ARGB colour.
     */
    private final SparseIntArray maskLayers = new SparseIntArray();
    /**
     * Ids only grow and are not reused after removal, so a removed id never names a newer layer.
     */
    private int nextMaskLayerId = 1;
    private int zoomLevel = 10;
    private GeoPoint center = new GeoPoint(0, 0);
    private int screenWidth;
    private int screenHeight;
    /**
     * Raised by requestRender and cleared by takeDirty.
     */
    private boolean dirty;
    /**
     * Fractions of the view size; 0.5, 0.5 puts the centre point in the middle of the screen.
     */
    private float centerOffsetX = 0.5f;
    private float centerOffsetY = 0.5f;

    /**
     * Both directions rebuild the centre's world position on each call. With a 400x800 screen and
     * offsets of 0.5, the centre lands at pixel (200, 400).
     */
    private final OnMapTransformer projection = new OnMapTransformer() {
        @Override
        public GeoPoint fromScreenLocation(DoublePoint point) {
            double scale = worldSize();
            DoublePoint c = toWorld(center, scale);
            // Screen to world: the pixel's distance from where the centre sits on screen, added to
            // the centre's world position.
            double wx = c.x + point.x - screenWidth * (double) centerOffsetX;
            double wy = c.y + point.y - screenHeight * (double) centerOffsetY;
            double lon = wx / scale * 360.0 - 180.0;
            // Inverse Mercator: wy = scale/2 gives n = 0 and so latitude 0.
            double n = Math.PI - 2.0 * Math.PI * wy / scale;
            double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
            // Rounded to the nearest micro-degree, so 39.9 degrees becomes 39900000.
            return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
        }

        @Override
        public DoublePoint toScreentLocation(GeoPoint point) {
            double scale = worldSize();
            DoublePoint c = toWorld(center, scale);
            DoublePoint p = toWorld(point, scale);
            // A point equal to the centre lands at (screenWidth*offsetX, screenHeight*offsetY).
            return new DoublePoint(p.x - c.x + screenWidth * (double) centerOffsetX,
                    p.y - c.y + screenHeight * (double) centerOffsetY);
        }
    };

    public CoreMap(MapRenderer renderer) {
        this.renderer = renderer;
    }

    private double worldSize() {
        // The whole world's width in pixels: zoom 0 gives 256 and zoom 10 gives 262144.
        return 256.0 * Math.pow(2, zoomLevel);
    }

    private static DoublePoint toWorld(GeoPoint point, double scale) {
        double lon = point.getLongitudeE6() / 1E6;
        // Clamped to the Web Mercator limit, so the log below stays finite near the poles.
        double lat = Math.max(-85.0511, Math.min(85.0511, point.getLatitudeE6() / 1E6));
        double sin = Math.sin(Math.toRadians(lat));
        // Longitude 0 gives x = scale/2, and latitude 0 (sin 0) gives y = scale/2, the middle of
        // the world.
        double x = (lon + 180.0) / 360.0 * scale;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        return new DoublePoint(x, y);
    }

    /** The scale relative to zoom level 0: 2 to the power of the zoom level. */
    public float getScale() {
        return (float) Math.pow(2, zoomLevel);
    }

    public void setScale(float scale) {
        if (scale > 0) {
            // Rounds log2 of the scale to a whole level: 3 gives log2 1.585, which becomes level
            // 2, and 0.5 gives level -1. Zero or negative scales are ignored.
            setZoomLevel((int) Math.round(Math.log(scale) / Math.log(2)));
        }
    }

    /**
     * The level is set at once and onZoomed runs before this returns.
     */
    public void zoomToLevel(int level, Runnable onZoomed, boolean animated) {
        setZoomLevel(level);
        if (onZoomed != null) {
            onZoomed.run();
        }
    }

    /** Where the screen centre sits, as fractions of the view size (0.5, 0.5 is the middle). */
    public void setScreenCenterOffset(float x, float y, int duration, boolean animated) {
        // Applies from the next projection call on; 0.5, 0.75 shows the centre point three
        // quarters of the way down.
        centerOffsetX = x;
        centerOffsetY = y;
        requestRender();
    }

    public float getCenterOffsetX() {
        return centerOffsetX;
    }

    public float getCenterOffsetY() {
        return centerOffsetY;
    }

    /** Draws everything again from the current data. */
    public void reloadMap() {
        requestRender();
    }

    public int getScaleLevel() {
        return zoomLevel;
    }

    /** The part of the world on screen, in micro-degrees: left/right longitudes, top/bottom latitudes. */
    public android.graphics.Rect getGeoBound() {
        // With a zero screen size, both corners project to the centre.
        GeoPoint topLeft = projection.fromScreenLocation(new DoublePoint(0, 0));
        GeoPoint bottomRight = projection.fromScreenLocation(new DoublePoint(screenWidth, screenHeight));
        // The Rect's top takes the southern latitude and its bottom the northern one, so top is
        // the smaller number, as in a screen Rect.
        return new android.graphics.Rect(topLeft.getLongitudeE6(), bottomRight.getLatitudeE6(),
                bottomRight.getLongitudeE6(), topLeft.getLatitudeE6());
    }

    public OnMapTransformer getProjection() {
        return projection;
    }

    /**
     * Requests no render; the projection uses the new size from its next call.
     */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        requestRender();
    }

    public GeoPoint getCenter() {
        return center;
    }

    /**
     * A null centre is ignored and the previous one kept.
     */
    public void setCenter(GeoPoint center) {
        if (center != null) {
            this.center = center;
            requestRender();
        }
    }

    public void addLine(MapLine line) {
        // A line already present (by equals) is skipped, so it is registered and handed to the
        // renderer only once.
        if (line != null && !lines.contains(line)) {
            lines.add(line);
            MapLineRegistry.register(line);
            if (renderer != null) {
                renderer.getElementManager().addElement(line);
            }
            requestRender();
        }
    }

    public void removeLine(MapLine line) {
        // Only a line that was in the list is unregistered; otherwise nothing happens.
        if (lines.remove(line)) {
            MapLineRegistry.unregister(line);
            if (renderer != null) {
                renderer.getElementManager().removeElement(line);
            }
            requestRender();
        }
    }

    public List<MapLine> getLines() {
        // Returns the live list; changing it directly bypasses the registry, the renderer and the
        // render request.
        return lines;
    }

    /** Adds a full-screen colour layer and returns its id (ids start at 1). */
    public int addMaskLayer(int r, int g, int b, int a, int duration, int zIndex) {
        // Post-increment: the first call returns 1 and the next id becomes 2.
        int id = nextMaskLayerId++;
        maskLayers.put(id, Color.argb(a, r, g, b));
        requestRender();
        return id;
    }

    public void removeMaskLayer(int id) {
        // Deleting an unknown id changes nothing, yet a render is still requested.
        maskLayers.delete(id);
        requestRender();
    }

    public void setMaskLayerAlpha(int id, int alpha) {
        // Unknown ids are ignored; a known layer keeps its RGB and only its alpha is replaced.
        if (maskLayers.indexOfKey(id) >= 0) {
            int c = maskLayers.get(id);
            maskLayers.put(id, Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c)));
            requestRender();
        }
    }

    /** The colour of a mask layer, or 0 when there is no such layer. */
    public int getMaskLayerColor(int id) {
        // A layer whose colour is 0 (fully transparent black) also reads 0, the same as a missing
        // layer.
        return maskLayers.get(id, 0);
    }

    public void refresh() {
        requestRender();
    }

    public void requestRender() {
        // Only marks a frame as needed; nothing is drawn here.
        dirty = true;
    }

    /** True when something changed since the last frame; reading it starts a new frame. */
    public boolean takeDirty() {
        // Read and clear: a second call right after returns false unless another request came in
        // between.
        boolean was = dirty;
        dirty = false;
        return was;
    }
}
