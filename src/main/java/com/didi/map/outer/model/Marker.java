package com.didi.map.outer.model;

public class Marker {
    public static class MarkerSize {
    }
}
