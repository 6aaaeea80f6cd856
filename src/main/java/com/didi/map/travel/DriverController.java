package com.didi.map.travel;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.DriverController;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.TrafficInfo;
import java.util.List;

/** A driver's navigation on the map; DriverController_V2 and DriverControllerV3 implement it. */
public interface DriverController {
    interface AutoChooseRouteCallback {
    }

    interface CalculateDeltaZoomLevelCallback {
    }

    void addToMap(DidiMap map, boolean isOffRoute);

    void setMapView(MapView2 mapView);

    void setAutoChooseRouteCallback(DriverController.AutoChooseRouteCallback callback);

    void setRoute(TrafficInfo info, boolean offRoute);

    void zoomToLeftRoute(List<LatLng> positions, List<RouteOverlayOption> options);

    boolean calculateRoute();

    void stopSimulateNavi();

    void startNavi();

    void stopNavi();

    long getCurrentRouteId();

    TrafficInfo getCurrentRoute();

    void clearRoute();

    void createOverlay();

    void onLocationChanged(GpsPoint location, int status, String message);

    void onStatusUpdate(String tag, int code, String msg);
}
