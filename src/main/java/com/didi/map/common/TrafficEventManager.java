/*
 * Keeps one shared list of reported traffic events and pushes it to registered observers. Every
 * method locks the single instance, so reports, registration and pushes run one at a time, with
 * observers called while that lock is held. A report drops events with the same id, appends the
 * new one, then sends the whole list to each observer.
 */
package com.didi.map.common;

import com.didi.map.base.TrafficEventModel;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the traffic events the rider reported and shows them on every map that observes. */
public final class TrafficEventManager {
    private static final TrafficEventManager INSTANCE = new TrafficEventManager();

    private final List<TrafficEventObserver> observers = new ArrayList<>();
    private final List<TrafficEventModel> events = new ArrayList<>();

    private TrafficEventManager() {
    }

    public static TrafficEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(TrafficEventObserver observer) {
        // Null and already-registered observers are skipped, so each observer gets one push per
        // report.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void delObserver(TrafficEventObserver observer) {
        observers.remove(observer);
    }

    /** A newly reported event replaces an older one with the same id. */
    public synchronized void reportTrafficEvent(int type, long eventId, LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // Counts down so that removing index i leaves the lower, not-yet-checked indexes in place;
        // every match goes, not just the first.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id == eventId) {
                events.remove(i);
            }
        }
        TrafficEventModel event = new TrafficEventModel();
        event.id = eventId;
        event.type = type;
        event.latitude = latLng.latitude;
        event.longitude = latLng.longitude;
        events.add(event);
        for (TrafficEventObserver o : observers) {
            showTrafficLocalIcon(o);
        }
    }

    public synchronized void showTrafficLocalIcon(TrafficEventObserver observer) {
        if (observer != null) {
            observer.updateLocalTrafficIcon(events.toArray(new TrafficEventModel[0]));
        }
    }

    /**
     * Sends an empty array but keeps the stored events, so the next push brings them back.
     */
    public synchronized void clearLocalTrafficIcon(TrafficEventObserver observer) {
        if (observer != null) {
            observer.updateLocalTrafficIcon(new TrafficEventModel[0]);
        }
    }
}
