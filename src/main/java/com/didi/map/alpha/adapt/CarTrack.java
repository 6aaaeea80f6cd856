/*
 * Holds a car marker's positions in a list, and every method locks on the instance. Null points
 * are skipped, and reads return a copy, not the live list.
 */
package com.didi.map.alpha.adapt;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The points a car marker has moved along, oldest first. */
public class CarTrack {
    private final List<LatLng> points = new ArrayList<>();

    public synchronized void add(LatLng point) {
        if (point != null) {
            points.add(point);
        }
    }

    public synchronized void setPoints(List<LatLng> newPoints) {
        points.clear();
        if (newPoints != null) {
            for (LatLng p : newPoints) {
                // Going through add means null entries in the new list are dropped as well.
                add(p);
            }
        }
    }

    public synchronized List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public synchronized int size() {
        return points.size();
    }
}
