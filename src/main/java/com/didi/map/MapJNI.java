package com.didi.map;

public class MapJNI {
    public static class MaskLayer {
    }
    public static class Polygon2D {
    }
    public static class TappedElement {
    }
}
