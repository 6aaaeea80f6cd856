/*
 * Implements the marker group as a thin proxy that keeps no markers itself. Each call goes to the
 * MarkerGroupControl with this group's id as its first argument, so one control can serve many
 * groups. Results such as booleans, found markers and lists come straight back from the control.
 * Whether a returned list is a copy or a live view is therefore decided there, not here.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.MarkerGroupControl;

import java.util.List;

/** A marker group on the engine map; its calls go through the group control by the group's id. */
public class MarkerGroupHandle implements MarkerGroup {
    /**
     * The handle holds only this reference and the id; which markers belong to the group is not
     * stored in this object.
     */
    private final MarkerGroupControl control;
    private final String id;

    /**
     * Neither argument is checked. A null control shows up as a NullPointerException on the first
     * forwarded call, not here.
     */
    public MarkerGroupHandle(MarkerGroupControl control, String id) {
        this.control = control;
        this.id = id;
    }

    @Override public String getId() { return id; }
    @Override public void addMarker(CarMarker marker) { control.addMarker(id, marker); }
    @Override public void addMarkerById(String markerId) { control.addMarkerById(id, markerId); }
    @Override public void addMarkerList(List<CarMarker> markers) { control.addMarkerList(id, markers); }
    @Override public boolean removeMarker(CarMarker marker) { return control.removeMarker(id, marker); }
    @Override public boolean removeMarkerById(String markerId) { return control.removeMarkerById(id, markerId); }
    @Override public boolean containMarker(CarMarker marker) { return control.containMarker(id, marker); }
    @Override public boolean containMarkerById(String markerId) { return control.containMarkerById(id, markerId); }
    @Override public CarMarker findMarkerById(String markerId) { return control.findMarkerById(id, markerId); }
    @Override public List<CarMarker> getMarkerList() { return control.getMarkerList(id); }
    @Override public List<String> getMarkerIdList() { return control.getMarkerIdList(id); }

    @Override
    public boolean updateMarkerOptionById(String markerId, MarkerOptions options) {
        return control.updateMarkerOptionById(id, markerId, options);
    }

    @Override
    public void setOnTapMapBubblesHidden(boolean hidden) {
        control.setMarkerGroupOnTapMapBubblesHidden(id, hidden);
    }

    @Override
    public void setOnTapMapInfoWindowHidden(boolean hidden) {
        control.setMarkerGroupOnTapMapInfoWindowHidden(id, hidden);
    }

    /**
     * clear and remove both forward by id only. The handle object itself stays reachable after
     * either, and what later calls on it do is up to the control.
     */
    @Override public void clear() { control.clear(id); }
    @Override public void remove() { control.remove(id); }
}
