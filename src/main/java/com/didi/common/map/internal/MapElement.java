package com.didi.common.map.internal;

/** The overlays that the common map records by tag; the same contract as the element package's. */
public interface MapElement extends com.didi.common.map.element.MapElement {
}
