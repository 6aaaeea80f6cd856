/*
 * Holds one distraction stretch as plain values: start and end times, event and sub-event codes,
 * position and top speed. The constructor sets them all once and getters read them. Nothing checks
 * that the end comes after the start.
 */
package com.didichuxing.tracklib.model;

/** A stretch of driving in which the driver was distracted (looked at or used the phone). */
public class DistractionEvent {
    /**
     * Not final, but no method here changes them after construction.
     */
    private long startTime;
    private long endTime;
    private int event;
    private int subEvent;
    private double lat;
    private double lng;
    private float maxSpeed;

    public DistractionEvent(long startTime, long endTime, int event, int subEvent, double lat, double lng, float maxSpeed) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.event = event;
        this.subEvent = subEvent;
        this.lat = lat;
        this.lng = lng;
        this.maxSpeed = maxSpeed;
    }

    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getEvent() { return event; }
    public int getSubEvent() { return subEvent; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public float getMaxSpeed() { return maxSpeed; }
}
