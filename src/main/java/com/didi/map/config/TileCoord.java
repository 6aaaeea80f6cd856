package com.didi.map.config;

/** A map tile's column, row and zoom level. */
public class TileCoord {
    /**
     * Plain mutable fields with no range check, so any int is kept.
     */
    public int x;
    public int y;
    public int zoom;

    public TileCoord(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }
}
