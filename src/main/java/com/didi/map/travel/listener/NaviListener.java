/*
 * Declares the callbacks a navigation listener must implement, with no default bodies, so every
 * implementer, including the NavigationCallback and TravelNaviListener aliases that extend it,
 * supplies all of them. Many callbacks come in pairs that open and close a state: show and hide
 * for cameras, enlargements, lanes, service info and school warnings; enter and exit for highways
 * and mountain roads; start and finish for turns and route recomputation.
 */
package com.didi.map.travel.listener;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;

import java.util.ArrayList;

/** What the navigation engine tells its listener while guiding a route. */
public interface NaviListener {
    void onArriveDestination();

    void onTurnDirection(int type, long[] vals);

    void onHighWayEntry(String name);

    void onHighWayExit(String name);

    /**
     * Distances here and in onSetDistanceTotalLeft arrive as ints, while the camera and lane
     * callbacks get theirs as text.
     */
    void onSetDistanceToNextEvent(int distance);

    void onSetDistanceTotalLeft(int left);

    void onSetNextRoadName(String name);

    void onGpsStatusChanged(boolean on);

    void onGpsSwitched(boolean on);

    void onHideCamera();

    void onHideCameraEnlargement();

    void onHideCrossingEnlargement();

    void onHideLanePicture();

    void onRecomputeRouteFinished(boolean success);

    void onRecomputeRouteStarted();

    void onSatelliteValidCountChanged(int count);

    void onShowCamera(String dis, ArrayList<CameraInfo> camList);

    void onShowCameraEnlargement(String dis, Drawable picture);

    void onShowCrossingEnlargement(String road, Drawable picture);

    void onShowLanePicture(String dis, LanePicture lane);

    void onTurnCompleted();

    void onTurnStart();

    void onUpdateMapView(String road, NaviInfo info, RouteStats stats);

    void showTrafficEvent();

    void onOffRoute();

    /**
     * Types and points arrive as two separate lists; the signature itself does not say how their
     * entries line up.
     */
    void onUpdateTraffc(ArrayList<Integer> typeList, ArrayList<LatLng> points);

    void onEnterMountainRoad();

    void onExitMountainRoad();

    void onShowServiceInfo(ServiceInfo info);

    void onHideServiceInfo();

    void onShowWarningSchool(LatLng latLng);

    void onHideWarningSchool();

    void onVoiceBroadcast(String text);

    void onUpdateDrivingRoadName(String name);

    void onPassPassed(String name, int passId);

    void onArrivingFreeWay();

    void onNearRoad(boolean isOnRoad);
}
