package com.didi.hawiinav.guidance;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the car marker along the route: to a new position either at once (moveTo) or in steps
 * over the route points between the last point index and the new one, spread over the state
 * update interval (animateTo). Each step is reported with the point index it left from.
 */
public class CarMarkerController {
    /**
     * Lower bound, in ms, of the delay between two steps.
     */
    static final long FRAME_MS = 40;

    /** Told each position the marker takes and the route point index it left from. */
    interface StepListener {
        void onStep(int preIndex, LatLng position);
    }

    private final CarMarker marker;
    private final StepListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> routePoints = new ArrayList<>();
    /**
     * Route point index the marker last reached; animated steps only go forward from it.
     */
    private int index;
    private int updateInterval = 1000;
    private final List<LatLng> path = new ArrayList<>();
    private final List<Integer> pathIndexes = new ArrayList<>();
    private boolean destroyed;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // A step posted before destroy, or with nothing left, does nothing.
            if (destroyed || path.isEmpty()) {
                return;
            }
            LatLng next = path.remove(0);
            int nextIndex = pathIndexes.remove(0);
            place(next, nextIndex);
            if (!path.isEmpty()) {
                // The delay is recomputed from the points left, e.g. 1000 ms with 5 left gives 200
                // ms, then 250 ms with 4 left.
                handler.postDelayed(this, frameDelay());
            }
        }
    };

    public CarMarkerController(CarMarker marker, CarPositionListener listener) {
        this(marker, listener == null ? null : (StepListener) listener::onCarUpdated);
    }

    CarMarkerController(CarMarker marker, StepListener listener) {
        this.marker = marker;
        this.listener = listener;
    }

    public synchronized void setRoute(RouteData route) {
        // A pending animation is dropped before the points change, so no step uses the old route's
        // points.
        handler.removeCallbacks(step);
        path.clear();
        pathIndexes.clear();
        routePoints.clear();
        index = 0;
        if (route != null) {
            for (GeoPoint p : route.points) {
                // E6 integer degrees to doubles, e.g. 39904200 becomes 39.9042.
                routePoints.add(new LatLng(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6));
            }
        }
    }

    public synchronized void setIndex(int index) {
        // Negative indexes are clamped to 0.
        this.index = Math.max(0, index);
    }

    public synchronized void setStateUpdateInterval(int interval) {
        // Zero or negative intervals are ignored, keeping the last one (1000 ms at first).
        if (interval > 0) {
            this.updateInterval = interval;
        }
    }

    /** Puts the marker at the target at once. */
    public synchronized void moveTo(int pointIndex, LatLng target, float angle) {
        handler.removeCallbacks(step);
        path.clear();
        pathIndexes.clear();
        if (target != null) {
            // The index never goes back here; a smaller pointIndex keeps the current one.
            place(target, Math.max(index, pointIndex));
        }
    }

    /**
     * Moves the marker over the route points after the current index up to pointIndex, then to
     * the target. Without route points, or going back, it moves at once; with animate false too.
     */
    public synchronized void animateTo(int pointIndex, LatLng target, float angle, boolean animate) {
        if (target == null) {
            return;
        }
        if (!animate || routePoints.isEmpty() || pointIndex < index) {
            moveTo(pointIndex, target, angle);
            return;
        }
        handler.removeCallbacks(step);
        path.clear();
        pathIndexes.clear();
        // Points past the route's end are skipped; the target is always the last step, with
        // pointIndex as its index.
        for (int i = index + 1; i <= pointIndex && i < routePoints.size(); i++) {
            path.add(routePoints.get(i));
            pathIndexes.add(i);
        }
        path.add(target);
        pathIndexes.add(pointIndex);
        // The first step runs at once; each later one waits frameDelay.
        handler.post(step);
    }

    private long frameDelay() {
        int steps = Math.max(1, path.size());
        // E.g. 1000 ms over 4 points left gives 250 ms; over 50 it gives 20, raised to 40.
        return Math.max(FRAME_MS, updateInterval / steps);
    }

    private void place(LatLng position, int newIndex) {
        // The listener gets the index from before this step.
        int pre = index;
        index = newIndex;
        if (marker != null) {
            marker.setPosition(position);
        }
        if (listener != null) {
            listener.onStep(pre, position);
        }
    }

    public synchronized void destroy() {
        // Never cleared, so a step posted afterwards returns at once.
        destroyed = true;
        handler.removeCallbacks(step);
        path.clear();
        pathIndexes.clear();
    }
}
