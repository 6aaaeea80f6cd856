package com.didi.map.travel;

public class RouteInfo {
}
