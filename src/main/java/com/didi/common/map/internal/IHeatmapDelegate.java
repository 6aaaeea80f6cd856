package com.didi.common.map.internal;

/** A vendor's heat map layer behind the common map. */
public interface IHeatmapDelegate {
}
