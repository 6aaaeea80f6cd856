package com.didi.common.map.internal;

/** A vendor's polyline behind the common map. */
public interface IPolylineDelegate extends IMapElementDelegate {
}
