/*
 * Sits between a turn-by-turn guidance engine and the app's listeners: it starts, feeds and stops
 * the engine, asks the route searcher for initial, off-route and dynamic routes, and turns engine
 * callbacks into UI events. Engine callbacks arrive in the inner EngineListener, which packs each
 * one into a Message with a numeric what code and posts it to uiHandler. uiHandler then fans each
 * code out to the overlay callback, the internal navigation listener and the map view listener.
 * Shared route state (originalRoute, currentRoute, traffic sections, the last arrival snapshot) is
 * written by setRoute, clearRoute and the handler, and read by searches and traffic parsing. A
 * typical order is setRoute, then startNavi (which also replays cached traffic data and may start
 * a DynamicUpdater), then stopNavi and clearMessages.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.guidance.ActionInfo;
import com.didi.hawiinav.guidance.CarNavEngine;
import com.didi.hawiinav.guidance.DynamicSearchListener;
import com.didi.hawiinav.guidance.DynamicSearcherCallback;
import com.didi.hawiinav.guidance.DynamicUpdater;
import com.didi.hawiinav.guidance.GuidanceEventListener;
import com.didi.hawiinav.guidance.GuidanceResult;
import com.didi.hawiinav.guidance.ImageUtils;
import com.didi.hawiinav.guidance.LaneInfo;
import com.didi.hawiinav.guidance.MatchResult2;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.NavEvent;
import com.didi.hawiinav.guidance.NavListener;
import com.didi.hawiinav.guidance.NavigationEngineWrapper;
import com.didi.hawiinav.guidance.PositionInfo;
import com.didi.hawiinav.guidance.RouteSelectListener;
import com.didi.hawiinav.guidance.RouteStatus;
import com.didi.hawiinav.guidance.TrafficParser;
import com.didi.hawiinav.guidance.TtsFactory;
import com.didi.hawiinav.outer.json.RouteResponseHandler;
import com.didi.hawiinav.outer.json.RouteSearcher;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hotpatch.Hack;
import com.didi.map.common.utils.NetUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.VoiceMessage;
import com.didi.navi.core.model.route.RouteNode;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.SpeechText;
import com.didi.navi.outer.navigation.TtsEngine;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the synchronized methods (setEngineRoute, setEngineRouteWithFlag, feedGpsData, setAccLimit,
 * setOutWayDistance) share this object's lock, so those engine calls never overlap one another;
 * the other fields are read and written from both engine callbacks and the handler thread.
 */
public class NavigationManager {
    /**
     * Static, so the last raw traffic response is shared by every manager instance; startNavi
     * replays it through setTrafficData, so a response stored before navigation started is still
     * applied once the route is running.
     */
    private static byte[] trafficData;
    private final NavigationEngineWrapper navigationEngine;
    private final RouteResponseHandler routeDataHelper;
    private final NavigationWrapper_V2 navigationWrapper;
    /**
     * 策略路线
     */
    protected RouteData originalRoute = null;
    /**
     * 当前正在导航的路线
     */
    protected RouteData currentRoute = null;
    /**
     * Notified with the new plan after a finished dynamic search has already pushed that plan into
     * the engine; while it is null, dynamic results are announced but not applied.
     */
    private RouteCallback routeCallback;
    /**
     * Internal listener; together with mapViewListener it receives most events uiHandler
     * dispatches, each call guarded by its own null check so either listener may be absent.
     */
    private NavigationListener navigationListener = null;
    /**
     * Receives the raw codes 5001 to 5003, the car state from code 1001 and the replayed arrival
     * state from code 4001; a missing overlay on 1001 is logged.
     */
    private NavListener overlayCallback = null;
    private NavigationListener mapViewListener = null;
    /**
     * Outer off-route listener; offRouteDispatcher calls it last and is the only path that hands
     * it the off-route count.
     */
    private OffRouteListener offRouteListener = null;
    private RouteSearcher routeSearcher = null;
    private TtsEngine ttsListener = null;
    /**
     * When false, speak replaces every pause token in the text with a full-width comma before the
     * text reaches the TTS engine; when true the token is passed through untouched.
     */
    private boolean pauseTokenEnabled = true;
    private final String placeholder = "[p0]";
    /**
     * Latest car state posted through code 1001; overwritten on every update, including with a
     * null car state when the route event had no match result.
     */
    private NaviInfo currentOverlay;

    private Bitmap laneDividerBitmap;
    /**
     * Set to the arriving car state's total when an arrival update comes in, and reset to 0 by
     * setRoute and clearRoute.
     */
    private int currentSegmentIndex = 0;
    private int cursor = 0;
    private long lastUpdateTime = 0;
    private long lastRouteTime = 0;
    private Context appContext = null;
    /**
     * Non-null only while the latest 1001 update says the car has arrived and has a target;
     * searchDynamicRoute passes it to the searcher along with the engine's route.
     */
    private NaviInfo lastOverlay = null;
    /**
     * Width of the divider asset; it stays 0 if the asset can't be loaded, in which case lane
     * bitmaps are packed with no gap between them.
     */
    private int laneDividerWidth;
    /**
     * Shallow copy of the sections last handed to handleTrafficData, returned as is by
     * getRouteSections.
     */
    private ArrayList<RouteSegment> routeSections = null;
    /**
     * Replaced wholesale by code 1026 and emptied when a route is set or cleared.
     */
    private ArrayList<RouteNode> trafficEvents = null;
    /**
     * Created on the first traffic response for a route and dropped by clearRoute, so the next
     * route starts with a new parser.
     */
    private TrafficParser trafficParser = null;
    /**
     * Set once traffic points for the current route have arrived; setRoute and clearRoute reset
     * it.
     */
    private boolean trafficAvailable = false;
    /**
     * Kept so it can be handed to the engine; setNavigationConfig applies it immediately.
     */
    private LocationProvider navigationConfig = null;
    /**
     * Initialized before the constructor body runs, as field initializers always are, which is
     * required because the constructor registers it with the engine right after init.
     */
    private EngineListener engineListener = new EngineListener();
    private Handler mainHandler = null;
    private OnNavigationOverSpeedListener overSpeedListener = null;
    /**
     * Custom route download callback; getActiveConfig prefers it over defaultConfig.
     */
    private RouteDownloadCallback customConfig = null;
    /**
     * Fans the engine's off-route signal out, in order, to the internal listener, the map view
     * listener and the outer off-route listener; only the last one receives the off-route count.
     */
    private OffRouteListener offRouteDispatcher = new OffRouteListener() {
        {
            // Never runs; only keeps a reference to Hack for hot patching.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable t) {
                }
            }
        }

        @Override
        public void onOffRoute(int offRouteCnt) {
            NavDebugLog.log("onOffRoute");
            if (navigationListener != null) {
                navigationListener.onOffRoute();
            }
            if (mapViewListener != null) {
                mapViewListener.onOffRoute();
            }
            if (offRouteListener != null) {
                offRouteListener.onOffRoute(offRouteCnt);
            }
        }
    };

    /**
     * loadApolloConfig comes last because the values it reads are applied to the engine created
     * here; the manager keeps the application context rather than the context passed in.
     */
    public NavigationManager(Context context, NavigationWrapper_V2 wrapper) {
        navigationWrapper = wrapper;
        routeDataHelper = new RouteResponseHandler(navigationWrapper);
        appContext = context.getApplicationContext();
        // Bound to the main looper whatever thread constructs the manager, unlike uiHandler, which
        // takes the constructing thread's looper.
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        navigationEngine = new NavigationEngineWrapper();
        navigationEngine.initEngine(context);
        navigationEngine.setNaviInfoListener(engineListener);
        navigationEngine.setRouteListener(offRouteDispatcher);
        if (navigationConfig != null) {
            navigationEngine.setGpsProvider(navigationConfig);
        }
        ImageUtils.init(context);
        if (context != null) {
            NetUtil.init(context.getApplicationContext());
        }
        // These NavDebugLog fields are static, so every new manager resets the shared start time
        // and overwrites the version, device and system info seen by all users of the log.
        NavDebugLog.startTime = 0L;
        NavDebugLog.appVersion = NaviWrapperState.getAppVersion(context);
        NavDebugLog.deviceInfo = NavDebugLog.getDeviceInfo(context);
        NavDebugLog.systemInfo = NavDebugLog.getSystemInfo(context);
        if (routeSearcher == null) {
            routeSearcher = new RouteSearcher(navigationWrapper);
        }
        // Applies the remote settings to the freshly built engine; startNavi applies them again
        // after the engine starts.
        loadApolloConfig();
        // Never runs; only keeps a reference to Hack for hot patching.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    private long currentUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Created with the no-argument Handler constructor during field initialization, so it binds to
     * the looper of the thread that constructs the manager; every engine callback is routed
     * through it, which moves listener calls onto that thread.
     */
    private Handler uiHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable t) {
                }
            }
        }

        // Dispatch table for the codes posted by EngineListener and handleTrafficData: codes 5001
        // to 5003 and 1001/4001 go to overlayCallback, 4002 and the over-speed code 1034 each go
        // to one listener, and most other codes go to both navigationListener and mapViewListener.
        // Codes not listed fall out of the switch and are ignored.
        @Override
        public void handleMessage(Message p_1_0) {
            super.handleMessage(p_1_0);
            if (p_1_0 == null) {
                return;
            } else {
                ServiceInfo v0;
                int hint;
                switch (p_1_0.what) {
                    // 5001 carries the remaining distance from setRemainDistance in arg1, passed
                    // on to the overlay as a navi status.
                    case 5001:
                        if (overlayCallback != null) {
                            overlayCallback.onNaviStatus(p_1_0.arg1);
                        }
                        return;
                    // 5002 carries the guide type from setGuideType, passed on as a warning.
                    case 5002:
                        if (overlayCallback != null) {
                            overlayCallback.onWarning(p_1_0.arg1);
                        }
                        return;
                    // 5003 carries the camera count from setCameraCount, passed on as an error
                    // code.
                    case 5003:
                        if (overlayCallback != null) {
                            overlayCallback.onError(p_1_0.arg1);
                        }
                        return;
                    // 1001 is the car state built in onRouteEvent; it becomes currentOverlay
                    // before any listener is called, so listeners and later reads see the same
                    // state.
                    case 1001:
                        NavCarState l_msg = (NavCarState) p_1_0.obj;
                        currentOverlay = l_msg.carInfo;

                        // Only an arrived state with a target is kept in lastOverlay; any other
                        // update clears it, so dynamic searches get an arrival snapshot only while
                        // the newest update still reports arrival.
                        if (l_msg.carInfo != null && l_msg.carInfo.arrived && l_msg.carInfo.target != null) {
                            lastOverlay = l_msg.carInfo;
                            currentSegmentIndex = l_msg.carInfo.total;
                        } else {
                            lastOverlay = null;
                        }


                        if (overlayCallback != null) {
                            overlayCallback.onRouteUpdated(l_msg.carInfo, l_msg.guidance, l_msg.valid);
                        } else {
                            NavLog.log("navsdk", "checkroute-----mInternalOverlayCallback==null");
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onUpdateMapView("", l_msg.carInfo, l_msg.guidance);
                        }

                        return;
                    case 1002:
                        if (navigationListener != null) {
                            navigationListener.onRecomputeRouteStarted();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onRecomputeRouteStarted();
                        }

                        return;
                    // arg1 is 1 for a successful recompute and 0 otherwise, as encoded by
                    // onRecomputeRouteFinished.
                    case 1003:
                        boolean l_success = p_1_0.arg1 == 1;
                        if (navigationListener != null) {
                            navigationListener.onRecomputeRouteFinished(l_success);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onRecomputeRouteFinished(l_success);
                        }

                        return;
                    // The sections array travels in the message Bundle under the key sections, set
                    // by onUpdateTurnIcon; it may be null if the engine passed null.
                    case 1004:
                        if (navigationListener != null) {
                            navigationListener.onUpdateTurnIcon("", p_1_0.arg1, p_1_0.getData().getLongArray("sections"));
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onUpdateTurnIcon("", p_1_0.arg1, p_1_0.getData().getLongArray("sections"));
                        }

                        return;
                    case 1005:
                        if (navigationListener != null) {
                            navigationListener.onUpdateRoadSigns("", (String) p_1_0.obj);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onUpdateRoadSigns("", (String) p_1_0.obj);
                        }

                        return;
                    case 1006:
                        if (navigationListener != null) {
                            navigationListener.onUpdateSegmentLeftDistance("", p_1_0.arg1);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onUpdateSegmentLeftDistance("", p_1_0.arg1);
                        }

                        return;
                    case 1007:
                        if (navigationListener != null) {
                            navigationListener.onUpdateRouteLeftDistance("", p_1_0.arg1);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onUpdateRouteLeftDistance("", p_1_0.arg1);
                        }

                        return;
                    case 1008:
                        if (navigationListener != null) {
                            navigationListener.onTurnStart();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onTurnStart();
                        }

                        return;
                    case 1009:
                        if (navigationListener != null) {
                            navigationListener.onTurnCompleted();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onTurnCompleted();
                        }

                        return;
                    case 1010:
                        Drawable l_msg1 = (Drawable) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onShowCrossingEnlargement("", l_msg1);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onShowCrossingEnlargement("", l_msg1);
                        }

                        return;
                    case 1011:
                        if (navigationListener != null) {
                            navigationListener.onHideCrossingEnlargement();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHideCrossingEnlargement();
                        }

                        return;
                    case 1012:
                        LanePicture l_msg2 = (LanePicture) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onShowLanePicture("", l_msg2);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onShowLanePicture("", l_msg2);
                        }

                        return;
                    case 1013:
                        if (navigationListener != null) {
                            navigationListener.onHideLanePicture();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHideLanePicture();
                        }

                        return;
                    // onShowCamera always posts a list, possibly empty, so a null list here means
                    // a null object was posted.
                    case 1014:
                        ArrayList l_msg3 = null;
                        if (p_1_0.obj != null) {
                            l_msg3 = (ArrayList) p_1_0.obj;
                        }

                        if (navigationListener != null) {
                            navigationListener.onShowCamera("", l_msg3);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onShowCamera("", l_msg3);
                        }

                        return;
                    // 1015 comes from both hideCamera and hideCameraInfo; only the latter carries
                    // a CameraInfo, so listeners get null otherwise. Each listener receives both
                    // the one-argument and the no-argument hide call.
                    case 1015:

                        CameraInfo cameraInfo = null;
                        if (p_1_0.obj != null) {
                            cameraInfo = (CameraInfo) p_1_0.obj;
                        }

                        if (navigationListener != null) {
                            navigationListener.onHideCamera(cameraInfo);
                            navigationListener.onHideCamera();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHideCamera(cameraInfo);
                            mapViewListener.onHideCamera();
                        }

                        return;
                    case 1018:
                        Drawable l_msg4 = (Drawable) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onShowCameraEnlargement("", l_msg4);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onShowCameraEnlargement("", l_msg4);
                        }

                        return;
                    case 1019:
                        if (navigationListener != null) {
                            navigationListener.onHideCameraEnlargement();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHideCameraEnlargement();
                        }

                        return;
                    case 1020:
                        if (navigationListener != null) {
                            navigationListener.onArriveDestination();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onArriveDestination();
                        }

                        return;
                    case 1021:
                        boolean valid = p_1_0.arg1 == 1;
                        if (navigationListener != null) {
                            navigationListener.onGpsSwitched(valid);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onGpsSwitched(valid);
                        }

                        return;
                    case 1022:
                        valid = p_1_0.arg1 == 1;
                        if (navigationListener != null) {
                            navigationListener.onGpsStatusChanged(valid);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onGpsStatusChanged(valid);
                        }

                        return;
                    case 1024:
                        VoiceMessage l_msg5 = (VoiceMessage) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onVoiceBroadcast(l_msg5);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onVoiceBroadcast(l_msg5);
                        }

                        return;
                    // Traffic results are applied only when they belong to the route being
                    // navigated; a result tagged with another route id, or a current route without
                    // an id, drops it silently.
                    case 1025:
                        TrafficParser.TrafficResult l_argTrafficResult = (TrafficParser.TrafficResult) p_1_0.obj;
                        if (l_argTrafficResult != null) {
                            if (currentRoute != null) {
                                if (currentRoute.getRouteId() == null) {
                                    return;
                                } else {
                                    if (currentRoute.getRouteId().equals(l_argTrafficResult.routeId)) {
                                        // Points mark traffic as available and make EngineListener
                                        // replay the cached car state, so the overlay redraws with
                                        // the new traffic.
                                        if (l_argTrafficResult.points != null) {
                                            trafficAvailable = true;
                                            engineListener.refreshMapView();
                                        }

                                        // toLatLngList returns null for null or empty point lists,
                                        // so listeners may receive a null line set together with
                                        // the traffic lines.
                                        ArrayList lineSet = toLatLngList(l_argTrafficResult.points);
                                        if (navigationListener != null) {
                                            navigationListener.onUpdateTraffc(l_argTrafficResult.lines, lineSet);
                                        }

                                        if (mapViewListener != null) {
                                            mapViewListener.onUpdateTraffc(l_argTrafficResult.lines, lineSet);
                                        }
                                    }
                                }
                            }
                        }

                        return;
                    case 1026:
                        trafficEvents = (ArrayList) p_1_0.obj;
                        return;
                    case 1029:
                        v0 = (ServiceInfo) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onShowServiceInfo(v0);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onShowServiceInfo(v0);
                        }

                        return;
                    case 1030:
                        if (navigationListener != null) {
                            navigationListener.onHideServiceInfo();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHideServiceInfo();
                        }

                        return;
                    case 1033:
                        String l_drivingRoadName = (String) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onUpdateDrivingRoadName(l_drivingRoadName);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onUpdateDrivingRoadName(l_drivingRoadName);
                        }

                        return;
                    // 1034 carries a Boolean; type becomes 1 when the flag is false and 0 when it
                    // is true. The speed comes from the engine's last result and is set only when
                    // positive, so a stopped car leaves the info's default speed.
                    case 1034:
                        boolean l_isUnderSpeed = (Boolean) p_1_0.obj;
                        if (overSpeedListener != null) {
                            OnNavigationOverSpeedListener.NavigationOverSpeedInfo l_Info = new OnNavigationOverSpeedListener.NavigationOverSpeedInfo();
                            l_Info.type = !l_isUnderSpeed ? 1 : 0;
                            if (CarNavEngine.lastResult != null && CarNavEngine.lastResult.location != null && CarNavEngine.lastResult.location.speed > 0) {
                                l_Info.currentSpeed = CarNavEngine.lastResult.location.speed;
                            }

                            overSpeedListener.OverSpeed(l_Info);
                        }

                        return;
                    case 1035:
                        String l_Name = (String) p_1_0.obj;
                        hint = p_1_0.arg1;
                        if (navigationListener != null) {
                            navigationListener.onPassPassed(l_Name, hint);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onPassPassed(l_Name, hint);
                        }

                        return;
                    case 1036:
                        if (navigationListener != null) {
                            navigationListener.onArrivingFreeWay();
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onArrivingFreeWay();
                        }

                        return;
                    case 1037:
                        String l_IsOn = (String) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onHighWayEntry(l_IsOn);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHighWayEntry(l_IsOn);
                        }

                        return;
                    case 1038:
                        String l_exitName = (String) p_1_0.obj;
                        if (navigationListener != null) {
                            navigationListener.onHighWayExit(l_exitName);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onHighWayExit(l_exitName);
                        }

                        return;
                    case 2001:
                        if (navigationListener != null) {
                            navigationListener.onNearRoad((Boolean) p_1_0.obj);
                        }

                        if (mapViewListener != null) {
                            mapViewListener.onNearRoad((Boolean) p_1_0.obj);
                        }

                        return;
                    // 4001 is the arrival state replayed by refreshMapView after traffic arrives.
                    case 4001:
                        NaviInfo u = (NaviInfo) p_1_0.obj;
                        if (overlayCallback != null) {
                            overlayCallback.onRouteEvent(u);
                        }
                        return;
                    // 4002 reaches only the map view listener, with the parallel-road flag as the
                    // object and the type in arg1.
                    case 4002:
                        if (mapViewListener != null) {
                            mapViewListener.onParallelRoad((Boolean) p_1_0.obj, p_1_0.arg1);
                        }
                        return;
                }
            }
        }
    };

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: with density 1.5, 35 dp gives
     * 52.5 + 0.5 = 53 px.
     */
    private int dpToPixels(Context ctx, float dp) {
        float factor = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * factor + 0.5f);
    }

    private int laneWidth = 0;
    private int laneHeight = 0;
    /**
     * Set from dp by initLaneResources, then overwritten by each merge with the first lane
     * bitmap's height.
     */
    private int bitmapHeight = 0;
    private boolean laneResourcesLoaded = false;

    /**
     * Returns null unless the direction and data strings are both non-empty and of equal length;
     * one character of each describes one lane, and bus flags are matched by index. Example:
     * directions "AB", data "01", flags "10" request lane_a_bus.png then lane_b_1.png, merged left
     * to right with a divider between.
     */
    private Bitmap buildLaneBitmap(LaneInfo laneInfo) {
        if (laneInfo == null || laneInfo.laneDirections == null || laneInfo.laneDirections.length() == 0) {
            return null;
        }

        if (laneInfo.laneData == null) {
            return null;
        }

        if (laneInfo.laneData.length() == 0) {
            return null;
        }

        int laneCount = laneInfo.laneDirections.length();
        if (laneInfo.laneData.length() != laneCount) {
            return null;
        }

        char[] carDirsChars = laneInfo.laneDirections.toCharArray();
        char[] laneDatasChars = "".toCharArray();
        if (laneInfo.laneData != null && laneInfo.laneData.length() > 0) {
            laneDatasChars = laneInfo.laneData.toCharArray();
        }

        char[] isFirstLaneChars = laneInfo.busLaneFlags.toCharArray();
        Bitmap[] laneBitmaps_ = null;
        Bitmap ret = null;
        // Loads the divider and sizes on the first call only; later calls return at once.
        initLaneResources(appContext);
        laneBitmaps_ = buildLaneBitmaps(carDirsChars, laneDatasChars, isFirstLaneChars);
        // A failure while drawing the strip, such as a zero total width rejected by createBitmap,
        // yields no icon instead of an exception reaching the engine callback.
        try {
            ret = mergeLaneBitmaps_V2(laneBitmaps_);
        } catch (Exception e) {
            return null;
        }

        return ret;
    }

    /**
     * Lays the lane bitmaps side by side with one divider gap between neighbours. Width is the
     * divider width times (lanes - 1) plus every non-null lane's width; three 60 px lanes with a 4
     * px divider give 4 × 2 + 180 = 188 px. Height is the first bitmap's, which must be non-null.
     */
    private Bitmap mergeLaneBitmaps_V2(Bitmap[] bitmaps) {
        if (bitmaps == null || bitmaps.length < 1 || bitmaps[0] == null) {
            return null;
        }
        int laneCount = bitmaps.length;
        bitmapHeight = bitmaps[0].getHeight();
        int bitmapWidth = 0;
        bitmapWidth = laneDividerWidth * (laneCount - 1);
        for (int i = 0; i < laneCount; i++) {
            if (bitmaps[i] != null) {
                bitmapWidth += bitmaps[i].getWidth();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int curLeft = 0;
        for (int i = 0; i < laneCount; i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], curLeft, 0, null);
                curLeft += bitmaps[i].getWidth();

                // No divider follows the last lane, matching the (lanes - 1) gaps counted in the
                // width.
                if (i != laneCount - 1) {
                    // Without a divider asset the gap is still advanced, but the width is then 0
                    // so lanes touch.
                    if (laneDividerBitmap != null) {
                        canvas.drawBitmap(laneDividerBitmap, curLeft, 0, null);
                    }

                    curLeft += laneDividerWidth;
                }
            }
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    /**
     * Builds an asset name from lowercased characters. A bus lane ignores the data character:
     * ('A', '2', true) gives lane_a_bus.png. Otherwise '0' adds nothing, so ('A', '0', false)
     * gives lane_a.png and ('A', '2', false) gives lane_a_2.png.
     */
    private String buildLaneImageName(char carDir, char laneData, boolean isFirstLane) {
        StringBuffer file = new StringBuffer("lane_");
        file.append(String.valueOf(carDir).toLowerCase());
        if (isFirstLane) {
            file.append("_bus.png");
        } else {
            if (laneData != '0') {
                file.append("_");
                file.append(String.valueOf(laneData).toLowerCase());
            }

            file.append(".png");
        }

        return file.toString();
    }

    /**
     * Converts geo points to LatLng, skipping null points and failed conversions; null or empty
     * input gives null rather than an empty list.
     */
    private ArrayList<LatLng> toLatLngList(ArrayList<GeoPoint> geoPoints) {
        if (geoPoints == null) {
            return null;
        } else {
            int count = geoPoints.size();
            if (count <= 0) {
                return null;
            } else {
                ArrayList rets = new ArrayList();

                for (int i = 0; i < count; ++i) {
                    GeoPoint geoPoint = geoPoints.get(i);
                    if (geoPoint != null) {
                        LatLng carPoint = NaviWrapperState.toLatLng(geoPoint);
                        if (carPoint != null) {
                            rets.add(carPoint);
                        }
                    }
                }

                return rets;
            }
        }
    }

    /**
     * Runs once per manager: the loaded flag is set even when the divider asset is missing, so a
     * missing asset is not retried. A null context returns without setting the flag, so a later
     * call tries again.
     */
    private void initLaneResources(Context appContext) {
        if (appContext == null) {
            return;
        } else {
            if (laneResourcesLoaded) {
                return;
            }

            laneWidth = dpToPixels(appContext, 35.0F);
            laneHeight = dpToPixels(appContext, 32.0F);
            bitmapHeight = dpToPixels(appContext, 44.0F);
            laneDividerBitmap = NavDebugLog.loadAssetBitmap(this.appContext, "lane_dividingline.png", false);
            if (laneDividerBitmap != null) {
                laneDividerBitmap = ImageUtils.adjustBitmap(laneDividerBitmap);
                laneDividerWidth = laneDividerBitmap.getWidth();
            }

            laneResourcesLoaded = true;
        }
    }

    /**
     * Copies the sections, uploads the trace to the engine, parses traffic for the current route
     * and posts the result as code 1025 tagged with the response handler's route id; the handler
     * then checks that id against the route being navigated. Nothing happens without a current
     * route or its id, and any exception is logged instead of thrown.
     */
    private void handleTrafficData(ArrayList<RouteSegment> routeSections, byte[] response) {
        if (currentRoute != null) {
            if (currentRoute.getRouteId() != null) {
                try {
                    // ArrayList.clone is shallow: the list is new but the section objects are
                    // shared with the caller.
                    this.routeSections = (ArrayList) routeSections.clone();
                    if (trafficParser == null) {
                        trafficParser = new TrafficParser();
                    }

                    navigationEngine.uploadTrace(currentRoute.getRouteId(), routeSections, response);
                    TrafficParser.TrafficResult l_trafficResult = trafficParser.parse(currentRoute, routeSections);
                    if (l_trafficResult != null) {
                        if (l_trafficResult.lines != null) {
                            if (currentRoute != null) {
                                if (currentRoute.getRouteId() == null) {
                                    return;
                                }

                                if (routeDataHelper != null) {
                                    l_trafficResult.routeId = routeDataHelper.routeId;
                                }

                                Message msg = uiHandler.obtainMessage();
                                msg.obj = l_trafficResult;
                                msg.what = 1025;
                                uiHandler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    NavLog.logCrash(e);
                }

            }
        }
    }


    /**
     * Reports the engine's running flag; false when there is no engine.
     */
    public boolean isNavigating() {
        if (navigationEngine != null) {
            return navigationEngine.isEngineRunning();
        } else {
            return false;
        }
    }

    /**
     * -1 when there is no engine.
     */
    public int getEngineStatus() {
        return navigationEngine != null ? navigationEngine.getEngineStatus() : -1;
    }

    /**
     * Reads the remote toggle hw_android_navi_config; when it is enabled, NavOutWayDis and
     * NavAccLimit are applied to the engine only if above zero, so a value of zero or below leaves
     * that engine setting unchanged.
     */
    public void loadApolloConfig() {
        com.didichuxing.apollo.sdk.k toggle = com.didichuxing.apollo.sdk.a_2.a("hw_android_navi_config");
        if (toggle.b()) {
            com.didichuxing.apollo.sdk.i naviConfig = toggle.c();
            int outWayDistance = naviConfig.a("NavOutWayDis", -1).intValue();
            if (outWayDistance > 0) {
                setOutWayDistance(outWayDistance);
            }

            int accLimit = naviConfig.a("NavAccLimit", -1).intValue();
            if (accLimit > 0) {
                setAccLimit(accLimit);
            }
        }

    }

    public RouteResponse searchOffRoute(int timeOut, int offRouteCnt) {
        // offRouting is set before anything else, so dynamic search callbacks back off at once. It
        // is cleared on the engine-null, searcher-null and normal paths, and also on the two early
        // returns for a null original or current route.
        this.offRouting = true;
        // Cancels a dynamic search in flight before rerouting, so its result can't compete with
        // the off-route one; the updater itself keeps running.
        cancelCurDynamicUpdate();
        NavDebugLog.log("searchOffRouteRequest:" + offRouteCnt);
        if (navigationEngine == null) {
            this.offRouting = false;
            NavLog.logCallingStack("navsdk");
            ImageUtils.reportError(null, "searchOffRoute", "this.navigationEngine == null: " + Log.getStackTraceString(new Exception()));
            return null;
        } else if (routeSearcher == null) {
            this.offRouting = false;
            NavLog.logCallingStack("navsdk");
            ImageUtils.reportError(null, "searchOffRoute", "this.naviSearcher == null: " + Log.getStackTraceString(new Exception()));
            return null;
        } else {
            // These locals shadow the fields: the original route is this manager's, while the
            // current route and route state come from the engine, not from the currentRoute field.
            RouteData originalRoute = this.originalRoute;
            RouteData currentRoute = navigationEngine.getCurrentRoute();
            NavEvent currentEvent = navigationEngine.getRouteState();
            if (originalRoute == null) {
                this.offRouting = false;
                return null;
            } else if (currentRoute == null) {
                this.offRouting = false;
                return null;
            } else {
                RouteResponse o = this.routeSearcher.searchOffRoute(timeOut, originalRoute, currentRoute, currentEvent, this, offRouteCnt);
                this.offRouting = false;
                NavDebugLog.log("searchOffRouteResponse: " + offRouteCnt + " response: " + (o == null ? "0" : "1"));
                return o;
            }
        }
    }

    /**
     * Read by the dynamic search callbacks, which skip searching and drop results while it is
     * true.
     */
    private boolean offRouting = false;

    /**
     * Plans a route and hands the raw route JSON to the map view listener for traffic events; the
     * searcher gets a request count of 1 and no options. Exceptions from the searcher propagate to
     * the caller.
     */
    public RouteResponse searchDriveRoute(Context ctx, LatLng from, LatLng to, float bearing, boolean searchIndoor, boolean searchRainbowRoad, boolean searchExpressways, boolean dynamicSearch, List<LatLng> waypoints, int timeout, float acc, String popRouteId, int couponId) throws Exception {
        NavDebugLog.log("searchDriveRoute");
        RouteResponse response = routeSearcher.searchDriveRoute(ctx, from, to, bearing, searchIndoor, searchRainbowRoad, searchExpressways, dynamicSearch, waypoints, timeout, acc, popRouteId, couponId, 1, null);
        if (response != null && mapViewListener != null) {
            mapViewListener.onGetTrafficEventData(response.routeJson);
        }
        return response;
    }

    /**
     * Same as searchDriveRoute, but passes the caller's request count and options through to the
     * searcher.
     */
    public RouteResponse searchDriveRouteWithOptions(Context ctx, LatLng from, LatLng to, float bearing, boolean searchIndoor, boolean searchRainbowRoad, boolean searchExpressways, boolean dynamicSearch, List<LatLng> waypoints, int timeout, float acc, String popRouteId, int couponId, int routeRequestCount, String options) throws Exception {
        NavDebugLog.log("searchDriveRoute");
        RouteResponse response = routeSearcher.searchDriveRoute(ctx, from, to, bearing, searchIndoor, searchRainbowRoad, searchExpressways, dynamicSearch, waypoints, timeout, acc, popRouteId, couponId, routeRequestCount, options);
        if (response != null) {
            mapViewListener.onGetTrafficEventData(response.routeJson);
        }
        return response;
    }

    /**
     * Null when there is no searcher; otherwise the searcher's parse result.
     */
    public RouteResponse parseRoute(byte[] data) {
        return routeSearcher != null ? this.routeSearcher.parseRoute(data) : null;
    }

    public RGGPSPoint_t getGpsPoint(long timestamp) {
        return navigationEngine == null ? null : navigationEngine.getGpsPoint(timestamp);
    }

    public com.didi.navi.outer.json.RouteData getRouteJson(String tripId) {
        return routeSearcher.getRouteJson(tripId);
    }

    /**
     * Shows the last guidance again.
     */
    public void refreshGuidance() {
        try {
            if (this.navigationEngine != null) {
                // Exceptions from the refresh are logged and not rethrown.
                this.navigationEngine.refreshGuidance();
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

    }

    /**
     * Forwards the option to the engine's display mode.
     */
    public void setEngineOption(int option) {
        if (this.navigationEngine != null) {
            this.navigationEngine.setDisplayMode(option);
        }
    }

    /** Counts the next pass point as reached at once (the engine's pass-point check). */
    public void forcePassNext() {
        if (this.navigationEngine != null) {
            this.navigationEngine.isEngineRunning();
        }
    }

    /**
     * Package-private setter for the overlay that receives status codes and car-state updates from
     * uiHandler.
     */
    void setOverlayCallback(NavListener callback) {
        this.overlayCallback = callback;
    }

    public void setRouteSelectListener(RouteSelectListener listener) {
        if (this.navigationEngine != null) {
            this.navigationEngine.setMapConfig(listener);
        }

    }

    public void setRouteCallback(RouteCallback callback) {
        this.routeCallback = callback;
    }

    public void setEngineCallback(NavigationOverlay callback) {
        if (this.navigationEngine != null) {
            this.navigationEngine.setEventListener(callback);
        }
    }

    /**
     * 打印绘制 路线用的所有的点, 调试用
     *
     * @param routeWrapper
     */
    public void logRouteCoords(NavigationPlanDescriptor routeWrapper) {
        if (routeWrapper == null) {
            return;
        }
        List<LatLng> all = routeWrapper.getTrafficPoints();
        if (all == null) {
            return;
        }
        int routeSize = all.size();

        String lStr = "";
        int lineCount = 0;
        for (int i = 0; i < routeSize; i++) {
            LatLng it = all.get(i);
            if (it != null) {

                // A line is flushed before the 101st point is added, so each logged line holds at
                // most 100 points as lat,lng pairs: 250 points give lines of 100, 100 and 50, the
                // last written after the loop. Null points are skipped and don't count.
                if (lineCount == 100) {
                    NavDebugLog.logWithTag("navicoords", lStr);
                    lStr = "";
                    lineCount = 0;
                }

                lStr = lStr + it.latitude + "," + it.longitude + ",";
                lineCount++;
            }
        }

        if (!lStr.equals("")) {
            NavDebugLog.logWithTag("navicoords", lStr);
        }

    }

    /**
     * Records a planned route without touching the engine; setEngineRoute or startNavi hand it
     * over. With isOffRoute true, originalRoute is kept so later off-route searches still start
     * from the first plan. Per-route state is reset: traffic events, segment index, arrival
     * snapshot and the traffic flag.
     */
    public void setRoute(NavigationPlanDescriptor route, boolean isOffRoute) {

        NavDebugLog.log("setRoute route:" + route + " isOffRoute:" + isOffRoute);
        if (route == null) {
            return;
        }

        HWLog.debug(1, "passNodeBug", "setRoute passPointCount=" + route.routeData.getPassPointCount());

        if (!isOffRoute)
            originalRoute = route.routeData;
        currentRoute = route.routeData;
        if (trafficEvents != null) {
            trafficEvents.clear();
        }
        currentSegmentIndex = 0;
        lastOverlay = null;

        trafficAvailable = false;
        lastUpdateTime = currentUptimeMillis();
        HWLog.debug(1, "passNodeBug", "naviRouteOrinal passPointCount=" + (originalRoute == null ? "null" : originalRoute.getPassPointCount()));


    }

    /**
     * Stores the listener that offRouteDispatcher calls last, with the off-route count.
     */
    public void setNavigationListener(OffRouteListener listener) {
        this.offRouteListener = listener;
    }

    /**
     * Replaces the engine's route through updateRoute; it shares the object lock with feedGpsData,
     * so a route swap never interleaves with a GPS feed.
     */
    public synchronized void setEngineRoute(RouteData route) {
        if (this.navigationEngine == null) {
            return;
        }

        this.navigationEngine.updateRoute(route);
    }

    /**
     * Starts the engine's navigation mode with the route and the off-route flag, under the same
     * lock as the other engine setters.
     */
    public synchronized void setEngineRouteWithFlag(RouteData route, boolean offRoute) {
        if (this.navigationEngine != null) {
            this.navigationEngine.startNavigationMode(route, offRoute);
        }
    }


    /**
     * Builds a SpeechText from the message and hands it to the TTS engine; without a TTS engine or
     * a message nothing is spoken or tracked. With pause tokens disabled, turn[p0]left becomes
     * turn，left. Type 1 messages get the nav_start.wav clip as audio. The debug log and tracker
     * record the original text, the TTS engine gets the edited one.
     */
    public void speak(VoiceMessage message) {
        if (this.ttsListener != null) {
            if (message == null) {
                return;
            }
            String content = message.text;
            if (!pauseTokenEnabled) {
                content = content.replace(placeholder, "，");
            }

            String startSound = null;
            if (message.type == 1) {
                startSound = "navi/" + "nav_start.wav";
            }
            HWLog.debug(1, "VoiceSpeech", message.text);
            NavEventTracker.trackVoice(message.id, message.text, message.source);
            SpeechText label = new SpeechText();
            label.id = message.id;
            label.text = content;
            label.audioUrl = startSound;
            label.voiceType = message.type;
            label.priority = message.priority;
            label.source = message.source;
            ttsListener.textToSpeech(label);
        }

    }

    /**
     * Stored for getActiveConfig and forwarded to the searcher when one exists.
     */
    public void setCustomConfig(RouteDownloadCallback callback) {
        this.customConfig = callback;
        if (this.routeSearcher != null) {
            this.routeSearcher.setCustomConfig(callback);
        }

    }

    /**
     * The only receiver of code 1034.
     */
    public void setOnNavigationOverSpeedListener(OnNavigationOverSpeedListener l) {
        overSpeedListener = l;
    }

    /**
     * Stored in a static field of NaviWrapperState, so it applies to every manager.
     */
    public void setWrapperListener(DidiOrder l) {
        NaviWrapperState.didiOrder = l;
    }

    /**
     * Passes a start GPS point with its priority and angle straight to the engine's onGpsLocation;
     * without an engine it only logs.
     */
    public void setRouteWithParams(GpsPoint start, int priorityType, String startAngle) {
        if (navigationEngine != null) {
            navigationEngine.onGpsLocation(start, priorityType, startAngle);
            return;
        }
        NavLog.log("navigationEngine == null");

    }

    public void setLogListener(LogListener l) {
        NavDebugLog.setLogListener(l);
    }

    /**
     * Applied to the engine right away, and kept in the field.
     */
    public void setNavigationConfig(LocationProvider config) {
        navigationConfig = config;
        if (navigationEngine != null) {
            navigationEngine.setGpsProvider(this.navigationConfig);
        }
    }

    /**
     * Package-private; this listener receives almost the same events as the map view listener.
     */
    void setInternalListener(NavigationListener l) {
        navigationListener = l;
    }

    /**
     * initTts is called on each listener as it is set; passing null only clears the listener.
     */
    public void setTtsListener(TtsEngine listener) {
        ttsListener = listener;
        if (ttsListener != null) {
            ttsListener.initTts();
        }

    }

    /**
     * Forwards the phone number, dual-SIM value and config string to the engine's network status
     * call.
     */
    public void updateStatus(String phoneNumber, int dualSim, String configWrapper) {
        NavDebugLog.debug("navsdk", "NavigationManager onStatusUpdate:" + dualSim);
        if (navigationEngine != null) {
            navigationEngine.onNetworkStatus(phoneNumber, dualSim, configWrapper);
        }
    }

    public void setRoutePoints(List<LatLng> points) {
        if (routeSearcher != null) {
            routeSearcher.setRoutePoints(points);
        }
    }

    /**
     * Forwards the flag to the engine's setMuted, the same call setMuted makes.
     */
    public void setEngineEnabled(boolean enabled) {
        if (navigationEngine != null) {
            navigationEngine.setMuted(enabled);
        }
    }

    /**
     * Synchronized with the route setters, so GPS bytes are never fed while the engine route is
     * being swapped.
     */
    public synchronized void feedGpsData(byte[] data, int length, int type) {
        if (navigationEngine == null) {
            return;
        } else {
            navigationEngine.feedGpsData(data, length, type);
        }
    }


    /**
     * Loads one bitmap per lane; directions and data must have equal length or the result is null.
     * A lane whose asset is missing falls back to lane_d_bus.png or lane_d.png, and stays null
     * only if the fallback is missing as well.
     */
    public Bitmap[] buildLaneBitmaps(char[] laneDirs, char[] laneDatas, char[] isFirstLanes) {
        if (laneDirs == null) {
            return null;
        } else if (laneDatas == null) {
            return null;
        } else if (laneDatas.length != laneDirs.length) {
            return null;
        } else {
            int laneCount = laneDirs.length;
            Bitmap[] laneBitmaps = new Bitmap[laneCount];

            for (int i = 0; i < laneCount; i++) {
                String imgName = null;
                boolean isFirstLane = false;

                try {
                    // A bus flag is true only for the character '1'; a flag array that is null or
                    // shorter than the lanes counts as no bus lane, because the resulting
                    // exception is caught.
                    if (isFirstLanes[i] == '1') {
                        isFirstLane = true;
                    }
                } catch (Exception e) {
                    isFirstLane = false;
                }

                imgName = buildLaneImageName(laneDirs[i], laneDatas[i], isFirstLane);
                // Loaded assets go through ImageUtils.adjustBitmap, fallback ones as well.
                laneBitmaps[i] = NavDebugLog.loadAssetBitmap(appContext, imgName, false);
                if (laneBitmaps[i] != null) {
                    laneBitmaps[i] = ImageUtils.adjustBitmap(laneBitmaps[i]);
                } else {
                    if (isFirstLane) {
                        laneBitmaps[i] = NavDebugLog.loadAssetBitmap(appContext, "lane_d_bus.png", false);
                    } else {
                        laneBitmaps[i] = NavDebugLog.loadAssetBitmap(appContext, "lane_d.png", false);
                    }

                    if (laneBitmaps[i] != null) {
                        laneBitmaps[i] = ImageUtils.adjustBitmap(laneBitmaps[i]);
                    }
                }
            }

            return laneBitmaps;
        }
    }

    public int getSectionIndex(long gpsTime) {
        return navigationEngine != null ? navigationEngine.getSegmentIndex(gpsTime) : 0;
    }

    /**
     * Forgets both routes and all per-route traffic state; the next traffic response builds a
     * fresh parser. The engine is not stopped here.
     */
    public void clearRoute() {
        NavDebugLog.log("clearRoute");
        NavLog.log("navsdk", "clearRoute naviRouteOrinal=null");
        originalRoute = null;
        currentRoute = null;
        if (trafficEvents != null) {
            trafficEvents.clear();
        }
        currentSegmentIndex = 0;
        lastOverlay = null;
        trafficAvailable = false;
        trafficParser = null;
    }

    /**
     * Forwards the limit to the engine's setSpeedMode; loadApolloConfig calls it with NavAccLimit.
     */
    public synchronized void setAccLimit(int limit) {
        if (navigationEngine != null) {
            navigationEngine.setSpeedMode(limit);
        }

    }

    private RouteDownloadCallback defaultConfig = null;

    /**
     * Fallback for getActiveConfig when no custom config is set; forwarded to the searcher as
     * well.
     */
    public void setDefaultConfig(RouteDownloadCallback callback) {
        this.defaultConfig = callback;
        if (this.routeSearcher != null) {
            this.routeSearcher.setDefaultConfig(callback);
        }

    }

    /**
     * Besides the shared events, this listener alone gets traffic event JSON from route searches
     * and the parallel-road code 4002.
     */
    public void setMapViewListener(NavigationListener l) {
        this.mapViewListener = l;
    }

    /**
     * Static tag, shared by all managers.
     */
    public void setLogTag(String tag) {
        NavDebugLog.currentTraverId = tag;
    }

    public void setRouteCandidates(List<GpsPoint> candidates) {
        if (routeSearcher != null) {
            routeSearcher.setRouteCandidates(candidates);
        }

    }

    public void setPauseTokenEnabled(boolean enabled) {
        this.pauseTokenEnabled = enabled;
    }

    /**
     * Caches the raw response in the static trafficData, then parses it with the response handler;
     * the parsed data is used only when the handler's route id equals the current route's id.
     * startNavi calls this again with the cached bytes.
     */
    public void setTrafficData(byte[] response) {
        NavLog.log("NavigationManager.setTrafficData");
        trafficData = response;
        byte[] data = routeDataHelper.parseResponse(response);
        if (data != null) {
            if (currentRoute != null) {
                if (routeDataHelper.routeId != null) {
                    if (routeDataHelper.routeId.equals(currentRoute.getRouteId())) {
                        handleTrafficData(routeDataHelper.routes, data);
                    }
                }
            }
        }
    }

    /**
     * Simulates driving along currentRoute; without a current route nothing starts and the
     * timestamp is not updated.
     */
    public void startSimulate() {
        NavDebugLog.log("simulateNavi");
        if (currentRoute == null) {
            return;
        }
        if (this.navigationEngine != null) {
            this.navigationEngine.simulateRoute(currentRoute);
        }

        lastUpdateTime = currentUptimeMillis();
    }

    /**
     * Stopping simulation and stopping navigation both reset the engine route; neither clears this
     * manager's route fields or the dynamic updater.
     */
    public void stopSimulate() {
        NavDebugLog.log("stopSimulateNavi");
        if (navigationEngine != null) {
            navigationEngine.resetRoute();
        }

    }

    public void stopNavi() {
        NavDebugLog.log("stopNavi");
        if (navigationEngine != null) {
            navigationEngine.resetRoute();
        }

    }

    /**
     * Requires setRoute first: without currentRoute it only reports an error and returns.
     */
    public void startNavi() {
        NavDebugLog.log("startNavi");
        if (currentRoute == null) {
            NavEventTracker.trackError("NavigationManager:this.naviRouteCurrent == null");
            return;
        }

        if (this.navigationEngine != null) {
            navigationEngine.startNavigation(currentRoute);
            //开始导航读取迷路配置
            loadApolloConfig();
            // The config is reloaded after the engine starts so its values reach the running
            // engine. A DynamicUpdater is created only when dynamic routing is on and none exists;
            // stopDynamicUpdate nulls it so a later start can create another.
            if (NavigationGlobal.isDynamicRouteOpen() && dynamicUpdater == null) {
                dynamicUpdater = new DynamicUpdater(dynamicSearcherCallback, dynamicSearchListener);
                dynamicUpdater.start();
            }

        } else {
            NavEventTracker.trackError("NavigationManager:this.navigationEngine == null");
        }

        lastUpdateTime = currentUptimeMillis();
        // Replays any cached traffic response now that the route is running.
        if (trafficData != null) {
            setTrafficData(trafficData);
        }
    }

    /**
     * Route ids are strings; a non-numeric id such as abc, or a missing route, gives 0 and a debug
     * log line.
     */
    public long getCurrentRouteId() {
        String log;
        if (currentRoute != null) {
            try {
                return Long.valueOf(currentRoute.getRouteId());
            } catch (Exception e) {
                log = "getCurrentRouteId exception routeId:" + currentRoute.getRouteId();
            }
        } else {
            log = "getCurrentRouteId null";
        }
        NavDebugLog.log(log);
        return 0;
    }

    public String getVersion() {
        return "0.0.4";
    }

    /**
     * 开始计时
     */

    public void markStartTime() {
        // Wall-clock millis in a static field; the constructor resets it to 0.
        NavDebugLog.startTime = System.currentTimeMillis();
    }

    public final long getStartTime() {
        return NavDebugLog.startTime;
    }

    /**
     * 标记到达终点
     */
    public void setArrivedDestination() {
        // Sets the shared arrival flag, stops dynamic updates so no new route is searched after
        // arrival, and tells the searcher.
        NavLog.log("navsdk", "set boArrivedDestination=true");
        NaviWrapperState.arrivedDestination = true;
        stopDynamicUpdate();
        if (routeSearcher != null) {
            routeSearcher.onArrivedDestination();
        }

    }

    /**
     * Custom config wins; null only when neither has been set.
     */
    public RouteDownloadCallback getActiveConfig() {
        if (customConfig != null) {
            return customConfig;
        } else {
            return defaultConfig;
        }
    }

    /**
     * 重置路线搜索实例
     */
    public void resetRouteSearch() {
        // No null check is needed because the constructor always creates the searcher.
        routeSearcher.reset(true);
    }

    private long routeLeftDistance = 0;

    /**
     * Both getters return the last value reported by the engine, or 0 when no route is set;
     * setRoute does not reset these values.
     */
    public long getRouteLeftDistance() {
        if (currentRoute == null) {
            return 0;
        }

        return routeLeftDistance;
    }

    private long remainingTime = 0;

    public long getRemainingTime() {
        if (currentRoute == null) {
            return 0;
        }
        return remainingTime;
    }

    /**
     * Returns the engine's getPassedDistance for the GPS time; -1 without an engine.
     */
    public int getNextTurnIndex(long gpsTime) {
        if (navigationEngine != null) {
            return navigationEngine.getPassedDistance(gpsTime);
        } else {
            return -1;
        }

    }

    /**
     * Asks the engine's route state to refresh itself; false when the engine has no state.
     */
    public boolean refreshEngine() {
        NavEvent e = navigationEngine.getRouteState();
        if (e == null) {
            return false;
        } else {
            e.refresh();
            return true;
        }
    }

    public ArrayList<RouteSegment> getRouteSections() {
        return routeSections;
    }

    /**
     * Drops pending events of most dispatch codes so queued updates don't reach listeners after
     * navigation ends, then clears route state. Codes 5001 to 5003, 1034, 2001 and 4002 stay in
     * the queue.
     */
    public void clearMessages() {
        uiHandler.removeMessages(1001);
        uiHandler.removeMessages(1002);
        uiHandler.removeMessages(1003);
        uiHandler.removeMessages(1004);
        uiHandler.removeMessages(1005);
        uiHandler.removeMessages(1006);
        uiHandler.removeMessages(1007);
        uiHandler.removeMessages(1008);
        uiHandler.removeMessages(1009);
        uiHandler.removeMessages(1010);
        uiHandler.removeMessages(1011);
        uiHandler.removeMessages(1012);
        uiHandler.removeMessages(1013);
        uiHandler.removeMessages(1014);
        uiHandler.removeMessages(1015);
        uiHandler.removeMessages(2021);
        uiHandler.removeMessages(1018);
        uiHandler.removeMessages(1019);
        uiHandler.removeMessages(1020);
        uiHandler.removeMessages(1021);
        uiHandler.removeMessages(1022);
        uiHandler.removeMessages(1024);
        uiHandler.removeMessages(1025);
        uiHandler.removeMessages(1026);
        uiHandler.removeMessages(1029);
        uiHandler.removeMessages(1030);
        uiHandler.removeMessages(1033);
        uiHandler.removeMessages(1035);
        uiHandler.removeMessages(1036);
        uiHandler.removeMessages(1037);
        uiHandler.removeMessages(1038);
        uiHandler.removeMessages(4001);
        clearRoute();
    }

    /**
     * Most getters below forward to one engine call and return null, -1, 0 or false when there is
     * no engine.
     */
    public NavigationPlanDescriptor getRouteById(long planId) {
        return navigationEngine != null ? navigationEngine.getSegmentInfo(planId) : null;
    }

    public long getRouteDuration(long planId) {
        return navigationEngine != null ? navigationEngine.getLinkEta(planId) : -1;
    }

    GuidanceResult.GuidanceInfo getNaviInfo() {
        return navigationEngine.getGuideInfo();
    }

    /**
     * 0 when there is no engine or no guide info.
     */
    public int getActionCount() {
        return navigationEngine != null && navigationEngine.getGuideInfo() != null ? navigationEngine.getGuideInfo().actionLength : 0;
    }

    public List<Long> getRouteIds() {
        return navigationEngine != null ? navigationEngine.getPassedLinkIds() : null;
    }

    public List<NavigationPlanDescriptor> getRoutes() {
        return navigationEngine != null ? navigationEngine.getRouteEvents() : null;
    }

    public int getDistanceFactor() {
        return navigationEngine != null && navigationEngine.getGuideInfo() != null ? navigationEngine.getGuideInfo().distanceFactor : -1;
    }

    public boolean isTurnPassed(long segmentId) {
        return navigationEngine != null ? navigationEngine.isLinkPassed(segmentId) : false;
    }

    public List<GuidanceResult.MarkerSection> getSectionInfos(long planId) {
        return navigationEngine != null ? navigationEngine.getLaneInfos(planId) : null;
    }

    /** Whether the plan takes toll roads; false without an engine. */
    public boolean isChargeRoute(long planId) {
        return navigationEngine != null && navigationEngine.isChargeRoute(planId);
    }

    /**
     * Forwards the interval to the engine's setRoadMode.
     */
    public void setRecordInterval(int interval) {
        if (navigationEngine != null) {
            navigationEngine.setRoadMode(interval);
        }

    }

    /**
     * These two setters write static NavDebugLog fields shared across managers.
     */
    public void setDeviceId(String deviceId) {
        NavDebugLog.deviceId = deviceId;
    }

    public void setDebugMode(boolean isDebug) {
        NavDebugLog.debugMode = isDebug;
    }

    public void setGuidanceEnabled(boolean enabled) {
        if (navigationEngine != null) {
            navigationEngine.setNightMode(enabled);
        }

    }

    /**
     * Milliseconds when called from onSearchFinished, which multiplies seconds by 1000; ignored
     * when no updater is running.
     */
    public void setUpdateInterval(int interval) {
        NavDebugLog.log("dynamic Navigationer setUpdateInterval");
        if (dynamicUpdater != null) {
            dynamicUpdater.setUpdateInterval(interval);
        }
    }
    /**
     * Forwards to the engine's setLaneMode; loadApolloConfig calls it with NavOutWayDis.
     */
    public synchronized void setOutWayDistance(int distance) {
        if (this.navigationEngine != null) {
            this.navigationEngine.setLaneMode(distance);
        }
    }

    public void setMuted(boolean muted) {
        if (navigationEngine != null) {
            navigationEngine.setMuted(muted);
        }

    }

    public void setNaviFlag(boolean flag) {
        if (navigationEngine != null) {
            navigationEngine.setOnRouteFlag(flag);
        }
    }

    /**
     * Makes the same engine call as setEngineCallback.
     */
    public void attachOverlay(NavigationOverlay overlay) {
        if (navigationEngine != null) {
            navigationEngine.setEventListener(overlay);
        }
    }

    /**
     * Told the new plan after onSearchFinished has already pushed it into the engine.
     */
    public interface RouteCallback {
        void onRouteChanged(NavigationPlanDescriptor changedRoute);
    }

    /**
     * Searches from the engine's current route and lastOverlay, which is non-null only after an
     * arrival update; returns null without an engine or searcher.
     */
    public RouteResponse searchDynamicRoute() {
        NavDebugLog.log("searchDynamicRoute");
        if (navigationEngine == null) {
            return null;
        } else if (routeSearcher == null) {
            return null;
        } else {
            RouteData currentRoute = navigationEngine.getCurrentRoute();
            return routeSearcher.searchDynamicRoute(currentRoute, lastOverlay);
        }
    }

    /**
     * Callbacks for DynamicUpdater: one wraps the current plan, the other runs a dynamic search
     * and returns its first route.
     */
    private DynamicSearcherCallback dynamicSearcherCallback = new DynamicSearcherCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable t) {
                }
            }
        }

        @Override
        public NavigationPlanDescriptor getCurrentPlan() {
            // Wraps currentRoute as it is at call time, which may be null when no route is set.
            return new NavigationPlanDescriptor(currentRoute);
        }

        @Override
        public NavigationPlanDescriptor getDynamicRoutePlan() {
            // No dynamic search starts during an off-route search, so the two don't race.
            if (offRouting) {
                NavDebugLog.log("dynamic Navigationer searchDynamicRoute isOffRouting");
                return null;
            }

            RouteResponse response = searchDynamicRoute();
            // A null response, a null route list and an empty route list all give null.
            if (response != null && response.routes != null) {
                if (response.routes.size() <= 0) {
                    return null;
                }
                return response.routes.get(0);
            }
            return null;
        }
    };
    /**
     * Applies a finished dynamic search: it may stop or retune the updater, and swaps routes when
     * the result was computed from the route now being navigated.
     */
    private DynamicSearchListener dynamicSearchListener = new DynamicSearchListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable t) {
                }
            }
        }

        @Override
        public void onSearchFinished(NavigationPlanDescriptor planData, String routeId) {
            // A result that lands while rerouting is dropped.
            if (offRouting) {
                NavDebugLog.log("dynamic Navigationer onFinishToSearch isOffRouting refuse change");
                return;
            }

            try {
                String logStr = planData == null ? "null" : planData.getTrafficDescription();
                NavDebugLog.log("dynamic Navigationer onFinishToSearch originalRouteId=" + logStr);
                if (planData == null) {
                    return;
                }

                // Either the global flag or an interval of -1 in the result stops the updater and
                // resets the flag to 0; once stopped, the interval update below finds no updater
                // to change.
                if (NaviWrapperState.dynamicUpdateFlag == -1 || planData != null && planData.routeData != null && planData.routeData.dynamicInfo != null && planData.routeData.dynamicInfo.updateInterval == -1) {
                    stopDynamicUpdate();
                    NaviWrapperState.dynamicUpdateFlag = 0;
                }

                // The interval arrives in seconds: 30 becomes 30000 ms.
                if (planData.routeData != null && planData.routeData.dynamicInfo != null && planData.routeData.dynamicInfo.updateInterval != -1) {
                    NavDebugLog.log("dynamic Navigationer onFinishToSearch time=" + planData.routeData.dynamicInfo.updateInterval);
                    setUpdateInterval(planData.routeData.dynamicInfo.updateInterval * 1000);
                }

                // Route ids are compared ignoring case, so a result computed from an older route
                // is ignored. The voice notice is spoken even when no routeCallback is set.
                if (currentRoute != null && planData != null && planData.routeData != null && planData.routeData.dynamicInfo != null && planData.routeData.dynamicInfo.originalRouteId != null && currentRoute.getRouteId().equalsIgnoreCase(planData.routeData.dynamicInfo.originalRouteId)) {
                    NavDebugLog.log("dynamic Navigationer onFinishToSearch changeRoute");
                    // TtsFactory is used as a VoiceMessage; only its text is set here, so type and
                    // priority keep their defaults.
                    VoiceMessage message = new TtsFactory();
                    message.text = "前方拥堵,已为您规划新路线";
                    speak(message);
                    // The engine route is replaced only when a routeCallback is set.
                    if (routeCallback != null) {
                        setEngineRoute(planData.routeData);
                        routeCallback.onRouteChanged(planData);
                    }
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }
    };
    /**
     * Created by startNavi and nulled by stopDynamicUpdate, so at most one exists per start and
     * stop cycle.
     */
    private DynamicUpdater dynamicUpdater = null;

    public void stopDynamicUpdate() {
        NavDebugLog.log("dynamic Navigationer stopNavDynamicUpdate");
        if (dynamicUpdater != null) {
            dynamicUpdater.stop();
            dynamicUpdater = null;
        }

    }

    /**
     * Cancels only the search in flight; the updater itself is neither stopped nor cleared.
     */
    public void cancelCurDynamicUpdate() {
        if (dynamicUpdater != null && dynamicUpdater.isSearching()) {
            NavDebugLog.log("dynamic Navigationer cancelCurDynamicUpdate");
            dynamicUpdater.cancel();
        }

    }

    /**
     * Receives engine callbacks and converts each into a Message for uiHandler, so listener code
     * runs on the handler's thread instead of the engine's. It caches the last accepted route
     * event so refreshMapView can replay it.
     */
    private class EngineListener implements GuidanceEventListener {
        /**
         * Route id, match result and action info from the last accepted onRouteEvent;
         * refreshMapView replays them.
         */
        private String routeId;
        /**
         * Last match result that reported arrival; cleared when an event for another route is
         * rejected.
         */
        private MatchResult2 lastPlannedInfo;
        private MatchResult2 routeInfo;
        private ActionInfo trafficInfo;

        private EngineListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable t) {
                }
            }
        }

        /**
         * Code mapping for the three status setters: guide type becomes 5002, camera count 5003
         * and remaining distance 5001, each value carried in arg1.
         */
        @Override
        public void setGuideType(int type) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = type;
            msg.what = 5002;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void setCameraCount(int count) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = count;
            msg.what = 5003;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void setRemainDistance(int distance) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = distance;
            msg.what = 5001;
            uiHandler.sendMessage(msg);
        }

        /**
         * Returns 1 right after queueing; the listeners hear about the announcement later, when
         * the handler reaches code 1024.
         */
        @Override
        public int onVoiceBroadcast(VoiceMessage vm) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = vm;
            msg.what = 1024;
            uiHandler.sendMessage(msg);
            return 1;
        }

        /**
         * Coordinates are stored as micro-degrees and divided by 1e6: 31230400 becomes 31.2304. A
         * null status still posts a ServiceInfo with no name or position.
         */
        @Override
        public void showSignboard(String evt, RouteStatus route_status) {
            ServiceInfo info = new ServiceInfo();
            if (route_status != null) {
                info.name = route_status.name;
                info.latitude = (double) route_status.point.getLatitudeE6() / 1000000.0D;
                info.longitude = (double) route_status.point.getLongitudeE6() / 1000000.0D;
            }

            Message msg = uiHandler.obtainMessage();
            msg.obj = info;
            msg.what = 1029;
            uiHandler.sendMessage(msg);
        }

        /**
         * The lane strip is drawn here, before the message is queued, so the listener gets a ready
         * bitmap or null.
         */
        @Override
        public void showLaneInfo(String evt, LaneInfo laneInfo) {
            LanePicture lanePicture = new LanePicture();
            lanePicture.distance = laneInfo.distance;
            lanePicture.text = laneInfo.laneDirections;
            lanePicture.position = NaviWrapperState.toLatLng(laneInfo.position);
            lanePicture.index = laneInfo.laneId;
            lanePicture.icon = buildLaneBitmap(laneInfo);
            Message msg = uiHandler.obtainMessage();
            msg.obj = lanePicture;
            msg.what = 1012;
            uiHandler.sendMessage(msg);
        }

        /**
         * Stored at once for getRouteLeftDistance, but the message is delayed by 200 ms;
         * clearMessages drops it if still pending.
         */
        @Override
        public void onUpdateRouteLeftDistance(String routeId, int leftDistance) {
            routeLeftDistance = (long) leftDistance;
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = leftDistance;
            msg.what = 1007;
            uiHandler.sendMessageDelayed(msg, 200);
            HWLog.info(1, "hw", "GangAoTai onUpdateRouteLeftDistance sendMessageDelayed 1007");
        }

        @Override
        public void hidePreview(String routeId) {
        }

        @Override
        public void onUpdateSegmentLeftDistance(String routeId, int leftDistance) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = leftDistance;
            msg.what = 1006;
            uiHandler.sendMessage(msg);
        }

        /**
         * Only stored for getRemainingTime; no message is sent.
         */
        @Override
        public void onUpdateLeftTime(String routeId, int time) {
            remainingTime = (long) time;
            NavLog.log("navsdk", "NavigationManager:onUpdateLeftTime:timeRemain: " + remainingTime);
        }

        @Override
        public void onUpdateRoadSigns(String bounds, String roadsign) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = roadsign;
            msg.what = 1005;
            uiHandler.sendMessage(msg);
        }

        /**
         * An icon id of 0 is sent as 1; the sections travel in the message Bundle under the key
         * the handler reads.
         */
        @Override
        public void onUpdateTurnIcon(String bounds, int icon, long[] sections) {
            NavLog.logNavEvent("onUpdateTurnIcon:icon id:" + icon);
            if (sections != null && sections.length > 0) {
                NavLog.log("newSections[0]:" + sections[0]);
            }

            if (icon == 0) {
                icon = 1;
            }

            Message msg = uiHandler.obtainMessage();
            msg.arg1 = icon;
            Bundle b = new Bundle();
            b.putLongArray("sections", sections);
            msg.setData(b);
            msg.what = 1004;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onArriveDestination(String recallTitle) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1020;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onShowCrossingEnlargement(String picName, Drawable image) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = image;
            msg.what = 1010;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void hideCrossing(String picName) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1011;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void hideCamera(String cameraName) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1015;
            uiHandler.sendMessage(msg);
        }

        /**
         * Unlike hideCamera, sends a CameraInfo built from the item: eye type as width, speed as
         * height and position from the map point.
         */
        @Override
        public void hideCameraInfo(String cameraName, PositionInfo item) {
            Message msg = uiHandler.obtainMessage();
            CameraInfo camera = new CameraInfo();
            camera.width = item.eyeType;
            camera.height = item.speed;
            camera.position = NaviWrapperState.toLatLng(item.mapPoint);
            msg.what = 1015;
            msg.obj = camera;
            uiHandler.sendMessage(msg);
        }

        /**
         * Cameras without a map point are dropped; an empty list is still posted so listeners see
         * the update.
         */
        @Override
        public void onShowCamera(String RGEYESRound, ArrayList<PositionInfo> cameras) {
            ArrayList rets = new ArrayList();
            int count = cameras.size();

            for (int i = 0; i < count; ++i) {
                PositionInfo item = cameras.get(i);
                if (item != null) {
                    CameraInfo camera = new CameraInfo();
                    camera.width = item.eyeType;
                    camera.height = item.speed;

                    if (item.mapPoint != null) {
                        camera.position = NaviWrapperState.toLatLng(item.mapPoint);
                        camera.weight = item.weight;
                        rets.add(camera);
                    }
                }
            }

            Message msg = uiHandler.obtainMessage();
            msg.obj = rets;
            msg.what = 1014;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void showPreview(String RGPreviewList) {
        }

        @Override
        public void onTurnEvent(int lastSpeekFarDist) {
        }

        @Override
        public void onSegmentEvent(String evt, int value) {
        }

        @Override
        public void hideServiceInfo(String serviceName) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1030;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void hideLanePicture(String pic) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1013;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onRecomputeRouteStarted() {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1002;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = success ? 1 : 0;
            msg.what = 1003;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onGpsStatusChanged(boolean gpsValid) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = gpsValid ? 1 : 0;
            msg.what = 1022;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onHighWayEntry(String roadName) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = roadName;
            msg.what = 1037;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onHighWayExit(String roadName) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = roadName;
            msg.what = 1038;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void showWarning(String s) {

        }

        @Override
        public void showNotice(String s) {

        }

        @Override
        public void onStatusCode(int code) {
        }

        @Override
        public void onRoadChange(String evt, String road) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 1033;
            msg.obj = road;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void showTollInfo(String s) {

        }

        @Override
        public void onNearRoad(boolean carNearRoad) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 2001;
            msg.obj = carNearRoad;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onParallelRoad(boolean carInParallelRoad, int type) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 4002;
            msg.obj = carInParallelRoad;
            msg.arg1 = type;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onPassPassed(String RGPassStr, int RGPassDist) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = RGPassStr;
            msg.arg1 = RGPassDist;
            msg.what = 1035;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onGpsSwitched(boolean isOnRoute) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = isOnRoute ? 1 : 0;
            msg.what = 1021;
            uiHandler.sendMessage(msg);
        }

        /**
         * Accepts only events for currentRoute's id; others are logged and clear lastPlannedInfo.
         * An accepted event is cached, converted into a NaviInfo and a RouteStats, and posted as
         * code 1001 with the valid flag.
         */
        @Override
        public void onRouteEvent(String routeId, MatchResult2 routeInfo, ActionInfo trafficInfo, boolean valid) {
            if (StringUtil.isEmpty(routeId) || currentRoute == null || !routeId.equals(currentRoute.getRouteId())) {
                NavEventTracker.trackWarning("NavigationManager onUpdateMapView routeId != currentRouteId");
                String currentRouteId = currentRoute == null ? "-1" : currentRoute.getRouteId();
                NavLog.log("navsdk", "checkroute-----onUpdateMapView: routeId=" + routeId + "----currentRouteId=" + currentRouteId);
                this.lastPlannedInfo = null;
                return;
            }

            this.routeId = routeId;
            this.routeInfo = routeInfo;
            this.trafficInfo = trafficInfo;
            // Only arriving matches are remembered as the planned info that refreshMapView may
            // replay.
            if (routeInfo != null && routeInfo.arrived) {
                this.lastPlannedInfo = routeInfo;
            }

            NavCarState l_carState = new NavCarState();
            NaviInfo carInfo;
            if (routeInfo != null) {
                carInfo = new NaviInfo();
                carInfo.target = NaviWrapperState.toLatLng(routeInfo.target);
                carInfo.speed = routeInfo.speed;
                carInfo.arrived = routeInfo.arrived;
                carInfo.position = NaviWrapperState.toLatLng(routeInfo.carPoint);
                carInfo.total = routeInfo.total;
                carInfo.heading = routeInfo.direction;
                // remaining is set to the same value as total.
                carInfo.remaining = carInfo.total;
                carInfo.index = routeInfo.matchIndex;
                l_carState.carInfo = carInfo;
            }

            if (trafficInfo != null) {
                // The action fields map onto RouteStats as pointIndex to time, actionLength to
                // speedLimit, turnType to laneCount, roadType to count and distance to distance.
                RouteStats traffic = new RouteStats();
                traffic.time = trafficInfo.pointIndex;
                traffic.speedLimit = trafficInfo.actionLength;
                traffic.laneCount = trafficInfo.turnType;
                traffic.count = trafficInfo.roadType;
                traffic.distance = trafficInfo.distance;
                l_carState.guidance = traffic;
            }

            l_carState.valid = valid;
            // Rechecks the cached id against the current route before posting.
            if (!StringUtil.isEmpty(this.routeId) && currentRoute != null && this.routeId.equals(currentRoute.getRouteId())) {
                Message msg = uiHandler.obtainMessage();
                msg.obj = l_carState;
                msg.what = 1001;
                uiHandler.sendMessage(msg);
            } else {
                NavLog.log("navsdk", "checkroute-----onUpdateMapView: routeId=StringUtil.isEmpty(mRouteId) || naviRouteCurrent == null || !mRouteId.equals(naviRouteCurrent.getRouteId())");
            }

        }

        @Override
        public void onRouteStateChanged(String roadEvent, MatchResult2 routeInfo, boolean valid) {
        }

        /**
         * Sends the last map view state again, falling back to the last planned info.
         */
        public void refreshMapView() {
            // Called when traffic points arrive: replays the cached event with valid false, then,
            // unless the cached match has arrived, posts the last arrival snapshot as code 4001.
            // Both steps need the cached id to still match currentRoute.
            if (!StringUtil.isEmpty(routeId)) {
                if (currentRoute != null) {
                    if (routeId.equals(currentRoute.getRouteId())) {
                        // Both cached parts must be present, or the replay is skipped while the
                        // snapshot step still runs.
                        if (routeInfo != null && trafficInfo != null) {
                            onRouteEvent(routeId, routeInfo, trafficInfo, false);
                        }

                        if (routeInfo == null || !routeInfo.arrived) {
                            if (lastPlannedInfo != null) {
                                NaviInfo lastRouteInfo = new NaviInfo();
                                lastRouteInfo.target = NaviWrapperState.toLatLng(lastPlannedInfo.target);
                                lastRouteInfo.speed = lastPlannedInfo.speed;
                                lastRouteInfo.arrived = lastPlannedInfo.arrived;
                                lastRouteInfo.position = NaviWrapperState.toLatLng(lastPlannedInfo.carPoint);
                                lastRouteInfo.total = lastPlannedInfo.total;
                                lastRouteInfo.heading = lastPlannedInfo.direction;
                                lastRouteInfo.remaining = lastRouteInfo.total;
                                if (!StringUtil.isEmpty(routeId) && currentRoute != null) {
                                    if (routeId.equals(currentRoute.getRouteId())) {
                                        Message msg = uiHandler.obtainMessage();
                                        msg.obj = lastRouteInfo;
                                        msg.what = 4001;
                                        uiHandler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
