package com.didi.map.outer.model;

/** Names one polyline on the engine map, for a line that follows or refers to another. */
public class PolylineHandle {
    private final String id;

    /**
     * The id is fixed for the handle's whole life.
     */
    public PolylineHandle(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
