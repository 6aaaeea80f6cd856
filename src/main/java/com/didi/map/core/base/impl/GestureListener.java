package com.didi.map.core.base.impl;

/** The map's gesture listener under the name the views and the map interface use. */
public interface GestureListener extends MapGestureListener {
}
