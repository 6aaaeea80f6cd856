/*
 * Guidance UI events, where default methods map other names for an event onto each other. A lane
 * event or a single camera becomes showLaneInfo or a one-item onShowCamera list. Several hide
 * calls fall through to hideCamera, hideCrossing or hideServiceInfo. Left-time and road-name
 * updates go to onUpdateLeftTime and onRoadChange. Voice messages are dispatched by their runtime
 * type. Methods without a body must be implemented.
 */
package com.didi.hawiinav.guidance;

import android.graphics.drawable.Drawable;

import com.didi.navi.core.model.VoiceBroadcast;
import com.didi.navi.core.model.VoiceBroadcastInfo;
import com.didi.navi.core.model.VoiceMessage;

import java.util.ArrayList;

public interface GuidanceEventListener extends NavListener2 {
    default void showGuideInfo(String by, LaneInfo info) {
        showLaneInfo(by, info);
    }

    void showSignboard(String by, RouteStatus status);

    default void showCameraAlert(String by, PositionInfo posInfo) {
        // Wrapping the single item in a new list lets onShowCamera serve both the single and the
        // list form.
        ArrayList<PositionInfo> list = new ArrayList<>();
        list.add(posInfo);
        onShowCamera(by, list);
    }

    default void showTrafficLight(int status) {
    }

    default void showRoadSign(String by, int roadSignType) {
    }

    void setRemainDistance(int distance);

    default void showRoadName(String roadName) {
    }

    default void showSpeedLimit(String speed) {
    }

    default void showTunnelInfo(String text) {
    }

    default void showLaneChange(String text) {
    }

    default void showServiceArea(String name) {
    }

    default void showParkingInfo(String text) {
    }

    void onHighWayEntry(String by);

    void onHighWayExit(String by);

    void onNearRoad(boolean isNearRoad);

    void onParallelRoad(boolean isParallelRoad, int roadSide);

    void onPassPassed(String by, int type);

    void onShowCamera(String by, ArrayList<PositionInfo> posInfoList);

    void onShowCrossingEnlargement(String by, Drawable photo);

    void showTollInfo(String text);

    void setCameraCount(int i);

    void showNotice(String text);

    void showWarning(String text);

    void setGuideType(int type);

    // The UI events below stand under other names in some listeners; each forwards to its other
    // name or, where a listener has no use for it, does nothing.

    void showLaneInfo(String by, LaneInfo info);

    void hideLanePicture(String by);

    void hideCamera(String by);

    default void hideCameraInfo(String by) {
        hideCamera(by);
    }

    /**
     * The item is not passed on, so this acts exactly like the one-argument form.
     */
    default void hideCameraInfo(String by, PositionInfo item) {
        hideCamera(by);
    }

    default void hideCrossing(String by) {
    }

    /**
     * hideCrossing and hideServiceInfo do nothing by default, so these two hides have no effect
     * unless an implementer overrides either name.
     */
    default void hideCrossingEnlargement(String by) {
        hideCrossing(by);
    }

    default void hideServiceInfo(String by) {
    }

    default void hideSignboard(String by) {
        hideServiceInfo(by);
    }

    default void hideNotice(String by) {
    }

    default void hideWarning(String by) {
    }

    default void showPreview(String by) {
    }

    default void hidePreview(String by) {
    }

    default void setDisplayMode(int mode) {
    }

    default void onUpdateLeftTime(String routeId, int time) {
    }

    /** The time left to the destination (s). */
    @Override
    default void onRoadEvent(String routeId, int time) {
        onUpdateLeftTime(routeId, time);
    }

    /**
     * onRoadChange is not declared here, so it must come from NavListener2 or one of its parents.
     */
    default void onUpdateCurrentRoadName(String routeId, String name) {
        onRoadChange(routeId, name);
    }

    @Override
    default void onNotify(String message) {
    }

    default void onSegmentEvent(String by, int value) {
    }

    default void onStatusCode(int code) {
    }

    default void onArriveDestination(String by) {
    }

    default void onOverSpeed(String routeId) {
    }

    default void onEnterNavigationType0(int previousType) {
    }

    default void onEnterNavigationType1(int previousType) {
    }

    default void onEnterNavigationType2(int previousType) {
    }

    /** Voice messages go to the most specific of the listener's onVoiceBroadcast. */
    @Override
    default int onVoiceBroadcast(VoiceBroadcastInfo speech) {
        // A VoiceBroadcast goes to its own overload. Anything else is cast to VoiceMessage, and
        // the cast fails with ClassCastException for any other kind.
        if (speech instanceof VoiceBroadcast) {
            return onVoiceBroadcast((VoiceBroadcast) speech);
        }
        return onVoiceBroadcast((VoiceMessage) speech);
    }

    default int onVoiceBroadcast(VoiceBroadcast broadcast) {
        // An implementer that overrides only the VoiceMessage form still receives broadcasts
        // through this cast.
        return onVoiceBroadcast((VoiceMessage) broadcast);
    }

    default int onVoiceBroadcast(VoiceMessage message) {
        // Returns 0 when no overload is overridden.
        return 0;
    }
}
