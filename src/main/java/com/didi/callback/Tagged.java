package com.didi.callback;

/**
 * Marker that also carries the Marker type.
 */
public interface Tagged extends Marker {

}
