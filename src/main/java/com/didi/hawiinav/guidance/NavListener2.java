/*
 * Callback contract for guidance output: route matching and state, road and turn changes, GPS
 * status, rerouting progress, remaining distances, turn icons and voice prompts.
 */
package com.didi.hawiinav.guidance;

import com.didi.navi.core.model.VoiceBroadcastInfo;

public interface NavListener2 {
    void onRouteEvent(String routeId, MatchResult2 result, ActionInfo info, boolean hasRoute);

    void onRouteStateChanged(String routeId, MatchResult2 result, boolean hasRoute);

    void onRoadChange(String routeId, String name);

    void onRoadEvent(String routeId, int eventId);

    void onTurnEvent(int eventId);

    void onNotify(String message);

    void onGpsStatusChanged(boolean isSatellite);

    void onGpsSwitched(boolean gps);

    void onRecomputeRouteFinished(boolean success);

    void onRecomputeRouteStarted();

    void onUpdateRoadSigns(String routeId, String info);

    void onUpdateRouteLeftDistance(String routeId, int distance);

    void onUpdateSegmentLeftDistance(String routeId, int distance);

    void onUpdateTurnIcon(String routeId, int turnId, long[] turnIds);

    /**
     * The only callback that returns a value; it hands an int back after the broadcast info is
     * passed in.
     */
    int onVoiceBroadcast(VoiceBroadcastInfo speech);
}
