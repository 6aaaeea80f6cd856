/*
 * Turns callbacks from a navigation engine into listener calls and keeps the route the engine runs
 * on. The constructor registers the inner NavigationEventAdapter with the engine. Each engine
 * callback the adapter handles is converted into outward model objects and posted as a Message
 * code to uiHandler. uiHandler's handleMessage hands each code to the primary and secondary
 * NavigationListener, or to the data listener. setRoute or clearRoute set or clear
 * naviRouteCurrent and reset the per-route counters, and startNavi needs a current route, so
 * setRoute must come first. Raw traffic responses go through handleRawData and sendTrafficUpdate;
 * a result that matches the current route makes the adapter replay its cached route event with
 * traffic-adjusted values. Lane guidance images are built from asset bitmaps drawn onto lane
 * backgrounds.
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

import com.didi.hawaii.utils.VersionUtil;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.guidance.ActionInfo;
import com.didi.hawiinav.guidance.GuidanceEventListener;
import com.didi.hawiinav.guidance.ImageHelper;
import com.didi.hawiinav.guidance.LaneInfo;
import com.didi.hawiinav.guidance.MatchResult2;
import com.didi.hawiinav.guidance.NaviEngine;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.NavListener;
import com.didi.hawiinav.guidance.PositionInfo;
import com.didi.hawiinav.guidance.RouteOptions;
import com.didi.hawiinav.guidance.RouteStatus;
import com.didi.hawiinav.guidance.TrafficProcessor;
import com.didi.hawiinav.outer.json.RouteResponseHandler;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.NetUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.NavLocation;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.TravelRoute;
import com.didi.map.travel.TravelSegment;
import com.didi.navi.core.model.VoiceBroadcast;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.core.model.route.TrafficEvent;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.SpeechText;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.TtsEngine;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the main wrapper to the navigation engine.
 *
 */
public class NavigationEasyManager
{
    /**
     * Route given to setRoute when it was not flagged as a wrong route, so a reroute replaces only
     * naviRouteCurrent and keeps this one; clearRoute nulls both.
     */
    protected com.didi.hawiinav.route.data.RouteData naviRouteOriginal = null;
    /**
     * Route the engine is started on; incoming route events and traffic results are checked
     * against its id, and while it is null those are dropped.
     */
    protected com.didi.hawiinav.route.data.RouteData naviRouteCurrent = null;
    /**
     * Set through a package-private setter; receives the same handler events as secondaryListener,
     * always called first.
     */
    private NavigationListener primaryListener = null;
    /**
     * Receives only the car-state updates (code 1001) and the replayed arrival info (code 4001),
     * never the turn, camera or lane events.
     */
    private NavListener dataListener = null;
    private NavigationListener secondaryListener = null;
    /**
     * Third receiver of off-route events and the only one that is given the type value.
     */
    private OffRouteListener offRouteListener = null;
    private com.didi.hawiinav.outer.json.RouteConfig routeConfig = null;
    private TtsEngine ttsPlayer = null;
    /**
     * While true, playVoiceBroadcast leaves the placeholder token in the spoken text; while false
     * it rewrites the token first.
     */
    private boolean useFullWidthComma = true;
    private final NaviEngine naviEngine = new NaviEngine();
    /**
     * Same literal that playVoiceBroadcast searches for when rewriting broadcast text.
     */
    private final String placeholder = "[p0]";
    /**
     * Overwritten with carInfo.total on each 1001 message that carries car info; setRoute and
     * clearRoute put it back to 0.
     */
    private int segmentIndex = 0;
    private int legIndex = 0;
    /**
     * Both start times come from SystemClock.uptimeMillis, so they exclude deep sleep and are set
     * again by setRoute and by startNavi.
     */
    private long routeStartTime = 0L;
    private long naviStartTime = 0L;
    private Context appContext = null;
    /**
     * Holds the route target only while the last car-state update reports arrival with a target;
     * any other update sets it back to null.
     */
    private LatLng lastLocation = null;
    /**
     * Shallow clone of the last segment list handed to sendTrafficUpdate, returned by
     * getRoutePoints; later changes to the caller's list do not affect it.
     */
    private ArrayList<RouteSegment> routePoints = null;
    private ArrayList<TrafficEvent> trafficEvents = null;
    /**
     * Created lazily on the first traffic update and kept across setRoute and clearRoute; it
     * adjusts totals and times only once trafficUpdated is true.
     */
    private TrafficProcessor trafficProcessor = null;
    /**
     * Set when a traffic result for the current route carries points; it gates every
     * adjustByTraffic call and is reset per route.
     */
    private boolean trafficUpdated = false;
    private LocationProvider mapListener = null;
    private String sessionTag = "";
    /**
     * Off-route relay: each of the three receivers is called only if it is non-null, in the order
     * primary, secondary, offRouteListener.
     */
    private OffRouteListener naviListener = new OffRouteListener() {
        {
            // keeps a reference to the hotpatch Hack class
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onOffRoute(int type) {
            NavDebugLog.log("onOffRoute");
            if (primaryListener != null)
                primaryListener.onOffRoute();
            if (secondaryListener != null)
                secondaryListener.onOffRoute();
            if (offRouteListener != null)
                offRouteListener.onOffRoute(type);
        }
    };

    /**
     * Parses raw responses in handleRawData and exposes the parsed route segments through its
     * routes field.
     */
    private RouteResponseHandler jsonParser = new RouteResponseHandler(null);
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the manager. Every adapter callback posts here, so listener calls run on
     * that thread in posting order, whatever thread the engine calls back on.
     */
    private Handler uiHandler = new Handler() {
        {
            // keeps a reference to the hotpatch Hack class
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null message is ignored before the switch, so the casts below assume a message
            // from the adapter or from sendTrafficUpdate.
            if (msg == null) {
                return;
            }
            String roadName;
            NavCarState carState;
            // Each code is produced by one or more posting methods in this class; codes not listed
            // here fall through and are ignored.
            switch (msg.what) {
                case 1001:
                    // Posted only by onRouteEvent; carInfo and guidance may be null when the
                    // engine gave no match or action info.
                    carState = (NavCarState) msg.obj;
                    if (carState.carInfo != null) {
                        segmentIndex = carState.carInfo.total;
                        // Example: an update with arrived true and a target keeps that target; a
                        // later update with arrived false sets lastLocation back to null.
                        lastLocation = (carState.carInfo.arrived && (carState.carInfo.target != null)) ? carState.carInfo.target : null;
                    }
                    if (dataListener != null) {
                        // The valid flag is false when the update is a replay from
                        // dispatchPendingRoute and otherwise carries the engine's value.
                        dataListener.onRouteUpdated(carState.carInfo, carState.guidance, carState.valid);
                    }
                    if (secondaryListener != null)
                        secondaryListener.onUpdateMapView("", carState.carInfo, carState.guidance);
                    break;
                case 1002:
                    if (primaryListener != null)
                        primaryListener.onRecomputeRouteStarted();
                    if (secondaryListener != null)
                        secondaryListener.onRecomputeRouteStarted();
                    break;
                case 1003:
                    boolean ok;
                    // Booleans travel in arg1 as 1 or 0, so any value other than 1 reads as false
                    // here and in cases 1021 and 1022.
                    if (msg.arg1 == 1)
                        ok = true;
                    else
                        ok = false;
                    if (primaryListener != null)
                        primaryListener.onRecomputeRouteFinished(ok);
                    if (secondaryListener != null)
                        secondaryListener.onRecomputeRouteFinished(ok);
                    break;
                case 1004:
                    if (primaryListener != null){
                        // The sections array comes from the Bundle set by onUpdateTurnIcon; arg1
                        // was already changed from 0 to 1 there.
                        primaryListener.onUpdateTurnIcon("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onUpdateTurnIcon("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    break;
                case 1005:
                    if (primaryListener != null)
                        primaryListener.onUpdateRoadSigns("", (String)msg.obj);
                    if (secondaryListener != null)
                        secondaryListener.onUpdateRoadSigns("", (String)msg.obj);
                    break;
                case 1006:
                    if (primaryListener != null)
                        primaryListener.onUpdateSegmentLeftDistance("", msg.arg1);
                    if (secondaryListener != null)
                        secondaryListener.onUpdateSegmentLeftDistance("", msg.arg1);
                    break;
                case 1007:
                    if (primaryListener != null)
                        primaryListener.onUpdateRouteLeftDistance("", msg.arg1);
                    if (secondaryListener != null)
                        secondaryListener.onUpdateRouteLeftDistance("", msg.arg1);
                    break;
                case 1008:
                    if (primaryListener != null)
                        primaryListener.onTurnStart();
                    if (secondaryListener != null)
                        secondaryListener.onTurnStart();
                    break;
                case 1009:
                    if (primaryListener != null)
                        primaryListener.onTurnCompleted();
                    if (secondaryListener != null)
                        secondaryListener.onTurnCompleted();
                    break;
                case 1010:
                    Drawable icon = (Drawable)msg.obj;
                    if (primaryListener != null)
                        primaryListener.onShowCrossingEnlargement("", icon);
                    if (secondaryListener != null)
                        secondaryListener.onShowCrossingEnlargement("", icon);
                    break;
                case 1011:
                    if (primaryListener != null)
                        primaryListener.onHideCrossingEnlargement();
                    if (secondaryListener != null)
                        secondaryListener.onHideCrossingEnlargement();
                    break;
                case 1012:
                    LanePicture picture = (LanePicture)msg.obj;
                    if (primaryListener != null)
                        primaryListener.onShowLanePicture("", picture);
                    if (secondaryListener != null)
                        secondaryListener.onShowLanePicture("", picture);
                    break;
                case 1013:
                    if (primaryListener != null)
                        primaryListener.onHideLanePicture();
                    if (secondaryListener != null)
                        secondaryListener.onHideLanePicture();
                    break;
                case 1014:
                    ArrayList<CameraInfo> cameras = null;
                    // The cast is unchecked; a null obj gives the listeners a null list, while the
                    // adapter itself always posts a list, possibly empty.
                    if (msg.obj != null) {
                        cameras = (ArrayList<CameraInfo>)msg.obj;
                    }
                    if (primaryListener != null)
                        primaryListener.onShowCamera("", cameras);
                    if (secondaryListener != null)
                        secondaryListener.onShowCamera("", cameras);
                    break;
                case 1015:
                    // Code 1015 is posted by hideCamera with no object and by showCameraAlert with
                    // a CameraInfo; each listener gets both onHideCamera overloads in turn.
                    CameraInfo camera = msg.obj == null ? null : (CameraInfo)msg.obj;
                    if (primaryListener != null) {
                        primaryListener.onHideCamera(camera);
                        primaryListener.onHideCamera();
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onHideCamera(camera);
                        secondaryListener.onHideCamera();
                    }
                    break;
                case 1018:
                    // Reuses the icon variable declared in case 1010, because all cases share the
                    // switch block's scope.
                    icon = (Drawable)msg.obj;
                    if (primaryListener != null)
                        primaryListener.onShowCameraEnlargement("", icon);
                    if (secondaryListener != null)
                        secondaryListener.onShowCameraEnlargement("", icon);
                    break;
                case 1019:
                    if (primaryListener != null)
                        primaryListener.onHideCameraEnlargement();
                    if (secondaryListener != null)
                        secondaryListener.onHideCameraEnlargement();
                    break;
                case 1020:
                    if (primaryListener != null)
                        primaryListener.onArriveDestination();
                    if (secondaryListener != null)
                        secondaryListener.onArriveDestination();
                    break;
                case 1021:
                    boolean gpsStatus;
                    if (msg.arg1 == 1)
                        gpsStatus = true;
                    else
                        gpsStatus = false;
                    if (primaryListener != null)
                        primaryListener.onGpsSwitched(gpsStatus);
                    if (secondaryListener != null)
                        secondaryListener.onGpsSwitched(gpsStatus);
                    break;
                case 1022:
                    boolean isGpsOK;
                    if (msg.arg1 == 1)
                        isGpsOK = true;
                    else
                        isGpsOK = false;
                    if (primaryListener != null)
                        primaryListener.onGpsStatusChanged(isGpsOK);
                    if (secondaryListener != null)
                        secondaryListener.onGpsStatusChanged(isGpsOK);
                    break;
                case 1024:
                    VoiceBroadcast voiceBroadcast = (VoiceBroadcast)msg.obj;
                    if (primaryListener != null)
                        primaryListener.onVoiceBroadcast(voiceBroadcast);
                    if (secondaryListener != null)
                        secondaryListener.onVoiceBroadcast(voiceBroadcast);
                    break;
                case 1025:
                    TrafficProcessor.TrafficResult res = (TrafficProcessor.TrafficResult)msg.obj;
                    // A result is delivered only when its routeId equals the current route's id,
                    // so results computed for a route that has since been replaced or cleared are
                    // dropped.
                    if (res != null && naviRouteCurrent != null && naviRouteCurrent.getRouteId() != null
                    && naviRouteCurrent.getRouteId().equals(res.routeId)) {
                        // A result with points sets trafficUpdated before the replay, so the
                        // re-dispatched route event already goes through adjustByTraffic.
                        if (res.points != null) {
                            trafficUpdated = true;
                            eventListener.dispatchPendingRoute();
                        }
                        // toLatLngList gives null for a null or empty point list, so listeners may
                        // receive a traffic level with no points.
                        ArrayList<LatLng> points = toLatLngList(res.points);
                        if (primaryListener != null)
                            primaryListener.onUpdateTraffc(res.trafficLevel, points);
                        if (secondaryListener != null)
                            secondaryListener.onUpdateTraffc(res.trafficLevel, points);
                    }
                    break;
                case 1026:
                    // Only stored, with no listener call; setRoute and clearRoute empty the list
                    // without replacing it.
                    trafficEvents = (ArrayList<TrafficEvent>)msg.obj;
                    break;
                case 1029:
                    ServiceInfo service = (ServiceInfo)msg.obj;
                    if (primaryListener != null)
                        primaryListener.onShowServiceInfo(service);
                    if (secondaryListener != null)
                        secondaryListener.onShowServiceInfo(service);
                    break;
                case 1030:
                    if (primaryListener != null)
                        primaryListener.onHideServiceInfo();
                    if (secondaryListener != null)
                        secondaryListener.onHideServiceInfo();
                    break;
                case 1033:
                    roadName = (String)msg.obj;
                    if (primaryListener != null)
                        primaryListener.onUpdateDrivingRoadName(roadName);
                    if (secondaryListener != null)
                        secondaryListener.onUpdateDrivingRoadName(roadName);
                    break;
                case 1035:
                    String passName = (String)msg.obj;
                    int passIndex = msg.arg1;
                    if (primaryListener != null)
                        primaryListener.onPassPassed(passName, passIndex);
                    if (secondaryListener != null)
                        secondaryListener.onPassPassed(passName, passIndex);
                    break;
                case 1036:
                    if (primaryListener != null)
                        primaryListener.onArrivingFreeWay();
                    if (secondaryListener != null)
                        secondaryListener.onArrivingFreeWay();
                    break;
                case 2001:
                    if (primaryListener != null)
                        primaryListener.onNearRoad((Boolean)msg.obj);
                    if (secondaryListener != null)
                        secondaryListener.onNearRoad((Boolean)msg.obj);
                    break;
                case 4001:
                    // Posted only by dispatchPendingRoute, carrying arrival info rebuilt from the
                    // last arrived match.
                    NaviInfo naviInfo = (NaviInfo)msg.obj;
                    if (dataListener != null) {
                        dataListener.onRouteEvent(naviInfo);
                    }
                    break;
            }
        }
    };

    /**
     * Registered with naviEngine in initialize; its cached last event lets the traffic path replay
     * values after traffic data arrives.
     */
    private final NavigationEventAdapter eventListener = new NavigationEventAdapter();


    /**
     * Engine callback adapter: each handled callback converts engine types into outward models,
     * such as GeoPoint to LatLng through NaviWrapperState, and posts a message to uiHandler.
     * Callbacks with empty bodies drop those events. onRouteEvent caches its last accepted
     * arguments for dispatchPendingRoute.
     */
    private class NavigationEventAdapter implements GuidanceEventListener {

        /**
         * Id of the last route event accepted by onRouteEvent; checked again against
         * naviRouteCurrent before any replay.
         */
        private String routeId;
        private MatchResult2 routeInfo;
        private ActionInfo segmentInfo;
        /**
         * Last match that reported arrival for the current route; any rejected route event clears
         * it.
         */
        private MatchResult2 lastRouteInfo;

        private NavigationEventAdapter() {
            // keeps a reference to the hotpatch Hack class
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void setGuideType(int type) {
        }

        @Override
        public void onParallelRoad(boolean isParallel, int roadType) {
        }

        @Override
        public void onRoadChange(String routeId, String roadName) {
            // Each posting method takes a pooled Message from uiHandler, so the handler runs on
            // its own Looper thread, not the caller's.
            Message message = uiHandler.obtainMessage();
            message.what = 1033;
            message.obj = roadName;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onHighWayEntry(String routeId) {
        }

        @Override
        public void onHighWayExit(String routeId) {
        }

        @Override
        public void onTurnEvent(int event) {
        }

        @Override
        public void setDisplayMode(int mode) {
        }

        @Override
        public void onShowCamera(String routeId, ArrayList<PositionInfo> cameras) {
            // Null entries and entries without a mapPoint are skipped, so the posted list can be
            // shorter than the input or empty.
            ArrayList<CameraInfo> cameraLst = new ArrayList<CameraInfo>();
            int size = cameras.size();
            for (int i = 0; i < size; i++) {
                PositionInfo camera = cameras.get(i);
                if (camera == null) {
                    continue;
                }
                CameraInfo info = new CameraInfo();
                // The CameraInfo width and height fields carry the camera's eyeType and speed
                // values; showCameraAlert uses the same mapping.
                info.width = camera.eyeType;
                info.height = camera.speed;
                if (camera.mapPoint == null) {
                    continue;
                }
                info.position = NaviWrapperState.toLatLng(camera.mapPoint);
                cameraLst.add(info);
            }
            Message message = uiHandler.obtainMessage();
            message.obj = cameraLst;
            message.what = 1014;
            uiHandler.sendMessage(message);
        }

        @Override
        public void showNotice(String routeId) {
        }

        @Override
        public void hideNotice(String routeId) {
        }

        @Override
        public void showWarning(String routeId) {
        }

        @Override
        public void hideWarning(String routeId) {
        }

        @Override
        public void showRoadSign(String routeId, int info) {
        }

        @Override
        public void showSignboard(String routeId, RouteStatus service) {
            // A ServiceInfo is posted even for a null service, then with its default field values.
            ServiceInfo serviceInfo = new ServiceInfo();
            if (service != null) {
                serviceInfo.serviceType = service.serviceType;
                // Coordinates are stored as integer microdegrees; casting to double before
                // dividing keeps the fraction, e.g. 39912345 becomes 39.912345.
                serviceInfo.latitude = (double) service.location.getLatitudeE6() / 1000000;
                serviceInfo.longitude = (double) service.location.getLongitudeE6() / 1000000;
            }
            Message message = uiHandler.obtainMessage();
            message.obj = serviceInfo;
            message.what = 1029;
            uiHandler.sendMessage(message);
        }

        @Override
        public void hideSignboard(String routeId) {
            Message message = uiHandler.obtainMessage();
            message.what = 1030;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onShowCrossingEnlargement(String routeId, Drawable crossingBg) {
            Message message = uiHandler.obtainMessage();
            message.obj = crossingBg;
            message.what = 1010;
            uiHandler.sendMessage(message);

        }

        @Override
        public void hideCrossingEnlargement(String routeId) {

            Message message = uiHandler.obtainMessage();
            message.what = 1011;
            uiHandler.sendMessage(message);
        }

        @Override
        public void showLaneInfo(String routeId, LaneInfo laneInfo) {
            // The icon is composed by buildLaneBitmap and may be null when the lane strings are
            // missing or of unequal length; the other fields are still sent.
            LanePicture picture = new LanePicture();
            picture.name = laneInfo.name;
            picture.text = laneInfo.text;
            picture.position = NaviWrapperState.toLatLng(laneInfo.position);
            picture.index = laneInfo.index;
            picture.icon = buildLaneBitmap(laneInfo);
            Message message = uiHandler.obtainMessage();
            message.obj = picture;
            message.what = 1012;
            uiHandler.sendMessage(message);
        }

        @Override
        public void hideLanePicture(String routeId) {
            Message message = uiHandler.obtainMessage();
            message.what = 1013;
            uiHandler.sendMessage(message);
        }

        @Override
        public void showTollInfo(String routeId) {
        }

        @Override
        public void hideCamera(String routeId) {
            Message message = uiHandler.obtainMessage();
            message.what = 1015;
            uiHandler.sendMessage(message);
        }

        @Override
        public void showCameraAlert(String routeId, PositionInfo first) {
            // The camera is posted with code 1015, which the handler delivers through
            // onHideCamera(camera) followed by onHideCamera().
            Message message = uiHandler.obtainMessage();
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.width = first.eyeType;
            cameraInfo.height = first.speed;
            cameraInfo.position = NaviWrapperState.toLatLng(first.mapPoint);
            message.obj = cameraInfo;
            message.what = 1015;
            uiHandler.sendMessage(message);
        }

        @Override
        public void setCameraCount(int cnt) {
        }

        @Override
        public void onUpdateSegmentLeftDistance(String routeId, int distance) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = distance;
            message.what = 1006;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onUpdateTurnIcon(String routeId, int turnType,
                long[] bigTurnInfo) {
            // A turn type of 0 is sent as 1; any other value passes through unchanged.
            if(turnType == 0) {
                turnType = 1;
            }

            Message message = uiHandler.obtainMessage();
            message.arg1 = turnType;
            Bundle bundle = new Bundle();
            bundle.putLongArray("sections", bigTurnInfo);
            message.setData(bundle);
            message.what = 1004;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onUpdateRoadSigns(String routeId, String signs) {
            Message message = uiHandler.obtainMessage();
            message.obj = signs;
            message.what = 1005;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onUpdateRouteLeftDistance(String routeId, int distances) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = distances;
            message.what = 1007;
            uiHandler.sendMessage(message);

        }

        @Override
        public int onVoiceBroadcast(VoiceBroadcast broadcast) {
            Message message = uiHandler.obtainMessage();
            message.obj = broadcast;
            message.what = 1024;
            uiHandler.sendMessage(message);

            // Returns 1 right after posting; playback, if any, happens later on the handler thread
            // through the listeners.
            return 1;
        }

        @Override
        public void onRecomputeRouteStarted() {
            Message message = uiHandler.obtainMessage();
            message.what = 1002;
            uiHandler.sendMessage(message);

        }

        @Override
        public void onRecomputeRouteFinished(boolean isSuccess) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = isSuccess ? 1 : 0;
            message.what = 1003;
            uiHandler.sendMessage(message);

        }

        @Override
        public void onGpsSwitched(boolean canDisplayFunction) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = canDisplayFunction ? 1 : 0;
            message.what = 1021;
            uiHandler.sendMessage(message);

        }

        @Override
        public void onGpsStatusChanged(boolean isGpsGood) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = isGpsGood ? 1 : 0;
            message.what = 1022;
            uiHandler.sendMessage(message);

        }

        @Override
        public void onNotify(String routeId) {
            Message message = uiHandler.obtainMessage();
            message.what = 1020;
            uiHandler.sendMessage(message);

        }

        @Override
        public void onNearRoad(boolean hasMapMatched) {
            Message message = uiHandler.obtainMessage();
            // The boolean is autoboxed into obj, unlike the other flags, which travel in arg1.
            message.obj = hasMapMatched;
            message.what = 2001;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onPassPassed(String passName, int passIndex) {
            Message message = uiHandler.obtainMessage();
            message.obj = passName;
            message.arg1 = passIndex;
            message.what = 1035;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onRouteEvent(String routeId, MatchResult2 info, ActionInfo segmentInfo, boolean valid) {
            // An empty id, no current route or an id from another route drops the event and clears
            // lastRouteInfo, so a later replay cannot send arrival info from an old route.
            if (VersionUtil.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                lastRouteInfo = null;
                return;
            }
            // Cached so dispatchPendingRoute can rebuild the same update once traffic data
            // arrives.
            this.routeId = routeId;
            this.routeInfo = info;
            this.segmentInfo = segmentInfo;

            // lastRouteInfo changes only on arrival; a non-arrived event leaves the earlier
            // arrived match in place.
            if (info != null && info.arrived) {
                lastRouteInfo = info;
            }

            NavCarState carState = new NavCarState();
            if (info != null) {
                NaviInfo carInfo = new NaviInfo();
                carInfo.target = NaviWrapperState.toLatLng(info.target);
                carInfo.speed = info.speed;
                carInfo.arrived = info.arrived;
                carInfo.position = NaviWrapperState.toLatLng(info.position);
                carInfo.total = info.total;
                carInfo.heading = info.heading;
                // remaining keeps the engine's raw total, while total may be replaced by the
                // traffic-adjusted value, so once traffic is in the two can differ.
                carInfo.remaining = carInfo.total;
                if (trafficUpdated && trafficProcessor != null) {
                    carInfo.total = trafficProcessor.adjustByTraffic(carInfo.total);
                }
                carState.carInfo = carInfo;
            }
            if (segmentInfo != null) {
                RouteStats segment = new RouteStats();
                // Fields are copied under different names: actionLength to speedLimit, roadType to
                // count, pointIndex to time, distance to distance and turnType to laneCount; only
                // time is traffic-adjusted.
                segment.speedLimit = segmentInfo.actionLength;
                segment.count = segmentInfo.roadType;
                segment.time = segmentInfo.pointIndex;
                segment.distance = segmentInfo.distance;
                segment.laneCount = segmentInfo.turnType;
                if (trafficUpdated && trafficProcessor != null) {
                    segment.time = trafficProcessor.adjustByTraffic(segment.time);
                }
                carState.guidance = segment;
            }

            // The state is built and posted even when both info and segmentInfo are null, giving a
            // 1001 message with only the valid flag.
            carState.valid = valid;

            if (VersionUtil.isEmpty(this.routeId) || naviRouteCurrent == null || !this.routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }

            Message message = uiHandler.obtainMessage();
            message.obj = carState;
            message.what = 1001;
            uiHandler.sendMessage(message);
        }

        @Override
        public void setRemainDistance(int distance) {
        }

        @Override
        public void onRouteStateChanged(String routeId, MatchResult2 info, boolean valid) {
        }

        @Override
        public void onRoadEvent(String routeId, int value) {
            // Stores the raw road event value in the status field declared among the lane fields;
            // nothing else happens with it here.
            status = value;
        }

        /**
         * Called from the handler after a matching traffic result; it does nothing unless the
         * cached event belongs to the current route. First it replays the cached event with valid
         * false, so a fresh 1001 update carries traffic-adjusted values. Then, when the cached
         * event had not arrived but an earlier arrived match is kept, it posts that match as code
         * 4001.
         */
        public void dispatchPendingRoute() {
            if (VersionUtil.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }
            if (routeInfo != null && segmentInfo != null) {
                // The replay runs only when both cached parts are non-null; onRouteEvent re-checks
                // the route id and posts a new 1001 message.
                onRouteEvent(routeId, routeInfo, segmentInfo, false);
            }
            // Example: the cached match has arrived false and lastRouteInfo holds an earlier
            // arrived match, so that match is rebuilt, adjusted and posted; if the cached match
            // itself arrived, nothing more is sent.
            if (routeInfo == null || !routeInfo.arrived) {
                if (lastRouteInfo != null) {
                    NaviInfo carInfo = new NaviInfo();
                    carInfo.target = NaviWrapperState.toLatLng(lastRouteInfo.target);
                    carInfo.speed = lastRouteInfo.speed;
                    carInfo.arrived = lastRouteInfo.arrived;
                    carInfo.position = NaviWrapperState.toLatLng(lastRouteInfo.position);
                    carInfo.total = lastRouteInfo.total;
                    carInfo.heading = lastRouteInfo.heading;
                    carInfo.remaining = carInfo.total;
                    if (trafficUpdated && trafficProcessor != null) {
                        carInfo.total = trafficProcessor.adjustByTraffic(carInfo.total);
                    }
                    if (VersionUtil.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                        return;
                    }

                    Message message = uiHandler.obtainMessage();
                    message.obj = carInfo;
                    message.what = 4001;
                    uiHandler.sendMessage(message);
                }
            }
        }


    }

    /**
     * initialize runs before anything else and dereferences context on its first line, so a null
     * context throws here.
     */
    public NavigationEasyManager(Context context)
    {
        this.initialize(context);
        // keeps a reference to the hotpatch Hack class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Builds engine RouteData from a TravelRoute and wraps it in a NavigationPlanDescriptor. A
     * null or empty point list returns null, and a null points field reaches the size check only
     * after the null test.
     */
    public static TrafficInfo fromTravelRoute(TravelRoute travelRoute)
    {
        if (travelRoute.points == null || travelRoute.points.size() <= 0)
            return null;

        com.didi.hawiinav.route.data.RouteData routeData = new com.didi.hawiinav.route.data.RouteData(travelRoute.routeParams, 0);
        for (LatLng point : travelRoute.points) {
            routeData.points.add(NavDebugLog.toGeoPoint(point));
        }
        // A null route id is stored as an empty string.
        routeData.setRouteId(travelRoute.routeId == null ? "" : travelRoute.routeId);
        routeData.routeType = 1;
        List segments = travelRoute.segments;
        if (segments != null && segments.size() > 0) {
            // Segments are flattened into triples of start index, end index and level: segments
            // (0,10,1) and (10,25,3) give [0,10,1,10,25,3], and the same values are appended to
            // trafficIndexes.
            ArrayList<Integer> segmentData = new ArrayList<Integer>();
            ArrayList<RouteSegment> routeSegments = new ArrayList<RouteSegment>();
            for (int i = 0; i < segments.size(); i++) {
                TravelSegment segment = (TravelSegment) segments.get(i);
                segmentData.add(Integer.valueOf(segment.startIndex));
                segmentData.add(Integer.valueOf(segment.endIndex));
                segmentData.add(Integer.valueOf(segment.level));
                GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(segment.position);
                // Each RouteSegment gets only the segment's position converted to a GeoPoint.
                RouteSegment routeSegment = new RouteSegment();
                routeSegment.point = geoPoint;
                routeSegments.add(routeSegment);
            }
            routeData.segmentData = segmentData;
            routeData.trafficIndexes.addAll(segmentData);
            routeData.routeSegments = routeSegments;
        }
        com.didi.hawiinav.route.data.RouteSection start = new com.didi.hawiinav.route.data.RouteSection();
        // The early return guarantees at least one point, so index 0 and the last index exist;
        // with a single point, start and end share it.
        start.point = routeData.points.get(0);
        routeData.setStartPoint(start);
        com.didi.hawiinav.route.data.RouteSection end = new com.didi.hawiinav.route.data.RouteSection();
        end.point = routeData.points.get(routeData.points.size() - 1);
        routeData.setEndPoint(end);
        com.didi.hawiinav.route.data.RouteSection section = new com.didi.hawiinav.route.data.RouteSection();
        section.setEndIndex(travelRoute.points.size() - 1);
        RouteOptions options = new RouteOptions();
        options.limit = 60;
        section.setOptions(options);
        return new NavigationPlanDescriptor(routeData);
    }

    /**
     * Converts engine points for listeners and returns null for a null or empty input. Null points
     * and failed conversions are skipped, so the result can be shorter than the input, even empty.
     */
    private ArrayList<LatLng> toLatLngList(ArrayList<GeoPoint> geoPoints) {
        if (geoPoints == null) {
            return null;
        }

        int size = geoPoints.size();
        if (size <= 0) {
            return null;
        }

        ArrayList<LatLng> result = new ArrayList<LatLng>();

        for (int i = 0; i < size; i++) {
            GeoPoint coord = geoPoints.get(i);
            if (coord != null) {
                LatLng point = NaviWrapperState.toLatLng(coord);
                if (point != null) {
                    result.add(point);
                }
            }
        }
        return result;
    }

    private void initialize(Context context)
    {
        // Keeps the application context, which outlives an Activity and is used later to load lane
        // assets.
        appContext = context.getApplicationContext();
        // Bound explicitly to the application's main Looper, unlike uiHandler, which takes the
        // constructing thread's Looper.
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        // From here on, engine events reach listeners only through eventListener and uiHandler.
        naviEngine.setEventListener(eventListener);
        ImageHelper.init(context);
        if(context != null) {
            NetUtil.init(context.getApplicationContext());
        }
        // These NavDebugLog fields are static, so each new manager overwrites values shared with
        // any other instance.
        NavDebugLog.lastUpdateTime = 0;
        NavDebugLog.deviceId = NaviWrapperState.getDeviceId(context);
        NavDebugLog.appVersion = NavDebugLog.getAppVersion(context);
        NavDebugLog.systemVersion = NavDebugLog.getSystemVersion(context);

        // Created once per manager, and only when no config exists yet.
        if (routeConfig == null)
            routeConfig = new com.didi.hawiinav.outer.json.RouteConfig(null);
    }

    /**
     * Processes parsed traffic segments against the current route and posts the result as code
     * 1025. Without a current route id the call is dropped, before routePoints is updated. The
     * handler repeats the route id check before delivering.
     */
    private void sendTrafficUpdate(ArrayList<RouteSegment> segments, byte[] data)
    {
        if (naviRouteCurrent == null  || naviRouteCurrent.getRouteId() == null)
        {
            return;
        }

        // ArrayList.clone copies the list but not its elements, and a null segment list throws
        // here.
        routePoints = (ArrayList<RouteSegment>)segments.clone();
        if(trafficProcessor == null){
            trafficProcessor = new TrafficProcessor();
        }
        TrafficProcessor.TrafficResult trafficResult = trafficProcessor.process(naviRouteCurrent, segments);
        // A result without a traffic level is not posted, and the current route is checked again
        // after processing.
        if (trafficResult == null || trafficResult.trafficLevel == null
        || naviRouteCurrent == null || naviRouteCurrent.getRouteId() == null) {
            return;
        }
        Message message = uiHandler.obtainMessage();
        message.obj = trafficResult;
        message.what = 1025;
        uiHandler.sendMessage(message);
    }


    private long currentTime()
    {
        return SystemClock.uptimeMillis();
    }

    public void onSessionEvent(String session, int eventType, String eventInfo)
    {
    }

    /**
     * Resets both routes and all per-route state; it does not stop the engine, and the traffic
     * processor is kept.
     */
    public void clearRoute()
    {
        NavDebugLog.log("clearRoute");
        NavLog.log("navsdk", "clearRoute naviRouteOrinal=null");
        this.naviRouteOriginal = null;
        this.naviRouteCurrent = null;
        if (trafficEvents != null)
            trafficEvents.clear();
        segmentIndex = 0;
        this.lastLocation = null;
        legIndex = 0;
        trafficUpdated = false;
    }

    void setDataListener(NavListener listener)
    {
        dataListener = listener;
    }

    void setPrimaryListener(NavigationListener listener)
    {
        primaryListener = listener;
    }

    public void setSecondaryListener(NavigationListener listener)
    {
        secondaryListener = listener;
    }

    /**
     * A null route is ignored and leaves all state unchanged. With isWrongRoute true only the
     * current route is replaced, so the original survives a reroute. Per-route counters and
     * trafficUpdated are reset, and the engine is not started here, so startNavi must follow.
     */
    public void setRoute(NavigationPlanDescriptor route, boolean isWrongRoute)
    {
        NavDebugLog.log("setRoute route:" + (route == null) + " isOffRoute:" +  isWrongRoute);
        NavLog.log("navsdk", "setRoute naviRouteOrinal:" + route);
        if (route == null)
            return;
        if(!isWrongRoute){
            naviRouteOriginal = route.routeData;
        }
        this.naviRouteCurrent = route.routeData;
        if (trafficEvents != null)
            trafficEvents.clear();
        segmentIndex = 0;
        this.lastLocation = null;
        legIndex = 0;
        trafficUpdated = false;
        this.routeStartTime = this.currentTime();
        this.naviStartTime = this.currentTime();
    }

    public void setAppKey(String appKey)
    {
        NavDebugLog.appKey = appKey;
    }

    /**
     * Builds a lane asset name from lowercased characters: lane A with direction B gives
     * lane_a_b.png, direction 0 gives lane_a.png, and a bus lane gives lane_a_bus.png, ignoring
     * the direction.
     */
    private String laneImageName(char lane, char direction, boolean isBus)
    {
        StringBuffer buffer = new StringBuffer("lane_");
        buffer.append(String.valueOf(lane).toLowerCase());
        if (isBus)
            buffer.append("_bus.png");
        else
        {
            if (direction != '0')
            {
                buffer.append("_");
                buffer.append(String.valueOf(direction).toLowerCase());
            }
            buffer.append(".png");
        }
        return buffer.toString();
    }

    /** The line style the current route is drawn in: its route type; 0 without a route. */
    public int getRouteStyle() {
        return naviRouteCurrent != null ? naviRouteCurrent.routeType : 0;
    }

    /**
     * Hands a broadcast to the TTS player; it does nothing when no player is set or the broadcast
     * is null.
     */
    public void playVoiceBroadcast(VoiceBroadcast broadcast)
    {
        if (ttsPlayer == null || broadcast == null)
            return;
        String text = broadcast.text;
        // Only priority 1 broadcasts get the bundled start audio path; every other priority is
        // sent with a null audio URL.
        String audio = broadcast.priority == 1 ? "navi/" + "nav_start.wav" : null;
        if (!useFullWidthComma)
            text = text.replace("[p0]", "\uff0c");
        SpeechText speechText = new SpeechText();
        speechText.id = broadcast.id;
        speechText.text = text;
        speechText.audioUrl = audio;
        speechText.priority = broadcast.priority;
        speechText.voiceType = broadcast.voiceType;
        ttsPlayer.textToSpeech(speechText);
    }

    /**
     * Loads one processed bitmap per lane. The result is null when lanes or directions are null or
     * their lengths differ. A missing image falls back to the default lane image of the same bus
     * kind, and a slot stays null if that also fails.
     */
    public Bitmap[] buildLaneBitmaps(char[] lanes, char[] directions, char[] bus)
    {
        if (lanes == null || directions == null)
            return null;
        int count = lanes.length;
        if (directions.length != count)
            return null;

        Bitmap[] bitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++)
        {
            boolean bBus;
            try
            {
                // A null or shorter bus array throws here; the catch treats that lane as a non-bus
                // lane.
                bBus = bus[i] == '1';
            }
            catch (Exception exception)
            {
                bBus = false;
            }
            String imagePath = this.laneImageName(lanes[i], directions[i], bBus);
            bitmaps[i] = NavDebugLog.loadBitmap(appContext, imagePath, false);
            if (bitmaps[i] != null)
            {
                bitmaps[i] = ImageHelper.process(bitmaps[i]);
            }
            else
            {
                if (bBus)
                    bitmaps[i] = NavDebugLog.loadBitmap(appContext, "lane_d_bus.png", false);
                else
                    bitmaps[i] = NavDebugLog.loadBitmap(appContext, "lane_d.png", false);
                if (bitmaps[i] != null)
                    bitmaps[i] = ImageHelper.process(bitmaps[i]);
            }
        }
        return bitmaps;
    }

    public void handleRawData(byte[] data)
    {
        // A null parse result stops here; otherwise the parser's routes list, filled by this
        // parse, goes to sendTrafficUpdate.
        byte[] newData = jsonParser.parseResponse(data);
        if (newData == null)
            return;
        this.sendTrafficUpdate(jsonParser.routes, newData);
    }

    public void startNavi()
    {
        NavDebugLog.log("startNavi");
        // Without a current route the start fails and is reported, and the start times are left
        // unchanged.
        if (this.naviRouteCurrent == null) {
            NavEventTracker.reportNavStartFail("NavigationEasyManager:this.naviRouteCurrent == null");
            return;
        }
        naviEngine.start(naviRouteCurrent);
        this.routeStartTime = this.currentTime();
        this.naviStartTime = this.currentTime();
    }

    public void stopNavi()
    {
        NavDebugLog.log("stopNavi");
        naviEngine.stop();
    }

    /**
     * Parses the current route id as a long. A missing route, a null id or a non-numeric id all
     * give 0; for example 12345 gives 12345 and abc gives 0, so 0 cannot tell these cases apart.
     */
    public long getCurrentRouteId()
    {
        if (this.naviRouteCurrent != null)
        {
            try
            {
                return Long.valueOf(this.naviRouteCurrent.getRouteId());
            }
            catch(Exception exception)
            {
                NavDebugLog.log("getCurrentRouteId exception routeId:" + this.naviRouteCurrent.getRouteId());
            }
        }
        else
        {
            NavDebugLog.log("getCurrentRouteId null");
        }
        return 0;
    }

    public void setArrivedDestination()
    {
        NavLog.log("navsdk", "set boArrivedDestination=true");
        // Static flag, so it is shared by every manager instance.
        NaviWrapperState.arrivedDestination = true;
    }

    public void reportNaviEvent(GpsPoint location, int type, String msg)
    {
        // Copies the GPS fix into a NavLocation and feeds it to the engine, which may in turn call
        // back the adapter.
        NavLocation navLocation = new NavLocation();
        navLocation.latitude = location.getLatitude();
        navLocation.longitude = location.getLongitude();
        navLocation.bearing = location.bearing;
        navLocation.altitude = location.altitude;
        navLocation.accuracy = location.accuracy;
        navLocation.speed = location.getSpeed();
        naviEngine.addEvent(navLocation);
    }

    public ArrayList<RouteSegment> getRoutePoints()
    {
        return routePoints;
    }

	/**
	 * Pixel sizes of the side and middle lane slots and of their height, computed once by
	 * loadLaneResources from the device density.
	 */
	private int sideLaneWidth;
	private int middleLaneWidth;
	private int laneHeight;
	/**
	 * Last value passed to onRoadEvent.
	 */
	private int status;

	/**
	 * Set after the first load even if some backgrounds failed, so a failed background is not
	 * retried.
	 */
	private boolean laneResourcesLoaded = false;
	private Bitmap laneBgLeft;
	private Bitmap laneBgMiddle;
	private Bitmap laneBgRight;

	/**
	 * Needs a context; the first successful call fixes the slot sizes at 35, 32 and 44 dp and
	 * renders the three nine-patch backgrounds to exactly those sizes.
	 */
	private void loadLaneResources(Context context){
		if (context == null) return;
		if (laneResourcesLoaded) return;

		sideLaneWidth = dpToPx(context, 35);
		middleLaneWidth = dpToPx(context,32);
		laneHeight = dpToPx(context, 44);

		laneBgLeft = this.loadLaneBitmap(context, "lane_bg_left.9.png", sideLaneWidth, laneHeight);
		laneBgRight = this.loadLaneBitmap(context, "lane_bg_right.9.png", sideLaneWidth, laneHeight);
		laneBgMiddle = this.loadLaneBitmap(context, "lane_bg_middle.9.png", middleLaneWidth, laneHeight);

		laneResourcesLoaded = true;
	}

	/**
	 * Draws lane icons side by side onto their backgrounds; a null or empty array gives null.
	 * Example: 4 lanes at density 2 give slot widths 70, 64, 64 and 70, so a 268 px wide bitmap.
	 */
	private Bitmap concatLaneBitmaps(Bitmap[] bitmaps) {
		if(bitmaps == null || bitmaps.length < 1) return null;

		int totalWidth = 0;
		int bitmapCount = bitmaps.length;
		for(int i = 0; i < bitmapCount; i++){
			// The first and last lanes use the side width; with a single lane both conditions
			// hold, but it is counted once.
			if(i == 0 || i == bitmapCount-1){
				totalWidth += sideLaneWidth;
			}else{
				totalWidth += middleLaneWidth;
			}
		}

		Bitmap resultBitmap = Bitmap.createBitmap(totalWidth, laneHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);

		int xOffset = 0;
		for(int i = 0; i < bitmapCount; i++){
			// bg
			if(i == 0){
				if(laneBgLeft != null){
					canvas.drawBitmap(laneBgLeft, xOffset, 0, null);
				}
			}else if(i == bitmapCount-1){
				if(laneBgRight != null) {
					canvas.drawBitmap(laneBgRight, xOffset, 0, null);
				}
			}else{
				if(laneBgMiddle != null){
					canvas.drawBitmap(laneBgMiddle, xOffset, 0, null);
				}
			}
			// lane
			if(bitmaps[i] != null){
				// Each lane icon is drawn 4 px below the slot's top edge, at the slot's left edge.
				canvas.drawBitmap(bitmaps[i], xOffset, 4, null);
			}
			if(i == 0 || i == bitmapCount-1){
				xOffset += sideLaneWidth;
			}else{
				xOffset += middleLaneWidth;
			}
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return resultBitmap;
	}

	/**
	 * Composes a lane picture from LaneInfo. It returns null unless text is non-empty and subText
	 * is non-empty and of the same length. Lane resources must be loaded before buildLaneBitmaps
	 * and concatLaneBitmaps use the slot sizes.
	 */
	private Bitmap buildLaneBitmap(LaneInfo laneInfo)
	{
		if(laneInfo == null) return null;
		if(laneInfo.text != null && laneInfo.text.length() != 0 && laneInfo.subText != null) {
			if(laneInfo.subText.length() == 0) return null;

			int laneLength = laneInfo.text.length();
			if(laneInfo.subText.length() != laneLength) return null;

			char[] lanes = laneInfo.text.toCharArray();
			char[] subLanes = "".toCharArray();
			if(laneInfo.subText != null && laneInfo.subText.length() > 0) {
				subLanes = laneInfo.subText.toCharArray();
			}
			// busFlags is used as given; buildLaneBitmaps treats lanes beyond its length as
			// non-bus.
			char[] busLanes = laneInfo.busFlags.toCharArray();
			loadLaneResources(appContext);
			Bitmap[] bitmaps = buildLaneBitmaps(lanes, subLanes, busLanes);

			// Any exception while drawing, such as a zero slot width when no context was
			// available, yields a null picture instead of failing the lane message.
			try {
				return concatLaneBitmaps(bitmaps);
			}catch (Exception ce){
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * Renders a drawable asset stretched to the given size; a null name, null context or missing
	 * asset returns null.
	 */
	private Bitmap loadLaneBitmap(Context context, String laneResource, int width, int height) {
		if (laneResource == null) return null;
		if (context == null) return null;
		Drawable drawable = NavDebugLog.loadDrawable(context, laneResource);
		if (drawable == null) return null;

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		return bitmap;
	}

	/**
	 * Rounds to the nearest pixel: 35 dp at density 1.5 gives 52.5 plus 0.5, truncated to 53.
	 */
	private int dpToPx(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}



    private com.didi.navi.outer.json.RouteDownloadCallback navConfig = null;

    /**
     * Assigned in initialize and bound to the application's main Looper.
     */
    private Handler mainHandler = null;
}
