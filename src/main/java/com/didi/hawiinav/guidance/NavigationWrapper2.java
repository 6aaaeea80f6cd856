/*
 * Bridges a native route-guidance engine to the app's navigation UI and telemetry. Route data, GPS
 * fixes and settings flow in through the public synchronized methods, which forward them to the
 * engine and turn each fix's match into a MatchResult or GuidanceResult. The engine calls back
 * through the RGCallback_ overrides, which dispatch display, behavior, voice, log and VDR events
 * to the view callback, the event listener and global navigation state. The callbacks use the view
 * callback and the engine callback is registered in setDisplayListener, so that method must run
 * before guidance starts. A cache of candidate route descriptors and the set of cameras on screen
 * are state shared between callbacks and route switching.
 */
package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.didi.hawiinav.common.utils.MainThreadUtils;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.hawiinav.route.data.RouteWayPoint;
import com.didi.hawiinav.route.data.RouteDestinations.DestinationInfo;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGBIKindEnum;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGuideAttrEnum;
import com.didi.hawiinav.swig.RGGuideAttrInfo_t;
import com.didi.hawiinav.swig.RGHintKindEnum;
import com.didi.hawiinav.swig.RGVIPrefixKindEnum;
import com.didi.hawiinav.swig.RGVoicePriorityEnum;
import com.didi.hawiinav.swig.RGVoiceTargetKindEnum;
import com.didi.hawiinav.swig.SWIGTYPE_p_p_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.VDRLinkInfo_t;
import com.didi.hawiinav.swig.char_p_Array;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.voice.VoiceItem;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;
import com.didi.vdr.VDRUtils;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.omega.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NavigationWrapper2 extends NavCallbackBase {
    /**
     * Native guidance engine; every route, GPS and setting call is forwarded to it, and it calls
     * back into the RGCallback_ methods once setDisplayListener has registered this object.
     */
    private RouteGuidanceJniWrapper engine = new RouteGuidanceJniWrapper();

    /**
     * Receives every on-screen item; stays null until setDisplayListener runs, and the display and
     * behavior callbacks dereference it.
     */
    private GuidanceViewCallback displayListener;

    /**
     * Guidance state filled in by the intersection and destination callbacks and copied into each
     * match result, so matches see the latest engine display data.
     */
    private GuideInfo statusTracker;
    private boolean paused = false;

    /**
     * Loads and prefetches the two junction enlargement images for the current route.
     */
    private EnlargeBitmapManager arrowRenderer;
    /**
     * Way points, main and backup route data, route type and flag below are copied from the last
     * route passed to startRoute and stamped onto every descriptor getRouteById builds.
     */
    private List<RouteWayPoint> routeList = new ArrayList<>();


    private RouteInfo mainRouteData, backupRouteData;
    private int routeType;
    private long routeFlag;


    /**
     * Cache of candidate route descriptors, looked up by the route id held in each descriptor's
     * traffic description; cacheRoutes rebuilds it.
     */
    private List<NavigationPlanDescriptor> allRoutes = new ArrayList<>();


    private CarNavEngine listener;

    /**
     * Last result from updateGpsPointNoAngle; cleared by clearMatchState.
     */
    MatchResult lastGpsResult = null;


    /**
     * Show/hide flags so that a hide event only tears down an enlargement or lane view that was
     * actually shown.
     */
    boolean enlargeShown = false;
    boolean laneShown = false;
    /**
     * Holder for the route last passed to startRoute; enlargement loading, prefetch and pass-point
     * ids read its route.
     */
    private RouteHolder currentRoute;

    /**
     * Cameras currently shown; addCamera adds, removeCamera removes, and route switches or going
     * off route clear it.
     */
    ArrayList<PositionInfo> cameras = new ArrayList<>();

    /**
     * Builds the image manager from the config and an empty guidance state; the view callback is
     * still unset after construction.
     */
    public NavigationWrapper2(NavConfig2 config, CarNavEngine listener) {
        arrowRenderer = new EnlargeBitmapManager(config);
        this.listener = listener;
        statusTracker = new GuideInfo();
        // Never runs; only keeps a reference to the hotpatch Hack class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Drops cached descriptors whose route id is not in the candidate list, then moves the current
     * route's descriptor to the end of the cache.
     */
    private void removeFromRouteList(long curRouteId, List<Long> canChooseRouteIdList) {
        // A null candidate list means nothing can be filtered, so the cache is left as it is.
        if (allRoutes == null || canChooseRouteIdList == null) {
            return;
        }

        NavLog.d("nav_dev", "NavigationWrapper_V2-removeFromRouteList allRouteList size =" + allRoutes.size());

        // An explicit iterator is used because removing through it is the only way to delete while
        // walking the list.
        Iterator iterator = allRoutes.iterator();
        while (iterator.hasNext()) {
            NavigationPlanDescriptor navigationPlanDescriptor = (NavigationPlanDescriptor) iterator.next();
            if (navigationPlanDescriptor != null) {
                // The traffic description holds the route id as text, so it is parsed as a Long to
                // compare with the candidate ids.
                if (!canChooseRouteIdList.contains(Long.valueOf(navigationPlanDescriptor.getTrafficDescription()))) {
                    //cancue 掉所有不在choose list中的route
                    NavLog.d("nav_dev", "NavigationWrapper_V2-removeFromRouteList:allRouteList remove routeId=" + navigationPlanDescriptor.getTrafficDescription());
                    iterator.remove();
                }
            }
        }


        //把当前路线排到最后面，导航界面taxi icon 的切换
        int curRouteIndex = 0;
        // If the current id is not found, curRouteIndex stays 0 and the first descriptor is the
        // one moved to the end.
        for (int i = 0; i < allRoutes.size(); i++) {
            if (allRoutes.get(i) != null) {
                NavLog.d("nav_dev", "NavigationWrapper_V2-removeFromRouteList:allRouteList[" + i + "]=" + allRoutes.get(i).getTrafficDescription());
                if (Long.valueOf(allRoutes.get(i).getTrafficDescription()).longValue() == curRouteId) {
                    curRouteIndex = i;
                }
            }
        }
        // Example: cache [A, cur, B] gives index 1, which is less than 2, so cur is removed and
        // appended, giving [A, B, cur]; a current route already last is left alone.
        if (curRouteIndex < allRoutes.size() - 1) {
            NavigationPlanDescriptor navigationPlanDescriptor1 = allRoutes.get(curRouteIndex);
            allRoutes.remove(curRouteIndex);
            allRoutes.add(navigationPlanDescriptor1);
        }

        NavLog.d("nav_dev", "removeFromRouteList allRouteListe 最终size=" + allRoutes.size());
    }

    /**
     * Loads the two enlargement images for the current route and shows them stacked as one
     * crossing image; nothing is shown when there is no route or loading fails.
     */
    private void showEnlargeArrow(EnlargeInfo enl) {
        if (enl == null || currentRoute == null)
            return;


        Bitmap[] bitmaps = new Bitmap[2];
        if (!arrowRenderer.loadEnlargePics(currentRoute.route, enl, bitmaps)) {
            return;
        }

        Drawable[] drawables = new Drawable[2];
        // The second loaded bitmap becomes layer 0 and is drawn first, underneath; the first
        // bitmap is layer 1, drawn on top.
        drawables[0] = new BitmapDrawable(bitmaps[1]);
        drawables[1] = new BitmapDrawable(bitmaps[0]);

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Zero insets make both layers fill the same bounds so the two images line up.
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);

        displayListener.showCrossingImage(layerDrawable);
    }

    private void onCameraShow(CameraInfo arrowInfo) {
    }


    /**
     * Removes every shown camera of the same kind within distance 2 of the engine's camera,
     * telling the view about each one before it is removed.
     */
    private void removeCamera(RGDICamera_t cameraInfo_t) {
        List<PositionInfo> currentCameras = new LinkedList<PositionInfo>();
        for (PositionInfo point : cameras) {

            // The engine position is turned into a GeoPoint so both points can be compared in
            // degrees; E6 values are divided by 1E06, e.g. 39904200 becomes 39.9042.
            GeoPoint cameraPointCorrect = CoordinateUtils.toGeoPoint(cameraInfo_t.getTargetPos().getGeoPoint().getLng(), cameraInfo_t.getTargetPos().getGeoPoint().getLat());
            if (point.eyeType == cameraInfo_t.getKind().swigValue() &&
                    NavDebugLog.distance(point.mapPoint.getLatitudeE6() / 1E06, point.mapPoint.getLongitudeE6() / 1E06,
                            cameraPointCorrect.getLatitudeE6() / 1E06, cameraPointCorrect.getLongitudeE6() / 1E06) < 2) {
                // Matches are collected first and removed after the loop, because removing from
                // cameras while iterating over it would throw.
                currentCameras.add(point);
                displayListener.showCameraInfo(point);
            }

        }
        cameras.removeAll(currentCameras);
    }

    /**
     * Lane item: a show builds LaneInfo, logs it, reports it and displays it; a hide releases the
     * view only if a lane was shown; updates are ignored.
     */
    private void handleLaneDisplay(RGDIInfo_t dispInfo, RGDisplayItemHappenKind kind) {
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {

            RGDILane_t laneInfo = dispInfo.getInfoDILane();
            laneShown = true;
            LaneInfo lane = LaneInfo.from(laneInfo);
            logEvent("ACTION_SHOW_LANE", "lane=" + lane.toString());
            // The report is sent only when voice upload is on and the navigation status is 1; code
            // 1 marks a lane trigger.
            if (NavConfig.isVoiceUploadEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                NavEventTracker.reportMapTriggerDisp(1, lane.getReportText());
            }
            displayListener.showGuideInfo(lane);

        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {

            // The laneShown check keeps repeated hide events from releasing the view more than
            // once.
            if (laneShown) {
                laneShown = false;
                logAction("ACTION_HIDE_LANE");
                displayListener.release();
            }


        }
    }

    /**
     * Logs an action tag with no detail text.
     */
    private static void logAction(String action) {
        logEvent(action, null);
    }

    private void onCameraHide(CameraInfo arrowInfo) {
    }

    /**
     * Turns an engine camera into a PositionInfo and shows it only when cameras does not already
     * contain an equal entry.
     */
    private void addCamera(RGDICamera_t cameraInfo_t) {
        PositionInfo position = new PositionInfo();
        position.eyeType = cameraInfo_t.getKind().swigValue();
        position.speed = (int) cameraInfo_t.getLimitSpeedValue();
        position.mapPoint = CoordinateUtils.toGeoPoint(cameraInfo_t.getTargetPos().getGeoPoint().getLng(), cameraInfo_t.getTargetPos().getGeoPoint().getLat());
        position.weight = (int) cameraInfo_t.getPriority();
        if (!cameras.contains(position)) {
            // The view takes a list, so the single new camera is wrapped in a one-element list.
            ArrayList<PositionInfo> list = new ArrayList<>();
            list.add(position);
            cameras.add(position);
            displayListener.showCameras(list);
        }
    }

    /**
     * Destination item: for every kind it refreshes the remaining distance and time in the
     * guidance state and sets guide type 1, then shows the target unless the parsed info is
     * DestinationInfo.NONE.
     */
    private void handleDestination(RGDIInfo_t dispInfo, RGDisplayItemHappenKind kind) {
        statusTracker.distance = dispInfo.getDistanceOfVehicleToTarget();
        statusTracker.time = dispInfo.getTimeOfVehicleToTarget();

        statusTracker.guideType = 1;
        DestinationInfo dest = DestinationInfo.from(dispInfo);

        if (dest != DestinationInfo.NONE) {
            displayListener.showCameraTarget(dest);
        }
    }


    /**
     * Example output: logEvent("ACTION_SHOW_LANE", "x") writes "[HW_ENGINE] ACTION_SHOW_LANE (x)",
     * and a null event writes "[HW_ENGINE] ACTION_SHOW_LANE " with a trailing space.
     */
    private static void logEvent(String tag, String event) {
        String msg = "[HW_ENGINE] " + tag + (event == null ? " " : " (" + event + ")");
        NavLog.logNavEvent(msg);
    }

    /**
     * Enlargement item: a show logs, reports with code 2 and displays the arrow over its
     * background; a hide removes the crossing image only if one was marked shown.
     */
    private void handleEnlargeMap(RGDIInfo_t info, RGDisplayItemHappenKind kind) {
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == kind) {

            EnlargeInfo enl = EnlargeInfo.from(info.getInfoDIEnlargeMap());
            logEvent("ACTION_SHOW_ENLARGEMENT", "arrow=" + enl.arrow + ", background=" + enl.background);
            if (NavConfig.isVoiceUploadEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                String reportInfo = "pattern=" + enl.background + "||" + "arrow=" + enl.arrow;
                NavEventTracker.reportMapTriggerDisp(2, reportInfo);
            }

            showEnlargeArrow(enl);
            // The flag is set after showEnlargeArrow whether or not images loaded, so a later hide
            // still calls hideCrossing.
            enlargeShown = true;

        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == kind) {
            if (enlargeShown) {

                logAction("ACTION_HIDE_ENLARGEMENT");
                displayListener.hideCrossing();
                enlargeShown = false;
            }
        }
    }

    /**
     * Tells the view a way point was reached, using the current route's id; a negative index or no
     * current route does nothing.
     */
    private void notifyPassPoint(int passedIndex) {
        if (passedIndex < 0) {
            return;
        }

        if (currentRoute == null || currentRoute.route == null) {
            return;
        }

        displayListener.onPassPointPassed(currentRoute.route.getRouteId(), passedIndex);
    }


    /**
     * 路口显示项：更新转向箭头数据，并按引导属性通知高架入口/出口
     */
    private void handleIntersection(RGDIInfo_t info, RGDisplayItemHappenKind kind) {

        RGDIIntersection_t intersection = info.getInfoDIIntersection();
        RGGuideAttrInfo_t guideAttrInfo_t = intersection.getGuideAttrInfo();

        if (listener != null) {
            if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                // The engine array ends at the first 0, so only the entries before it are passed
                // on; e.g. [12, 34, 0, 56] becomes [12, 34], and a null array or one starting with
                // 0 gives null.
                long[] oldIntersections = intersection.getNewIntersections();
                long[] newInfo = null;
                if (oldIntersections != null) {
                    // 取第一个0之前的有效部分
                    int index;
                    for (index = 0; index < oldIntersections.length && oldIntersections[index] != 0; index++) {
                    }
                    if (index > 0) {
                        newInfo = new long[index];
                        System.arraycopy(oldIntersections, 0, newInfo, 0, index);
                    }
                }
                listener.setTurnIconData(newInfo);

                // Guide attributes are compared by their swig values; entry and exit pass the
                // serial number to the listener.
                if (guideAttrInfo_t.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_ENTRY.swigValue()) {
                    listener.onHighWayEntry(guideAttrInfo_t.getSerialNumber());
                    NavLog.log("onHighWayEntry guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttrInfo_t.getGuideAttr().swigValue());
                } else if (guideAttrInfo_t.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_EXIT.swigValue()) {
                    listener.onHighWayExit(guideAttrInfo_t.getSerialNumber());
                    NavLog.log("onHighWayExit guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttrInfo_t.getGuideAttr().swigValue());
                } else {
                    // 防止高架logo不自动隐藏
                    listener.onHighWayEntry((String) null);
                    NavLog.log("onHighWayHide");
                }
            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                // On hide the turn icon data is cleared with null.
                listener.setTurnIconData((long[]) null);

            }
        }

        // The guidance state is updated for every kind, even when no listener is set.
        statusTracker.update(info);
    }


    /**
     * Parallel-road hint: a show reports the hint type's value to the listener, a hide reports
     * false with -1, and updates are ignored.
     */
    private void handleHint(RGDIInfo_t info, RGDisplayItemHappenKind kind) {

        if (kind != RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                NavLog.d("nav_hint", "show");
                if (RGHintKindEnum.RGSEG_HINT_MAIN_ROAD == info.getInfoDIHint().getSegHintType()) {
                    NavLog.d("nav_hint", "RGSEG_HINT_MAIN_ROAD");
                } else if (RGHintKindEnum.RGSEG_HINT_SERVING_ROAD == info.getInfoDIHint().getSegHintType()) {
                    NavLog.d("nav_hint", "RGSEG_HINT_SERVING_ROAD");
                }
                listener.setParallelRoad(true, info.getInfoDIHint().getSegHintType().swigValue());
            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                NavLog.d("nav_hint", "hide");
                listener.setParallelRoad(false, -1);
            }
        }

    }

    /**
     * Camera item: a show records the camera, logs it and reports it with code 3; a hide removes
     * matching shown cameras and logs; updates are ignored.
     */
    private void handleCamera(RGDIInfo_t info, RGDisplayItemHappenKind kind) {
        if (kind != RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            RGDICamera_t cm = info.getInfoDICamera();
            if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                addCamera(cm);
                CameraInfo arrowInfo = CameraInfo.from(cm);
                logEvent("ACTION_SHOW_CAMERA", "type=" + arrowInfo.type + ", speed=" + arrowInfo.speed + ", mappoint=" + arrowInfo.mapPoint.toString());
                onCameraShow(arrowInfo);
                if (NavConfig.isVoiceUploadEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                    String reportInfo = "speed=" + arrowInfo.speed + "||" + "mappoint=" + arrowInfo.mapPoint.toString() + "||" + "type=" + arrowInfo.type;
                    NavEventTracker.reportMapTriggerDisp(3, reportInfo);
                }


            } else if (kind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                removeCamera(cm);
                CameraInfo arrow = CameraInfo.from(cm);
                logEvent("ACTION_HIDE_CAMERA", "type=" + arrow.type + ", speed=" + arrow.speed + ", mappoint=" + arrow.mapPoint.toString());
                onCameraHide(arrow);
            }
        }
    }

    /**
     * Rebuilds the descriptor cache from scratch for the engine's candidate routes plus the
     * current route.
     */
    private void cacheRoutes() {

        allRoutes.clear();

        List<Long> canChooseList = getRouteIds();

        if (canChooseList != null) {
            HWLog.write(1, "hw", "cacheRoute allRouteIdS = " + canChooseList.size());

            // The current route is not in the engine's candidate list, so it is appended; if it
            // already appears, the second getRouteById call finds the cached descriptor and adds
            // nothing.
            canChooseList.add(engine.getCurRouteId());
            //删除不在canChooseList中的路线
            removeFromRouteList(engine.getCurRouteId(), canChooseList);

            // Each getRouteById call builds and caches a missing descriptor, so the loop fills
            // allRoutes as a side effect.
            for (int i = 0; i < canChooseList.size(); i++) {
                getRouteById(canChooseList.get(i));
            }

        } else {
            HWLog.write(1, "hw", "cacheRoute allRouteIdS = null");
            // With no candidate list only the current route is cached.
            getRouteById(engine.getCurRouteId());
        }

        HWLog.write(1, "hw", "cacheRoute allRoute size = " + allRoutes.size());

    }

    /**
     * 单路线切换多路线，多路线切单路线点击上报
     */
    private void reportRouteClick() {
        // curSize is the number of descriptors cached before this refresh; cacheRoutes runs after
        // this method, so the old and new route sets can be compared.
        int curSize = getAllRoutes().size();
        if (curSize == 0) {
            return;
        }
        long[] canChooseRoutes = new long[2];
        List<Long> canChooseRouteIdList = engine.getCanRouteIds();
        // canlength counts candidates plus the current route; it stays 0 when the engine returns
        // no list, and then no branch below matches.
        int canlength = 0;
        if (canChooseRouteIdList != null) {
            canlength = canChooseRouteIdList.size() + 1;
            for (int i = 0; i < canChooseRouteIdList.size(); i++) {
                // Only the first two candidate ids are reported; unused slots stay 0.
                canChooseRoutes[i] = canChooseRouteIdList.get(i);
            }
        }

        // One cached route with more than one now available means a switch from single to multiple
        // routes; click counters are sent as "0".
        if (curSize == 1 && canlength > 1) {
            //从单路线到多路线的上报
            NavEventTracker.reportMultirouteChanged(
                    NavigationGlobal.getOrderId(),
                    String.valueOf(getRouteStatus(engine.getCurRouteId())),
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(engine.getCurRouteId()),
                    String.valueOf(canChooseRoutes[0]),
                    String.valueOf(canChooseRoutes[1]),
                    "0",
                    "0",
                    "0");
        } else if (curSize > 1 && canlength == 1) {
            //从多路线到单路线的上报
            if (getRouteById(engine.getCurRouteId()) == null) {
                return;
            }

            // Multiple cached routes but only the current one now available means a switch back to
            // a single route; the stored click counters are sent and then cleared.
            NavEventTracker.reportMultirouteChanged(
                    NavigationGlobal.getOrderId(),
                    String.valueOf(getRouteStatus(engine.getCurRouteId())),
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(engine.getCurRouteId()),
                    String.valueOf(canChooseRoutes[0]),
                    String.valueOf(canChooseRoutes[1]),
                    NavEventTracker.getParam("click_route_times"),
                    NavEventTracker.getParam("click_bubble_times"),
                    NavEventTracker.getParam("click_banner_times"));
            NavEventTracker.clearParams();

        } else if (curSize > 1 && canlength > 1) {
            // Both sides have multiple routes: if any candidate is already cached, this is treated
            // as a normal switch and nothing is reported.
            for (Long canChooseRouteId : canChooseRouteIdList) {
                for (NavigationPlanDescriptor navigationPlanDescriptor : getAllRoutes()) {
                    if (navigationPlanDescriptor.getTrafficDescription().equals(String.valueOf(canChooseRouteId))) {
                        //存在多路线 && 当前路线存在选择路线中，说明是正常切换，无需上报
                        return;
                    }
                }
            }
            if (getRouteById(engine.getCurRouteId()) == null) {
                return;
            }
            NavEventTracker.reportMultirouteChanged(
                    NavigationGlobal.getOrderId(),
                    String.valueOf(getRouteStatus(engine.getCurRouteId())),
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(engine.getCurRouteId()),
                    String.valueOf(canChooseRoutes[0]),
                    String.valueOf(canChooseRoutes[1]),
                    NavEventTracker.getParam("click_route_times"),
                    NavEventTracker.getParam("click_bubble_times"),
                    NavEventTracker.getParam("click_banner_times"));
            NavEventTracker.clearParams();
        }
    }

    /**
     * Forwards an engine analytics event: key/value pairs are read from two parallel native string
     * arrays until either gives null, then the TTS name and text are added as one more pair.
     */
    @Override
    public int RGCallback_AnalysisLog(byte[] eventType, SWIGTYPE_p_p_char keyList, SWIGTYPE_p_p_char valueList, byte[] ttsName, SWIGTYPE_p_unsigned_short ttsList) {
        int ret = 0;
        try {
            // Event type and TTS name arrive as UTF-8 bytes.
            String strEventType = new String(eventType, "UTF-8");
            char_p_Array keyParam = null;
            char_p_Array valueParam = null;
            keyParam = char_p_Array.frompointer(keyList);
            valueParam = char_p_Array.frompointer(valueList);
            HashMap<String, Object> hashMap = new HashMap<>();

            int i = 0;
            while (true) {
                String key = keyParam.getitem(i);
                String value = valueParam.getitem(i);

                NavLog.log("RGCallback_AnalysisLog: key=" + key + ",value=" + value);

                if (key != null && value != null) {
                    hashMap.put(key, value);
                    i++;
                } else {
                    break;
                }
            }
            String strTTSNane = new String(ttsName, "UTF-8");
            // TTS text is read as UTF-16 from native memory, bounded by RG_MAX_SIZE_MSG.
            String strttsList = RouteGuidanceJniWrapper.readUtf16String(ttsList, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
            NavLog.log("RGCallback_AnalysisLog: ttsName=" + strTTSNane + ",ttsContent=" + strttsList);
            hashMap.put(strTTSNane, strttsList);

            AnalyticsTracker.trackEvent(strEventType, hashMap);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        // Returns 0 whether or not tracking succeeded; exceptions are only logged.
        return ret;
    }

    /**
     * Engine behavior events: going off route, arriving at a way point or the destination, and
     * requests to prefetch enlargement images.
     */
    @Override
    public int RGCallback_BehaviorHappen(RGBIInfo_t behavior) {
        try {
            if (RGBIKindEnum.RGBIKind_Outway == behavior.getInfoKind()) {
                logAction("ACTION_OUT_WAY");
                // The off-route type is stored globally before notifyOutway clears cameras and
                // switches the view mode.
                NavigationGlobal.setOutwayType(behavior.getInfoOutWay().getOutwayType().swigValue());
                notifyOutway(1);
            } else if (RGBIKindEnum.RGBIKind_Arrive == behavior.getInfoKind()) {
                // A terminal arrival clears the route from the view; any other arrival reports the
                // way point number.
                if (behavior.getInfoArrive().getIsTerminal() == true) {
                    logAction("ACTION_ARRIVED_DESTINATION");
                    displayListener.clearRoute();
                } else {
                    int index = (int) behavior.getInfoArrive().getDestNo();
                    logEvent("ACTION_ARRIVING_PASS", "passPointIndex=" + index);
                    notifyPassPoint(index);
                }
            } else if (RGBIKindEnum.RGBIKind_Hint == behavior.getInfoKind()) {
                // 无需处理
            } else if (RGBIKindEnum.RGBIKind_DownloadEnlargeMap == behavior.getInfoKind()) {
                DownloadMapInfo downloadMap = DownloadMapInfo.from(behavior.getInfoDownloadEnlargeMap());
                logEvent("ACTION_DOWNLOADENLARGEMAP", "arrow=" + downloadMap.arrow + ", background=" + downloadMap.background);
                // Two download requests share one source id: index 0 is the arrow image, index 1
                // the background.
                EnlargeRequest[] req = new EnlargeRequest[2];
                req[0] = new EnlargeRequest();
                req[0].url = downloadMap.arrow;
                req[0].sourceId = downloadMap.sourceId;
                req[1] = new EnlargeRequest();
                req[1].url = downloadMap.background;
                req[1].sourceId = downloadMap.sourceId;
                arrowRenderer.prefetch(currentRoute.route, req);
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * Entry point for all engine display items; dispatches by item kind, and the happen kind
     * (show, hide or update) decides what each handler does.
     */
    @Override
    public int RGCallback_DisplayHappen(RGDIInfo_t displayInfo, byte[] eventId, RGDisplayItemHappenKind kind) {

        try {
            // A non-empty event id is stored globally so later reports can refer to it.
            if (eventId != null && eventId.length > 0) {
                NavigationGlobal.setRouteEventId(new String(eventId));
            }

            if (RGDIKindEnum.RGDIKind_Marker == displayInfo.getInfoKind()) {
                // Marker text is read from a native char array bounded by RG_MAX_SIZE_MSG and
                // passed straight to the listener with its position.
                String content = RouteGuidanceJniWrapper.readCharArrayString(displayInfo.getInfoDIMarker().getMsg(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                listener.onDisplayItemHappen(displayInfo.getInfoDIMarker().getTargetPos(), content, kind);
            } else if (RGDIKindEnum.RGDIKind_Camera == displayInfo.getInfoKind()) {
                handleCamera(displayInfo, kind);
            } else if (RGDIKindEnum.RGDIKind_Hint == displayInfo.getInfoKind()) {
                handleHint(displayInfo, kind);
            } else if (RGDIKindEnum.RGDIKind_Intersection == displayInfo.getInfoKind()) {
                handleIntersection(displayInfo, kind);
            } else if (RGDIKindEnum.RGDIKind_EnlargeMap == displayInfo.getInfoKind()) {
                handleEnlargeMap(displayInfo, kind);
            } else if (RGDIKindEnum.RGDIKind_Destination == displayInfo.getInfoKind()) {
                handleDestination(displayInfo, kind);
            } else if (RGDIKindEnum.RGDIKind_Lane == displayInfo.getInfoKind()) {
                handleLaneDisplay(displayInfo, kind);
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    @Override
    public int RGCallback_OnTrafficLightsPosUpdated(int cnt) {
        return 0;
    }

    /**
     * The engine dropped a route: on the main thread, report any single/multi-route change,
     * rebuild the descriptor cache and have the listener select the engine's current route among
     * the candidates.
     */
    @Override
    public int RGCallback_OnDiscardRoute() {
        try {

            logAction("RGCallback_OnDiscardRoute");
            if (listener != null && this.engine != null) {
                MainThreadUtils.runOnMainThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e1) {
                            }
                        }
                    }

                    @Override
                    public void run() {

                        // The report must run before cacheRoutes, because it compares the old
                        // cache size with the engine's new candidate list.
                        reportRouteClick();

                        cacheRoutes();
                        listener.selectRoute(NavigationWrapper2.this.engine.getCurRouteId(), NavigationWrapper2.this.engine.getCanRouteIds());
                    }
                });
            }

        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }


    /**
     * The engine is ready to add or replace a route at a fork; when dynamic routing is on, the
     * listener is told on the main thread with the fork point and its name.
     */
    @Override
    public int RGCallback_ReadyToAddRoute(final int passForkPoint, final byte[] forkPointName) {

        try {
            if (NavigationGlobal.isDynamicRouteOpen()) {
                MainThreadUtils.runOnMainThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e1) {
                            }
                        }
                    }

                    @Override
                    public void run() {
                        // The fork name bytes are decoded with the platform default charset.
                        logEvent("RGCallback_ReadyToAddRoute", "passForkPoint=" + passForkPoint + "passForkPoint=" + new String(forkPointName));
                        listener.notifyReplaceRoute(passForkPoint, new String(forkPointName));
                    }
                });
            }

        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * Copies the engine's planned and optimal link positions into a VDRLinkInfo for the
     * dead-reckoning module, after first passing on the tunnel flag, then logs them as one string.
     */
    @Override
    public int RGCallback_VDRInfo(VDRLinkInfo_t vdrLinkInfo, int tunnelFlag) {
        try {
            VDRUtils.setTunnelStatus(tunnelFlag);

            VDRLinkInfo vdrInfo = new VDRLinkInfo();

            // Link ids are turned into Long by way of their string form.
            vdrInfo.planLinkId = Long.valueOf("" + vdrLinkInfo.getPlan_linkId());
            vdrInfo.planDirection = vdrLinkInfo.getPlan_direction();
            vdrInfo.planProjLat = vdrLinkInfo.getPlan_proj_lat();
            vdrInfo.planProjLon = vdrLinkInfo.getPlan_proj_lon();

            vdrInfo.optLinkId = Long.valueOf("" + vdrLinkInfo.getOpt_linkId());
            vdrInfo.optDirection = vdrLinkInfo.getOpt_direction();
            vdrInfo.optProjLat = vdrLinkInfo.getOpt_proj_lat();
            vdrInfo.optProjLon = vdrLinkInfo.getOpt_proj_lon();

            VDRUtils.setMMInfo(vdrInfo);

            String mPlanLinkID = "mPlanLinkID=" + vdrInfo.planLinkId + ";";
            String mPlanDirection = "mPlanDirection=" + vdrInfo.planDirection + ";";

            String mPLanProjLat = "mPLanProjLat=" + vdrInfo.planProjLat + ";";
            String mPLanProjLon = "mPlanProjLon=" + vdrInfo.planProjLon + ";";

            String mOptLinkID = "mOptLinkID=" + vdrInfo.optLinkId + ";";
            String mOptDirection = "mOptDirection=" + vdrInfo.optDirection + ";";
            String mOptProjLat = "mOptProjLat=" + vdrInfo.optProjLat + ";";
            String mOptProjLon = "mOptProjLon=" + vdrInfo.optProjLon + ";";

            String tunnelFlagStr = "tunnelFlag=" + tunnelFlag;

            String linkInfo = mPlanLinkID + mPlanDirection + mPLanProjLat + mPLanProjLon + mOptLinkID + mOptDirection + mOptProjLat + mOptProjLon + tunnelFlagStr;
            NavLog.log("VDRLinkInfo_t:" + linkInfo);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }


    /**
     * Turns an engine voice prompt into a VoiceItem, logs and reports the text, then hands it to
     * the view.
     */
    @Override
    public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short voiceTxt, byte[] voiceName,
                                      RGVIPrefixKindEnum prefixKindEnum, RGVoicePriorityEnum priorityEnum, RGVoiceTargetKindEnum voiceTargetEnum) {

        try {
            final int prefixKind = prefixKindEnum.swigValue();
            final int priority = priorityEnum.swigValue();

            // Prompt text is read as UTF-16 from native memory, bounded by RG_MAX_SIZE_MSG.
            String content = RouteGuidanceJniWrapper.readUtf16String(voiceTxt, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
            VoiceItem tts = TtsFactory.create(new String(voiceName), content, priority, prefixKind, voiceTargetEnum.swigValue());
            logEvent("ACTION_PLAY_TTS", "text=" + tts.text);
            NavEventTracker.reportNaviTts("routeid=" + NavigationGlobal.routeId + "||" + NavigationGlobal.gpsTime +
                    "||" + "tts=" + tts.text + "||" + "voiceKind=" + voiceTargetEnum.swigValue() + "||" + "action=play_tts");
            displayListener.findRouteIndex(tts);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }


        return 0;
    }


    /**
     * Pairs the route being guided with a list of arrow infos for it.
     */
    private class RouteHolder {
        ArrayList<CameraInfo> arrowList = new ArrayList<>();
        public RouteData route;

        private RouteHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }


    //底层通用接口设置导航路线
    public synchronized int startRoute(RouteData route, int type) {
        // Only routes with route bytes and error code 0 are accepted. Any other route returns 0 and
        // changes nothing.
        if (route == null || route.rawData == null || route.errorCode != 0) {
            return 0;
        }
        // Route-level data is kept here so descriptors built later by getRouteById carry the same
        // main and backup data, way points, type and flag.
        this.mainRouteData = route.getMainRouteData();
        this.backupRouteData = route.getBackupRouteData();
        this.routeList = route.getWayPoints();
        this.routeType = route.getRouteType();
        this.routeFlag = route.flag;

        // The route keeps a reference back to this wrapper.
        route.setNavigation(this);

        currentRoute = new RouteHolder();
        currentRoute.route = route;
        int ret = 0;

        // Type 11 records the route but sends nothing to the engine and returns 0; any other type
        // loads the route bytes into the engine.
        if (type == 11) {
        } else {
            // Type 2 resets the intersection in the guidance state before loading.
            if (type == 2) {
                statusTracker.intersection = 0;
            }
            ret = engine.setNavData(route.rawData, route.extraInfo, route.timestamp, route.navDataExtra);
            // Choosing the new route as current also clears the shown cameras.
            setCurrentRouteId(Long.valueOf(route.getRouteId()));
        }

        return ret;
    }

    //通用接口设置主路线GPS信息
    public synchronized MatchResult updateGpsPoint(GpsPoint pt, int navigationTypes[]) {

        if (pt == null)
            return null;

        MapUtil.getLatLngFromGeoPoint(pt.point);

        HWLog.write(1, "navsdk", " -[updateGpsPoint: " + pt.toBriefString() + "]");
        // Fix time and speed are published globally before matching.
        NavigationGlobal.gpsTime = pt.getTime();
        NavigationGlobal.gpsSpeed = pt.speed;
        MatchResult match = new MatchResult();
        match.matchData = engine.setGpsPoint(pt, navigationTypes);
        try {
            // A copy is returned so later engine callbacks do not change a result already handed
            // out.
            match.guideInfo = statusTracker.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // When the state has no intersection or an empty road name, the engine's last matched
        // intersection fills in intersection, event index, distance, time and road name.
        if (match.guideInfo != null && (match.guideInfo.intersection == 0 || match.guideInfo.roadName.length() == 0)) {
            RouteGuidanceJniWrapper.GuidanceInfo rg = engine.getLastMatchedIntersection();
            NavLog.log("guardInfo = mJni.Rg_GetGuidInfo() " + rg);
            if (rg != null) {
                match.guideInfo.intersection = rg.intersection;
                match.guideInfo.eventIndex = rg.targetCoorIdx;
                match.guideInfo.distance = rg.distanceToIntersection;
                match.guideInfo.time = rg.time;
                match.guideInfo.roadName = rg.outRoadName;
            }
            if (match.guideInfo != null && match.guideInfo.intersection == 0) {
                NavLog.log("rg.nextEventPoint.intersection==0");
            }
        }

        // The matched point becomes the global car position even when matching failed.
        NavigationGlobal.setCarPos(match.matchData.matchedPoint);

        // The matched data is recorded globally only when a segment was matched, with the time in
        // seconds.
        if (match.matchData.matchedSegmentIndex >= 0) {
            NavigationGlobal.matchedPoint = match.matchData.matchedPoint;
            NavigationGlobal.matchedSegmentIndex = match.matchData.matchedSegmentIndex;
            NavigationGlobal.matchedSpeed = pt.speed;
            NavigationGlobal.matchedTime = (System.currentTimeMillis()) / 1000;
        }


        GeoPoint mcenterPoint = NavigationGlobal.getCarPos();
        MapUtil.getLatLngFromGeoPoint(mcenterPoint);
        int mmatchedSegmentIndex = -1;
        if (listener != null && listener.getGuidanceInfo() != null) {
            mmatchedSegmentIndex = listener.getGuidanceInfo().targetCoorIdx;
        }
        int matchedSegmentIndex = -1;
        int matchedStatus = -1;
        if (match.matchData != null) {
            matchedSegmentIndex = match.matchData.matchedSegmentIndex;
            matchedStatus = match.matchData.matchedStatus;
        }
        // navigationTypes must have at least one element, since its first value is logged.
        logEvent("SetGPSPoint_return", "matchedSegmentIndex=" + matchedSegmentIndex + ", offset=" + match.matchData.offset + ", matchedStatus=" + matchedStatus + ", rg.matchedPoint.point= " + match.matchData.matchedPoint + ", matchedDirection=" + match.matchData.matchedDirection + ", matchedPointData=" + match.matchData.toString() + ", navigationType=" + navigationTypes[0] + "turnArrowIndex=" + mmatchedSegmentIndex);


        // A matched point with zero longitude or latitude falls back to the raw fix position.
        if (match.matchData.matchedPoint.getLongitudeE6() == 0 || match.matchData.matchedPoint.getLatitudeE6() == 0) {
            match.matchData.matchedPoint.setGeoPoint(pt.point);
        }


        // Status 0 means on road, and the view is reset; other statuses are only logged.
        if (match.matchData.matchedStatus == 0) {
            displayListener.reset();
        } else {
            NavLog.logNavEvent("not On Road, matchedStatus == " + 1);
        }


        return match;
    }

    /**
     * The engine's matched point on the given route.
     */
    public RGGPSPoint_t getRouteGpsPoint(long routeId) {

        return engine.getMatchedPoint(routeId);
    }

    //通用接口reset
    public synchronized void reset() {
        engine.initialize();
    }

    //通用接口设置VP转化阈值
    public synchronized void setGuideMode(int outWayType) {
        engine.setVpAccLimit(outWayType);
    }

    //通用接口设置开启导航
    public synchronized void setGpsPoint(GpsPoint pt) {
        if (pt == null)
            return;

        engine.playOpeningVoice(pt, 0);
        engine.updateApolloParams();
        engine.setGuideType(NavigationGlobal.getNavigationStatus());
    }

    //地图配置信息
    public void setMapConfig(NavConfig2 config) {
        arrowRenderer.updateConfig(config);
    }

    /**
     * Also registers this object as the engine callback, so engine events start arriving only
     * after the view callback is in place.
     */
    public synchronized void setDisplayListener(GuidanceViewCallback listener) {
        this.displayListener = listener;
        engine.setCallback(this);
    }

    public void setEventListener(CarNavEngine listener) {
        this.listener = listener;
    }

    /*
     * 增加/替换路线时开关ready接口
     ****/
    public void setGuideEnabled(boolean e) {
        engine.setReadyToAddRouteCallback(e);
    }

    /**
     * Passes traffic data to the engine; null or empty data is ignored.
     */
    public synchronized void feedData(byte[] routeData) {
        if (routeData == null || routeData.length == 0) {
            return;
        }

        engine.setTrafficStatus(routeData, routeData.length);
    }

    /**
     * Adds the given byte range of route data to the engine.
     */
    public synchronized void feedDataRange(byte[] routeData, int start, int end) {
        engine.addNewRouteData(routeData, start, end);
    }


    //关键词[updateGpsPointNoGpsAngle motion gps]
    public synchronized MatchResult updateGpsPointNoAngle(GpsPoint pt) {
        if (pt == null) return null;

        NavLog.setGpsPoint("updateGpsPointNoGpsAngle: " + pt.toString());
        NavigationGlobal.gpsTime = pt.getTime();

        MatchResult match = new MatchResult();

        logEvent("SetGPSPointNoGpsAngle", "point=" + pt.toString());
        match.matchData = engine.setGpsPointNoAngle(pt);
        try {
            match.guideInfo = statusTracker.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        logEvent("SetGPSPointNoGpsAngle_return", "matchedSegmentIndex=" + match.matchData.matchedSegmentIndex + ", matchedStatus=" + match.matchData.matchedStatus);

        NavigationGlobal.setCarPos(match.matchData.matchedPoint);
        // The segment index is written globally even when no segment was matched.
        NavigationGlobal.matchedSegmentIndex = match.matchData.matchedSegmentIndex;

        lastGpsResult = match;
        return match;
    }

    //通用接口进入空闲状态
    public synchronized void stopNavigation() {
        // The engine goes idle and any pause is cleared.
        engine.setViaPointMode(NavMode.IDLE);
        paused = false;
    }

    //通用接口设置vp阈值
    public synchronized void setRouteMode(int distance) {//distance是VPOutWayDis阈值
        engine.setVpOutWayDis(distance);
    }

    //通用接口设置路线
    public synchronized void switchRoute(long routeId) {
        // Cameras of the old route are dropped before the engine switches, so later hide events
        // are matched only against the new route's cameras.
        cameras.clear();
        engine.chooseRoute(routeId);
    }

    // 资源释放
    public synchronized void release() {
        arrowRenderer.reset();

        engine.destroy();
    }

    //VP状态发送给上报
    public void notifyOutway(int type) {
        cameras.clear();
        NavigationGlobal.generateTraceId();
        NavEventTracker.reportOutwayStart();
        displayListener.setMode2(type);
    }

    //通用接口设置多路线指定当前路线
    public synchronized void setCurrentRouteId(long routeId) {
        cameras.clear();
        engine.multiChooseRoute(routeId);
    }

    //通用接口按id获取路线
    public NavigationPlanDescriptor getRouteById(long id) {


        if (engine == null || id <= 0) {
            return null;
        }

        List<Long> canChooseList = engine.getCanRouteIds();
        if (canChooseList == null) {
            canChooseList = new ArrayList<>();
        }
        //缓存列表里找不到，底层拉取。
        canChooseList.add(engine.getCurRouteId());

        if (canChooseList.contains(id)) {

            NavigationPlanDescriptor navigationPlanDescriptor = null;

            for (NavigationPlanDescriptor navigationPlanDescriptor1 : allRoutes) {
                // Cached descriptors are matched by parsing the route id held in their traffic
                // description.
                if (Long.valueOf(navigationPlanDescriptor1.getTrafficDescription()).longValue() == id) {
                    navigationPlanDescriptor = navigationPlanDescriptor1;
                    break;
                }
            }


            if (navigationPlanDescriptor == null) {
                RouteData route = engine.getRouteDetail(id);
                if (route != null) {
                    route.setMainRouteData(mainRouteData);
                    route.setBackupRouteData(backupRouteData);
                    route.setNavigation(NavigationWrapper2.this);
                    route.setWayPoints(this.routeList);
                    route.setRouteType(routeType);
                    route.flag = routeFlag;
                    // distanceDiff is the absolute difference between the current and requested
                    // routes' getRouteDistance values, e.g. 5000 and 5600 give 600.
                    route.distanceDiff = Math.abs(getRouteDistance(engine.getCurRouteId()) - getRouteDistance(id));
                    navigationPlanDescriptor = new NavigationPlanDescriptor(route);
                    // New descriptors are appended to the cache, so a second request for the same
                    // id returns the cached one.
                    allRoutes.add(navigationPlanDescriptor);
                }
            }


            return navigationPlanDescriptor;
        }


        return null;
    }

    void pause() {
        paused = true;
    }

    /**
     * Returns the engine's default status value.
     */
    public synchronized int getRouteCount() {
        return engine.getDefaultStatus();
    }

    //通用接口查询路线是否为可切换绿色路线
    public int checkRoute(long id) {
        // Returns 1 when the engine marks the route as an A/B-test route, otherwise 0.
        int routeType = 0;
        if (engine != null && engine.isAbTestRoute(id)) {
            routeType = 1;
        }
        return routeType;
    }


    /**
     * The engine's type for the route, used as the status in route-change reports.
     */
    public int getRouteStatus(long id) {
        return engine.getRouteType(id);
    }

    public synchronized void resume() {
        paused = false;
    }

    /**
     * Releases the engine when the wrapper is garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    //通用接口获取路线剩余距离
    public long getRouteDistance(long id) {
        return engine.getFirstEta(id);
    }


    //通用接口获取全部路线
    public List<NavigationPlanDescriptor> getAllRoutes() {
        return allRoutes;
    }

    /**
     * The engine's last matched intersection, or null without an engine.
     */
    public RouteGuidanceJniWrapper.GuidanceInfo getGuideInfo() {
        if (engine != null) {
            return engine.getLastMatchedIntersection();
        } else {
            return null;
        }
    }


    /**
     * Returns the engine's charge-route flag for the route.
     */
    public boolean isRouteReady(long routeId) {
        return engine.isChargeRoute(routeId);
    }

    /**
     * The engine's candidate route ids, not including the current route.
     */
    public List<Long> getRouteIds() {
        if (engine != null) {
            return engine.getCanRouteIds();
        } else {
            return null;
        }

    }

    //通用接口获取路线特征点
    public List<RouteGuidanceJniWrapper.MarkerSection> getRouteItems(long routeId) {
        return engine.getMarkerSections(routeId);
    }

    /**
     * Idle when the engine's via-point status is 0.
     */
    boolean isIdle() {
        return engine.passViaPoint() == 0;
    }

    /** The guidance for one fix: where the engine matched it and the guidance state. */
    public synchronized GuidanceResult matchLocation(GpsPoint pt, int[] navigationTypes) {
        return toGuidanceResult(pt, updateGpsPoint(pt, navigationTypes));
    }

    /**
     * Same as matchLocation, for fixes without a heading.
     */
    public synchronized GuidanceResult matchWithoutAngle(GpsPoint pt) {
        return toGuidanceResult(pt, updateGpsPointNoAngle(pt));
    }

    /**
     * Builds the GuidanceResult from a match; the object is published as CarNavEngine.lastResult
     * before its fields are set, so readers of that static see the finished result once this
     * returns.
     */
    private static GuidanceResult toGuidanceResult(GpsPoint pt, MatchResult match) {
        if (match == null) {
            return null;
        }
        GuidanceResult result = new GuidanceResult();
        result.location = pt;
        CarNavEngine.lastResult = result;
        result.guideInfo = match.guideInfo;
        if (match.matchData != null) {
            GuidanceResult.MatchedPoint point = new GuidanceResult.MatchedPoint();
            point.segmentIndex = match.matchData.matchedSegmentIndex;
            point.matchType = match.matchData.matchedStatus;
            if (match.guideInfo != null) {
                // The junction id joins intersection and point index, e.g. 7 and 42 give "7:42".
                point.junctionId = match.guideInfo.intersection + ":" + match.guideInfo.pointIndex;
                point.distanceToJunction = match.guideInfo.distance;
            }
            result.matchedPoint = point;
        }
        return result;
    }

    /** Forgets the last match, the guidance state and the cameras seen, as after leaving the route. */
    public synchronized void clearMatchState() {
        lastGpsResult = null;
        statusTracker = new GuideInfo();
        cameras.clear();
    }
}
