package com.didi.common.map.adapter.didiadapter;

public class MarkerDelegate {
}
