package com.didi.map.core.point;

/** A point with double coordinates: screen pixels or longitude (x) and latitude (y). */
public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Plain Euclidean distance in the points' own units. */
    public double distanceTo(DoublePoint other) {
        double dx = x - other.x;
        double dy = y - other.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoublePoint)) {
            return false;
        }
        DoublePoint p = (DoublePoint) o;
        // An exact comparison, so points that differ by any rounding do not match, and a NaN
        // coordinate never equals itself.
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
