/*
 * Pairs a tile's x and y, copied into a new DoublePoint, with a zoom value that can be changed.
 * Equality and hashing use only the point, so instances at the same coordinates but different
 * zooms are equal.
 */
package com.didi.map.config;

import com.didi.map.core.point.DoublePoint;

public class ZoomedPoint {
    private DoublePoint point;
    private double zoom;

    public ZoomedPoint(TileCoord tile, double zl) {
        point = new DoublePoint(tile.x, tile.y);
        zoom = zl;
    }

    public DoublePoint getPoint() {
        return point;
    }

    public void setZoom(double zl) {
        zoom = zl;
    }

    public double getZoom() {
        return zoom;
    }

    @Override
    public boolean equals(Object o) {
        return ((o instanceof ZoomedPoint) && ((ZoomedPoint) o).point.equals(point));
    }

    @Override
    public int hashCode() {
        return point.hashCode();
    }

    @Override
    public String toString() {
        return "x:" + point.x + ", y:" + point.y;
    }
}
