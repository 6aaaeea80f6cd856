package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.GpsLocation;

/**
 * Feeds the fixes of one location source to the guidance: the real GPS (mode 0) or a simulation
 * along the route (mode 1). It remembers the last fix and knows where a route starts.
 */
public class RouteProducer implements LocationConsumer {
    private final int mode;
    private final LocationSource source;
    private volatile boolean started;
    private volatile GpsLocation current;
    private volatile NavViewController listener;

    public RouteProducer(int mode, LocationSource source, boolean started) {
        this.mode = mode;
        this.source = source;
        this.started = started;
    }

    public int getMode() {
        return mode;
    }

    public LocationSource getLocationSource() {
        return source;
    }

    /** The last fix handed on; null before the first. */
    public GpsLocation getCurrentLocation() {
        return current;
    }

    /**
     * Where guidance of the route begins: in simulation the route's first point, heading to its
     * second; on real GPS the source's last fix.
     */
    public GpsLocation getStartLocation(RouteData route) {
        // A simulation starts from the route itself; the source's fixes are not used for the
        // start.
        if (mode == 1) {
            if (route == null || route.points.isEmpty()) {
                return null;
            }
            GeoPoint first = route.points.get(0);
            GpsLocation gps = new GpsLocation();
            gps.latitude = first.getLatitudeE6() / 1E6;
            gps.longitude = first.getLongitudeE6() / 1E6;
            // With a single point there is no direction, so the bearing is left unset.
            if (route.points.size() > 1) {
                GeoPoint second = route.points.get(1);
                double dy = (second.getLatitudeE6() - first.getLatitudeE6()) / 1E6;
                // Longitude degrees shrink toward the poles, so they are scaled by cos(latitude).
                // At 60° one degree of longitude counts as half a degree of latitude.
                double dx = (second.getLongitudeE6() - first.getLongitudeE6()) / 1E6 * Math.cos(Math.toRadians(gps.latitude));
                // atan2(dx, dy) measures clockwise from north: due east gives 90, due south 180,
                // and due west gives -90, which becomes 270 below.
                float bearing = (float) Math.toDegrees(Math.atan2(dx, dy));
                gps.bearing = bearing < 0 ? bearing + 360 : bearing;
                gps.direction = gps.bearing;
            }
            gps.time = System.currentTimeMillis();
            gps.provider = "simulate";
            return gps;
        }
        // Any mode other than 1 uses the source's last fix, or null when there is no source.
        return source == null ? null : source.getLastLocation();
    }

    /** Starts taking fixes from the source and handing them to the listener. */
    public synchronized void setLocationListener(NavViewController listener) {
        this.listener = listener;
        if (source != null) {
            source.addNavStateListener(this);
            // started is set only when a source exists, so stop removes the listener only after a
            // source took it.
            started = true;
        }
    }

    public synchronized void stop() {
        if (started && source != null) {
            source.removeNavStateListener(this);
        }
        started = false;
        listener = null;
    }

    @Override
    public void onLocation(GpsLocation location) {
        // Null fixes are dropped, so current always holds the last real fix.
        if (location == null) {
            return;
        }
        current = location;
        // The listener is read once, so a concurrent stop cannot null it between the check and the
        // call.
        NavViewController l = listener;
        if (l != null) {
            l.onLocation(location);
        }
    }
}
