package com.didi.map.core.element;

public class MapLine {
    public static class LineStyle {
    }
}
