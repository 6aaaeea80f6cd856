package com.didi.map.outer.model;

public interface MapGestureListener {
}
