package com.didi.map.outer.model;

public class HeatOverlayOptions {
    public interface OnHeatMapReadyListener {
    }
}
