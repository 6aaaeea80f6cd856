/*
 * A camera value with final fields, built directly, from a target and zoom with tilt and bearing
 * zero, or by a Builder that may start as a copy of another position. The only constructor fills a
 * and b from target and zoom, so they always match them. Equality compares target, zoom, tilt and
 * bearing. The hash uses only target and zoom.
 */
package com.didi.map.outer.model;

/**
 * Where the camera looks: target, zoom level, tilt and bearing. {@code a} and {@code b} are the
 * short names that other versions of the callers use for target and zoom.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;
    public final LatLng a;
    public final float b;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.a = target;
        this.b = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0.0F, 0.0F);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(CameraPosition position) {
        return new Builder(position);
    }

    /**
     * Same as builder(), under the short name.
     */
    public static Builder a() {
        return builder();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition p = (CameraPosition) o;
        // Floats are compared with ==, so 0.0f equals -0.0f and no NaN equals anything.
        return (target == null ? p.target == null : target.equals(p.target)) && zoom == p.zoom
                && tilt == p.tilt && bearing == p.bearing;
    }

    @Override
    public int hashCode() {
        // Example: a null target with zoom 15 gives 0 * 31 + floatToIntBits(15f); tilt and bearing
        // do not change the hash.
        return (target == null ? 0 : target.hashCode()) * 31 + Float.floatToIntBits(zoom);
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing;
    }

    /**
     * Fields start as a null target and zero zoom, tilt and bearing, so build() with no setters
     * gives exactly that position.
     */
    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder() {
        }

        /**
         * p must not be null. Its four values are copied, the target by reference.
         */
        public Builder(CameraPosition p) {
            target = p.target;
            zoom = p.zoom;
            tilt = p.tilt;
            bearing = p.bearing;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
