package com.didi.map.outer.map;

public class InfoWindowAnimationManager {
    public static class SetInfoWindowAnimate {
    }
}
