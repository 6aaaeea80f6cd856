package com.didi.map.outer.map;

public class MapView2 {
}
