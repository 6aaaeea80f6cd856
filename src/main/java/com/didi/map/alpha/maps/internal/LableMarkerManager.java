package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CarMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * The road-name label of the map: the name of the road the car is on, as the engine reports it,
 * drawn in the day or night style; the markers that the label must not cover; and the route
 * selection that a tap on a route line's label hands on.
 */
public class LableMarkerManager implements DidiMap.OnLableMarkerCallback {
    public interface OnSelectMapRouteIdListener {
        void selectRouteId(int routeId);
    }

    /**
     * Static, so one list serves every instance and is locked on itself. destroy on any instance
     * empties it for all.
     */
    private static final List<CarMarker> markers = new ArrayList<>();

    private DidiMap map;
    private String currentRoadName;
    private boolean night;
    private OnSelectMapRouteIdListener routeIdListener;
    /**
     * The label shows until setVisible(false).
     */
    private boolean visible = true;
    private int naviMapMode;
    private CarMarker collideMarker;

    public LableMarkerManager(DidiMap map) {
        this.map = map;
    }

    /** A marker on the map that the road-name label keeps clear of. */
    public static void registerMarker(CarMarker marker) {
        // Null is ignored, and a marker already in the list is not added again. contains compares
        // with equals.
        if (marker == null) {
            return;
        }
        synchronized (markers) {
            if (!markers.contains(marker)) {
                markers.add(marker);
            }
        }
    }

    public static List<CarMarker> getRegisteredMarkers() {
        synchronized (markers) {
            // Returns a copy, so callers can walk it without holding the lock.
            return new ArrayList<>(markers);
        }
    }

    @Override
    public void callBackCurRouteName(String roadName) {
        currentRoadName = roadName;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    @Override
    public void setDayNight(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }

    @Override
    public void setOnSelectMapRouteIdListener(OnSelectMapRouteIdListener listener) {
        routeIdListener = listener;
    }

    /** A route's label was tapped: the listener selects that route. */
    public void onRouteSelected(int routeId) {
        // With no listener set, the tap is dropped.
        if (routeIdListener != null) {
            routeIdListener.selectRouteId(routeId);
        }
    }

    /** Whether the road-name label shows. */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The navigation map's level, which places the label. */
    @Override
    public void setNaviMapMode(int mode) {
        naviMapMode = mode;
    }

    public int getNaviMapMode() {
        return naviMapMode;
    }

    /** The car's marker, which the label keeps clear of. */
    @Override
    public void setCollideMarker(CarMarker marker) {
        // Null clears the field but is not registered. A marker set earlier stays in the shared
        // list.
        collideMarker = marker;
        registerMarker(marker);
    }

    public CarMarker getCollideMarker() {
        return collideMarker;
    }

    @Override
    public void destroy() {
        routeIdListener = null;
        currentRoadName = null;
        map = null;
        // This also drops markers that other instances registered.
        synchronized (markers) {
            markers.clear();
        }
    }
}
