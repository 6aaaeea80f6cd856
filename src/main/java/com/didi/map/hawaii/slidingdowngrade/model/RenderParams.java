package com.didi.map.hawaii.slidingdowngrade.model;

public class RenderParams {
    public static class Builder {
    }
}
