package com.didi.map.config;

public class TileCoord {
}
