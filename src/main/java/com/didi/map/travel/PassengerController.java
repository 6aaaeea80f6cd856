package com.didi.map.travel;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.RouteData;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.RouteAttachListener;
import com.didi.navi.outer.navigation.TrafficInfo;
import java.util.List;

/** A passenger's view of the driver's route on the map; the navigation's PassengerController and PassengerControllerV3 implement it. */
public interface PassengerController {
    TrafficInfo parseRouteData(RouteData routeData);

    void startNavi();

    void createOverlay();

    void updateDefaultPosition(LatLng latLng, float bearing);

    void onLocationChanged(GpsPoint point, int status, String msg);

    void onStatusUpdate(String s, int i, String s1);

    long getCurrentRouteId();

    void setRoute(TrafficInfo trafficInfo, boolean autoCompute);

    void setMapView(MapView2 mapView);

    boolean hasOverlay();

    void addToMap(DidiMap map, boolean isOptimized);

    void showDefaultPosition(DidiMap map, LatLng latLng, float direction);

    void setCarMarkerBitmap(BitmapDescriptor2 bitmap);

    void setMarkerOverlayVisible(boolean visible);

    void setDriverPhoneNumber(String tel);

    void onResume();

    void setCarAnimateEnable(boolean enable);

    boolean isBubbleOutScreen();

    void setRouteAttachCallback(RouteAttachListener listener);

    boolean isNavigationLineNull();

    void setUseDefaultRes(boolean enable);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setNavigationLineWidth(int lineWidth);

    void stopNavi();

    void set3D(boolean use3dImgUrl);

    void removeLineFromMap();

    void restoreCarMarkerBitmap();

    void zoomToNaviRoute();

    void removeFromMap();

    void clearRoute();

    void setCarAnimateDuration(int duration);

    CarMarker getCarMarker();

    boolean isNavigation();

    void setShowNaviBar(boolean isShowNaviBar);

    void setIsEraseLine(boolean isEraseLine);

    void setCompassMode(boolean isSwitchCompassMode);

    LatLng getCarPosition();

    void moveToCarPosition(List<LatLng> linePoints);

    void zoomToLeftRoute(List<LatLng> linePoints, List<RouteOverlayOption> markers);

    float getDeltaZoomLevelCurTarget(List<LatLng> drivenLinePoints, List<RouteOverlayOption> markers);

    boolean isOutScreen(LatLng carPosition);
}

