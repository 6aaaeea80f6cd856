package com.didi.map.config;

/** The map context under the name the config and polyline code use. */
public interface MapContext extends com.didi.map.core.MapContext {
}
