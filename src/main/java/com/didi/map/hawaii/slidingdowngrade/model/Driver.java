package com.didi.map.hawaii.slidingdowngrade.model;

/** A driver shown on the map, by id, with the positions reported for it. */
public class Driver {
    private final String id;
    private VectorCoordinateList coordinates = new VectorCoordinateList();

    public Driver(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public VectorCoordinateList getCoordinates() { return coordinates; }

    /**
     * A null list becomes an empty one, so getCoordinates never returns null.
     */
    public void setCoordinates(VectorCoordinateList coordinates) {
        this.coordinates = coordinates == null ? new VectorCoordinateList() : coordinates;
    }
}
