/*
 * Keeps a BitmapMarker together with its geographic position, so the map can draw it each frame
 * and answer taps on it. draw hands the position and the marker to the overlay cache. setPosition
 * keeps the element's position and the marker's own in step. onTap turns the position into screen
 * pixels, builds the icon's box from bitmap 0 and the anchor, and calls the listener on a hit.
 */
package com.didi.map.core.element;

import com.didi.map.config.BitmapMarker;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.OverlayCache;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * A marker drawn by the engine: an icon at a point. The engine's id for it is -1 until the first
 * frame draws it.
 */
public class MarkerElement extends MapElement {
    private final BitmapMarker marker;
    private GeoPoint position;
    private ElementClickListener clickListener;

    public MarkerElement(BitmapMarker marker, GeoPoint position) {
        this.marker = marker;
        this.position = position;
    }

    public BitmapMarker getMarker() {
        return marker;
    }

    public GeoPoint getPosition() {
        return position;
    }

    /**
     * A null position is stored but not passed to the marker, so the marker keeps its last
     * position while draw and onTap skip this element.
     */
    public void setPosition(GeoPoint position) {
        this.position = position;
        if (position != null) {
            marker.setPosition(position);
        }
    }

    public void setClickListener(ElementClickListener listener) {
        clickListener = listener;
    }

    public int getMarkerId() {
        return marker.markerId;
    }

    @Override
    public void draw(OverlayCache cache, OnMapTransformer transformer) {
        if (position != null) {
            cache.addMarker(position, marker, true, 0, false, false, 0);
        }
    }

    /** A tap within the icon (placed by its anchor) goes to the click listener. */
    @Override
    public boolean onTap(OnMapTransformer transformer, float x, float y) {
        if (clickListener == null || position == null || marker.getBitmap(0) == null) {
            return false;
        }
        DoublePoint p = transformer.toScreentLocation(position);
        int w = marker.getBitmap(0).getWidth();
        int h = marker.getBitmap(0).getHeight();
        // Example: a 40 by 60 icon anchored at (0.5, 1.0) whose point is at screen (100, 200) gets
        // left 80 and top 140, so taps from x 80 to 120 and y 140 to 200, edges included, count as
        // hits.
        double left = p.x - marker.getAnchorX() * w;
        double top = p.y - marker.getAnchorY() * h;
        if (x >= left && x <= left + w && y >= top && y <= top + h) {
            clickListener.onClick();
            return true;
        }
        return false;
    }
}
