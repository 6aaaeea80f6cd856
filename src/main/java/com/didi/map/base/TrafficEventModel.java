package com.didi.map.base;

/** A traffic event (accident, works, closure) shown as an icon on the map. */
public class TrafficEventModel {
    /**
     * TrafficEventManager treats this as the key: a new report with the same id replaces the old
     * one.
     */
    public long id;
    public int type;
    public double latitude;
    public double longitude;
    /**
     * reportTrafficEvent never sets this field, so it stays null for reported events.
     */
    public String description;
}
