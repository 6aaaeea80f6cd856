package com.didi.common.map.model;

/** The name some callers use for {@link MapCameraUpdateFactory}; the same factory. */
public class CameraUpdateFactory extends MapCameraUpdateFactory {
}
