package com.didi.common.map.adapter.didiadapter.converter;

public class MapConverter {
}
