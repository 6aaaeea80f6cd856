package com.didi.callback;

/**
 * Marker that also carries the Marker2 type.
 */
public interface Tagged extends Marker2 {

}
