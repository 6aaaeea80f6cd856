/*
 * Holds a latitude and longitude rectangle and answers containment and centre queries, with a
 * longitude span that may cross the 180th meridian. A rectangle whose south-west longitude is
 * greater than its north-east longitude is read as wrapping past 180, so contains, getCenter and
 * the builder's inLng all branch on that ordering. The nested Builder grows running extremes from
 * points one at a time, and build turns them into the two corner LatLngs. including rebuilds a
 * rectangle from the current corners plus one more point.
 */
package com.didi.map.outer.model;

/**
 * A rectangle in degrees, from its south-west to its north-east corner; {@code a} and {@code b}
 * are the short names that other versions of the callers use for the two corners.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;
    public final LatLng a;
    public final LatLng b;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
        this.a = southwest;
        this.b = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        return point != null
                && point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && lngContains(point.longitude);
    }

    private boolean lngContains(double lng) {
        if (southwest.longitude <= northeast.longitude) {
            return lng >= southwest.longitude && lng <= northeast.longitude;
        }
        // Wrapped span: west 170 and east -170 hold 175 and -175 but not 0.
        return lng >= southwest.longitude || lng <= northeast.longitude;
    }

    public LatLng getCenter() {
        double lng = northeast.longitude;
        // For a span across 180, east is shifted up by 360 before averaging. West 170 and east
        // -170 give (170 + 190) / 2 = 180, which the LatLng constructor then wraps to -180.
        if (southwest.longitude > northeast.longitude) {
            lng += 360.0;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2.0,
                (southwest.longitude + lng) / 2.0);
    }

    public LatLngBounds including(LatLng point) {
        // The corners go through the same nearer-side widening as any other points, and a null
        // point adds nothing.
        return builder().include(southwest).include(northeast).include(point).build();
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and gives false.
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return southwest.hashCode() * 31 + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "southwest=" + southwest + ", northeast=" + northeast;
    }

    public static final class Builder {
        /**
         * South and north start at the infinities, so the first include's min and max take that
         * point's latitude. West and east start as NaN to mark that nothing has been included yet,
         * which include and build both test.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!inLng(lng)) {
                // Widen towards the nearer side, as a bounds crossing 180 degrees may do.
                if (((west - lng + 360.0) % 360.0) < ((lng - east + 360.0) % 360.0)) {
                    // The left term is how far the point lies west of the span and the right term
                    // how far east. With west 10, east 20 and lng 5 they are 5 and 345, so west
                    // moves to 5. On a tie, east moves.
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        /**
         * A null iterable is ignored; null elements are skipped by include(LatLng).
         */
        public Builder include(Iterable<LatLng> points) {
            if (points != null) {
                for (LatLng p : points) {
                    include(p);
                }
            }
            return this;
        }

        private boolean inLng(double lng) {
            if (west <= east) {
                return lng >= west && lng <= east;
            }
            return lng >= west || lng <= east;
        }

        public LatLngBounds build() {
            // Only a NaN west means nothing was included. The corner LatLngs then clamp latitude
            // and wrap longitude again.
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
