package com.didi.map.outer.map;

public class CameraUpdate {
    public static class CameraUpdateParams {
    }
}
