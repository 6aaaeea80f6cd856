package com.didi.map.outer.model;

/**
 * A point on the map in degrees. The map manager writes a computed centre into latitude and
 * longitude in place; {@code a} and {@code b} are the short names that other versions of the
 * callers use for the latitude and longitude given at construction.
 */
public class LatLng {
    public double latitude;
    public double longitude;
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        // Latitude is clamped to [-90, 90], longitude wrapped into [-180, 180).
        double lng = longitude;
        if (lng < -180.0 || lng >= 180.0) {
            // For example, 190 becomes -170 and -190 becomes 170.
            lng = ((lng - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        // For example, 95 becomes 90.
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = lng;
        // These keep the constructed values even after latitude or longitude are written in place.
        this.a = this.latitude;
        this.b = this.longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Compared bit by bit, so NaN equals NaN but 0.0 and -0.0 differ; hashCode uses the same
        // bits.
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
