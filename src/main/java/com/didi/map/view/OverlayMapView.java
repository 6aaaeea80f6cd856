package com.didi.map.view;

public class OverlayMapView {
    public interface OverlaySelectListener {
    }
}
