/*
 * Declares operations on a set of markers named by an id: adding and removing by object or by
 * marker id, membership tests and lookups, per-marker option updates, hiding bubbles and info
 * windows on map taps, and the two group-wide calls clear and remove.
 */
package com.didi.map.outer.model;

import java.util.List;

/** Markers handled together, such as a route's bubbles. */
public interface MarkerGroup {
    String getId();

    void addMarker(CarMarker marker);

    void addMarkerById(String markerId);

    void addMarkerList(List<CarMarker> markers);

    boolean removeMarker(CarMarker marker);

    boolean removeMarkerById(String markerId);

    boolean containMarker(CarMarker marker);

    boolean containMarkerById(String markerId);

    CarMarker findMarkerById(String markerId);

    List<CarMarker> getMarkerList();

    List<String> getMarkerIdList();

    boolean updateMarkerOptionById(String markerId, MarkerOptions options);

    void setOnTapMapBubblesHidden(boolean hidden);

    void setOnTapMapInfoWindowHidden(boolean hidden);

    void clear();

    void remove();
}
