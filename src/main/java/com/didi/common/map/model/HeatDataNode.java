package com.didi.common.map.model;

/** One weighted point of a heat map. */
public class HeatDataNode {
    private final LatLng point;
    private final double value;

    /**
     * value is the point's weight; no range is checked here.
     */
    public HeatDataNode(LatLng point, double value) {
        this.point = point;
        this.value = value;
    }

    public LatLng getPoint() { return point; }
    public double getValue() { return value; }
}
