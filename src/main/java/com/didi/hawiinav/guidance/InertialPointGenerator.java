/*
 * Runs its own thread, started by the constructor, which turns points from an InertialSource into
 * evenly spaced synthetic fixes and hands one to the consumer each second. Whenever fewer than
 * five fixes are queued, the next source point is fetched and interpolated, and a null point ends
 * the thread. The first delivery skips fixes for seconds already elapsed since the source's start
 * time. destroy only clears the running flag, which the loop checks on each pass.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.NavLocation;

import java.util.ArrayList;

public class InertialPointGenerator extends Thread {
    private boolean running;
    private ArrayList<NavLocation> points = new ArrayList<NavLocation>();
    private PointConsumer consumer;
    private InertialSource source;

    public InertialPointGenerator(InertialSource source, PointConsumer consumer) {
        super("inertial");
        this.source = source;
        this.consumer = consumer;
        this.running = true;
        start();
    }

    /**
     * Appends fixes for the segment from first to second, always ending exactly on second; null or
     * equal endpoints add nothing.
     */
    private void interpolate(GeoPoint first, GeoPoint second, int window) {
        if (first == null || second == null) {
            return;
        }
        if (first.equals(second)) {
            return;
        }
        float[] distAndBearing = new float[10];
        CoordinateUtils.distanceBetween(first.getLatitudeE6() / 1e6,
                first.getLongitudeE6() / 1e6,
                second.getLatitudeE6() / 1e6,
                second.getLongitudeE6() / 1e6,
                distAndBearing);
        float distance = distAndBearing[0];
        float bearing = distAndBearing[1];
        while (bearing < 0f) {
            bearing += 360f;
        }
        // n counts whole windows in the segment, and the loop adds n-1 evenly spaced inner fixes
        // before the endpoint. Example: 23 m with window 5 gives n = 4, inner fixes at 1/4, 2/4
        // and 3/4, then second; a segment under 5 m gives n = 0 and only second.
        int n = (int) (distance / window);
        if (n > 0) {
            double deltaLat = second.getLatitudeE6() - first.getLatitudeE6();
            double deltaLng = second.getLongitudeE6() - first.getLongitudeE6();
            double stepLat = deltaLat / n;
            double stepLng = deltaLng / n;
            int k = 0;
            while (k < n - 1) {
                double lat = first.getLatitudeE6() + (k + 1) * stepLat;
                double lng = first.getLongitudeE6() + (k + 1) * stepLng;
                NavLocation loc = new NavLocation();
                loc.type = 2;
                loc.speed = window;
                loc.bearing = bearing;
                loc.latitude = lat / 1e6;
                loc.longitude = lng / 1e6;
                points.add(loc);
                ++k;
            }
        }
        NavLocation loc = new NavLocation();
        loc.type = 2;
        loc.speed = window;
        loc.bearing = bearing;
        loc.latitude = second.getLatitudeE6() / 1e6;
        loc.longitude = second.getLongitudeE6() / 1e6;
        points.add(loc);
    }

    public void destroy() {
        running = false;
    }

    @Override
    public void run() {
        int startIndex = source.getStartIndex();
        GeoPoint startPoint = source.getPoint(startIndex);
        if (startPoint == null) {
            return;
        }
        // A known last point replaces the start vertex as the origin of the first segment.
        GeoPoint lastPt = source.getLastPoint();
        if (lastPt != null) {
            startPoint = lastPt;
        }
        int window = source.getWindowSize();
        if (window <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long startTime = source.getStartTime();
        // seconds elapsed since the start fix, capped at 5
        int tdiff = Math.min((int) ((now - startTime) / 1000), 5);
        while (running) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            while (points.size() < 5) {
                startIndex += 1;
                GeoPoint point = source.getPoint(startIndex);
                if (point == null) {
                    running = false;
                    break;
                }
                interpolate(startPoint, point, window);
                if (point != null) {
                    startPoint = point;
                }
            }
            if (!running || consumer == null) {
                continue;
            }
            // Runs only on the first delivery: tdiff drops to 1 and stays there, so tdiff-1 fixes
            // are skipped once, e.g. 3 elapsed seconds skip 2. While running, the refill leaves at
            // least five fixes and at most four are skipped, so the removal below always finds
            // one.
            while (tdiff > 1) {
                points.remove(0);
                tdiff--;
            }
            NavLocation loc = points.remove(0);
            consumer.accept(loc);
        }
    }

    public interface PointConsumer {
        void accept(NavLocation loc);
    }

    public interface InertialSource {
        int getWindowSize();
        GeoPoint getLastPoint();
        long getStartTime();
        int getStartIndex();
        GeoPoint getPoint(int index);
    }
}
