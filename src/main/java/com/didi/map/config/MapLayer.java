package com.didi.map.config;

public class MapLayer {
}
