package com.didi.map.view;

public class MapViewImpl {
}
