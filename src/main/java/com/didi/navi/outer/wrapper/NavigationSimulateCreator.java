package com.didi.navi.outer.wrapper;

import com.didi.map.core.point.DoublePoint;

/**
 * Makes the points of a simulated drive along a route, one at a time.
 */
public interface NavigationSimulateCreator {
    /** The next point to drive to, or null when the route is used up. */
    NavSimulatePointInfo nextPoint();

    /** One simulated position: where (x longitude, y latitude), the heading in degrees, and its kind. */
    class NavSimulatePointInfo {
        /**
         * x holds the longitude and y the latitude, the reverse of latitude-first order.
         */
        public DoublePoint point;
        public float heading;
        /** A point that is always handed out, never skipped. */
        public boolean isKeyPoint;
        /** A point of the route itself rather than one interpolated between two. */
        public boolean isSegmentPoint;
    }
}
