package com.didi.hawiinav.guidance;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Guidance events passed on to the UI. The by argument is passed through as given.
 */
public interface GuidanceEventListener extends NavListener2 {
    void showGuideInfo(String by, LaneInfo info);

    void showSignboard(String by, RouteStatus status);

    void showCameraAlert(String by, PositionInfo posInfo);

    void showTrafficLight(int status);

    void showRoadSign(String by, int roadSignType);

    /**
     * Remaining distance as an integer, in whatever unit the caller uses.
     */
    void setRemainDistance(int distance);

    void showRoadName(String roadName);

    void showSpeedLimit(String speed);

    void showTunnelInfo(String text);

    void showLaneChange(String text);

    void showServiceArea(String name);

    void showParkingInfo(String text);

    void onHighWayEntry(String by);

    void onHighWayExit(String by);

    void onNearRoad(boolean isNearRoad);

    /**
     * roadSide only has meaning when isParallelRoad is true.
     */
    void onParallelRoad(boolean isParallelRoad, int roadSide);

    void onPassPassed(String by, int type);

    void onShowCamera(String by, ArrayList<PositionInfo> posInfoList);

    void onShowCrossingEnlargement(String by, Drawable photo);

    void showTollInfo(String text);

    void setCameraCount(int i);

    void showNotice(String text);

    void showWarning(String text);

    void setGuideType(int type);
}
