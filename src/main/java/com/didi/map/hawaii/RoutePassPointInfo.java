package com.didi.map.hawaii;

public class RoutePassPointInfo {
}
