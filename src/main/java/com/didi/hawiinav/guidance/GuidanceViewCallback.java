/*
 * Callbacks a guidance view implements: release and reset, route mode and clearing, hiding,
 * cameras and lanes, passed points, a camera target and a crossing image. findRouteIndex is the
 * only one that returns a value.
 */
package com.didi.hawiinav.guidance;

import android.graphics.drawable.Drawable;

import com.didi.hawiinav.route.data.RouteDestinations.DestinationInfo;
import com.didi.navi.core.model.NaviVoiceInfo;

import java.util.ArrayList;

public interface GuidanceViewCallback {
    void release();

    void reset();

    void setMode2(int routeMode2);

    void clearRoute();

    void hideAll();

    void hideCrossing();

    void showCameraInfo(PositionInfo icp);

    void showCameras(ArrayList<PositionInfo> arg);

    void showGuideInfo(LaneInfo li);

    void onPassPointPassed(String routeId, int index);

    void showCameraTarget(DestinationInfo rinfo);

    int findRouteIndex(NaviVoiceInfo r);

    void showCrossingImage(Drawable photo);

}
