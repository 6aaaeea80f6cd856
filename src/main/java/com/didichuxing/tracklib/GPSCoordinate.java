package com.didichuxing.tracklib;

/** The coordinate system the trip's positions are in, such as wgs84 or gcj02. */
public class GPSCoordinate {
    private final String name;

    public GPSCoordinate(String name) {
        this.name = name;
    }

    /** The name the server takes, in lower case. */
    public String format() {
        // Trims and lowers with a fixed locale, so " WGS84 " gives "wgs84"; null stays null.
        return name == null ? null : name.trim().toLowerCase(java.util.Locale.US);
    }
}
