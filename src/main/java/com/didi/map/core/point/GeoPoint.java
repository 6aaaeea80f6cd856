/*
 * Holds a latitude and a longitude as whole micro-degrees, so equality is an exact integer match
 * with no rounding. Points are mutable, and the copy constructor and setGeoPoint copy the two
 * values instead of sharing the object.
 */
package com.didi.map.core.point;

/** A point in micro-degrees (degrees times 1E6), as the engine keeps them. */
public class GeoPoint {
    private int latitudeE6;
    private int longitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    /**
     * A null argument here, or in setGeoPoint, throws NullPointerException.
     */
    public GeoPoint(GeoPoint other) {
        this(other.latitudeE6, other.longitudeE6);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public void setGeoPoint(GeoPoint other) {
        latitudeE6 = other.latitudeE6;
        longitudeE6 = other.longitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint g = (GeoPoint) o;
        return latitudeE6 == g.latitudeE6 && longitudeE6 == g.longitudeE6;
    }

    @Override
    public int hashCode() {
        // Cheap mix that can collide: (1, 0) and (0, 7) both give 7.
        return latitudeE6 * 7 + longitudeE6;
    }

    @Override
    public String toString() {
        // Latitude comes first, then longitude, both as raw micro-degree integers.
        return latitudeE6 + "," + longitudeE6;
    }
}
