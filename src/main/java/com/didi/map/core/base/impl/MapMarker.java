/*
 * Declares MapMarker, an interface with no members at all.
 */
package com.didi.map.core.base.impl;

public interface MapMarker {
}
