package com.didi.map.core.base;

public class RectProjection {
    public interface FitCallback {
    }
}
