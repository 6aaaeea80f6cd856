package com.didi.map.alpha.adapt;

import android.graphics.Rect;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * A car marker on the engine map as the map manager reads it: where it stands on screen, its
 * icon's rectangle there, and the track of the positions it has been at.
 */
public abstract class CarMarkerAdapter extends AdaptOverlay {
    private final CarTrack track = new CarTrack();
    private GeoPoint lastTracked;

    public abstract GeoPoint getPosition();

    public abstract int getIconWidth();

    public abstract int getIconHeight();

    public abstract float getAnchorU();

    public abstract float getAnchorV();

    /** The screen transform of the map that the marker is on, or null when it is on none. */
    protected abstract OnMapTransformer getTransformer();

    /** The positions the marker has been at, oldest first; the current one is the last. */
    public CarTrack getTrack() {
        GeoPoint position = getPosition();
        // A point is appended only when the position differs from the last one tracked. Positions
        // taken between two calls are never recorded.
        if (position != null && !position.equals(lastTracked)) {
            // A GeoPoint of its own is kept for the comparison, not the marker's instance.
            lastTracked = new GeoPoint(position);
            track.add(MapUtil.getLatLngFromGeoPoint(position));
        }
        return track;
    }

    /** The engine point of a position. */
    public GeoPoint getGeoPoint(LatLng latLng) {
        return MapUtil.getGeoPointFromLatLng(latLng);
    }

    /** Where the marker's position is on screen now, or null before it has one. */
    public DoublePoint getPoint() {
        OnMapTransformer transformer = getTransformer();
        if (getPosition() == null || transformer == null) {
            return null;
        }
        // Not null-checked, so this is whatever the transformer returns.
        return transformer.toScreentLocation(getPosition());
    }

    /** The icon's rectangle on screen, placed by its anchor; null before the marker has a position. */
    public Rect getScreenBound(OnMapTransformer transformer) {
        if (getPosition() == null || transformer == null) {
            return null;
        }
        DoublePoint p = transformer.toScreentLocation(getPosition());
        // Rounds after subtracting. Example: p (100.4, 200.6), anchor (0.5, 1.0), icon 40x60 gives
        // left 80 and top 141.
        int left = (int) Math.round(p.x - getAnchorU() * getIconWidth());
        int top = (int) Math.round(p.y - getAnchorV() * getIconHeight());
        return new Rect(left, top, left + getIconWidth(), top + getIconHeight());
    }
}
