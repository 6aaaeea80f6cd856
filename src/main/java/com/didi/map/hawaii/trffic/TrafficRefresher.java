package com.didi.map.hawaii.trffic;

public class TrafficRefresher {
}
