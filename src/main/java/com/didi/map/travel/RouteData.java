package com.didi.map.travel;

public interface RouteData {
}
