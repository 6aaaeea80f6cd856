/*
 * Turns location fixes into turn-by-turn car guidance: each fix becomes a GpsPoint, is matched by
 * the NavigationWrapper2 engine, and the resulting match state and guide info are compared with
 * cached last* fields so that mostly changed items are pushed to the GuidanceEventListener. When
 * the engine reports leaving the route (setMode2), a way-out timestamp is recorded and a reroute
 * is requested from the NavEventListener; success swaps the route through resetRoute and
 * attachEngine, failure waits on a ConnectionWatcher to retry. Pass points are tracked through
 * RouteData's passed index and a RouteTracker that takes over during GPS gaps. startNav or
 * startNavigation must run first to set the route, prepare the engine and register for locations,
 * and stopNav2 tears that down; the exiting and exited flags block fix handling in between.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteDestinations.DestinationInfo;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.GpsLocation;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NaviVoiceInfo;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both callback interfaces registered on the engine in prepareEngine, attachEngine and
 * updateRouteEngine, so engine events such as crossings, cameras, lanes, way-out, pass points and
 * arrival come back into this class.
 */
public class CarNavEngine implements GuidanceViewCallback, NavViewController {
    /**
     * Static result of the latest matchLocation or matchWithoutAngle call, overwritten on every
     * fix that reaches the engine, including fixes whose matchedPoint is null and are then
     * dropped.
     */
    public static GuidanceResult routeGuidance;
    /** The guidance of the last fix matched, with the fix; null before the first. */
    public static GuidanceResult lastResult;
    /**
     * Route being guided; set by startNav, setNavRoute and resetRoute and nulled by stopNav2. Most
     * UI callbacks are skipped while it is null because they need its route id.
     */
    private RouteData currentRoute;
    private NavigationWrapper2 engine;
    private RouteProducer routeProducer;
    private NavEventListener recomputer;
    private GuidanceEventListener uiListener;
    /**
     * Set by stopNav2 and cleared by setNavRoute and startNav; while true, onLocation and
     * handleLocationEvent2 drop fixes and reroute callbacks return early.
     */
    private boolean exiting = false;

    private boolean navStarted = false;
    /**
     * Match state last accepted by updateNavState; the next fix is compared with it to decide
     * whether anything changed. Cleared on route reset and stop so the next fix counts as new.
     */
    private MatchResult2 lastState;
    /**
     * Guide info cached from the last matched fix whose guide key was non-zero, or the first guide
     * seen; the change checks for icon, names, distance and speed limit compare against it.
     */
    private GuideInfo lastGuide;
    /**
     * Sign info of the last matched fix, passed to passPointTracker.update after each live fix.
     */
    private CameraInfo lastMatch;
    /**
     * Signboard currently shown, or null when none; compared by equals so an unchanged board is
     * not shown again.
     */
    private RouteStatus lastStatus;
    /**
     * Read by resetRoute, which shows a notice or warning for the old route when these are set,
     * and then cleared there.
     */
    private CameraInfo routeStartMatch;
    private CameraInfo routeEndMatch;
    /**
     * Over-speed latch: onOverSpeed fires once when speed first exceeds the limit, and
     * showTollInfo once when it drops back, instead of on every fix.
     */
    private boolean overSpeed;
    /**
     * Passed with every onUpdateTurnIcon call; set by setTurnIconData and may be null until then.
     */
    private long[] turnIconData;

    /**
     * Last raw fix from onLocation or the start location; selectRoute and the location-monitor
     * tick replay it with a refreshed time when no new GPS arrives.
     */
    private GpsLocation lastLocation;
    /**
     * Last fix handed to handleLocationEvent2, replays included; stored even when the fix is not
     * matched so a reroute or continueRoute can replay it on the new route.
     */
    private GpsLocation lastPosition;
    /**
     * Set by handleArrival and cleared when a route is (re)set; while true, fixes are dropped.
     */
    private boolean exited;
    /**
     * Time in ms when off-route was reported, or -1 when on route; volatile so a write on one
     * thread is visible to isWayOut on another.
     */
    private volatile long wayOutStartTime = -1;
    /**
     * Length of the off-route window: isWayOut turns false this many ms after setMode2 even if
     * nothing resets the start time.
     */
    private static final long wayOutTimeoutMs = NavConfig.getWayoutRequestTimeout();
    /**
     * True while a reroute request is outstanding, so doWayOutSearch does not send a second one.
     */
    private boolean recomputing;

    /**
     * Zero-length array used only as the monitor for the block that sends left distance and left
     * time together.
     */
    private byte[] routeLock = new byte[0];

    private RouteSelectListener searchListener = null;

    private NavigationOverlay navOptions = null;

    /** 最近一次定位匹配生成的引导状态 */
    private MatchResult2 currentState = null;

    /**
     * Action type last sent to onUpdateTurnIcon from handleLocationEvent2; -1 at start so the
     * first icon is always sent.
     */
    private int lastTurnIcon = -1;

    /**
     * Navigation type last reported through matchLocation's out array; a change fires the matching
     * onEnterNavigationType callback. stopNav2 sets it back to 0.
     */
    private int navigationType = 0;

    private NavConfig2 navContext;
    private RouteTracker passPointTracker;
    /**
     * Rescheduled on every onLocation; if no fix arrives before it fires, tryHandlePassPoint(1)
     * lets the tracker take over.
     */
    private TimeoutTimer gpsMonitor;
    /**
     * Receives each mode from setMode; its state provider plays a voice tip through the UI
     * listener and returns the broadcast result.
     */
    private StateChangeDebouncer voiceMonitor;
    /**
     * Created only when the config has a Context; every use null-checks it. Its ticks replay
     * lastLocation during startNavigation.
     */
    private LocationMonitor locationMonitor;
    /**
     * Main-looper handler; monitor ticks post here so handleLocationEvent2 runs on the main thread
     * for replays.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, fixes are matched with matchWithoutAngle and the bearing is not used; set from
     * forceGps after a successful startNavigation.
     */
    private boolean noGpsAngle = false;
    /**
     * Created by startRecompute after a reroute cannot be sent or fails; its onConnected retries
     * doWayOutSearch with wayOutCode. Stopped when the car rejoins the route.
     */
    private ConnectionWatcher rerouteTimer;

    /**
     * Builds the helpers only; there is no engine or route until startNav, so route-dependent
     * calls before that are no-ops or return defaults.
     */
    public CarNavEngine(NavConfig2 navContext) {
        this.navContext = navContext;

        passPointTracker = new RouteTracker();

        gpsMonitor = new TimeoutTimer(new TimeoutTimer.TimeoutListener() {
            @Override
            public void onTimeout() {
                tryHandlePassPoint(1);
            }
        });

        voiceMonitor = new StateChangeDebouncer(new StateChangeDebouncer.StateProvider() {
            @Override
            public int getState() {
                // With no UI listener the provider reports state 1; otherwise the listener's
                // broadcast result becomes the state.
                if (uiListener == null) {
                    return 1;
                } else {
                    // A TtsFactory serves as the NaviVoiceInfo here, carrying tip text 2 at type 0
                    // and priority 0.
                    NaviVoiceInfo info = new TtsFactory();
                    info.type = 0;
                    info.priority = 0;
                    info.text = NavConfig2.getTipText(2);
                    return uiListener.onVoiceBroadcast(info);
                }
            }
        });

        // Without a Context, locationMonitor stays null and startNavigation skips the tick
        // replays.
        Context context = navContext.getContext();
        if (context != null) {
            locationMonitor = new LocationMonitor(context);
        }
    }

    /**
     * Trigger mode of the latest setMode2, reused when the ConnectionWatcher or refreshGuidance
     * retries the search.
     */
    int wayOutCode = -1;
    /**
     * Whether the UI was last told the car is near a road; error 30009 from a search flips it to
     * false and notifyNearRoad flips it back.
     */
    boolean nearRoad = true;

    /**
     * Returns true when the pass-point tracker consumed the event. Inactive tracker: false. While
     * smoothing, trigger 2 stops it and true is returned either way. Not smoothing: any trigger
     * but 2 starts smoothing from lastState and returns true, while trigger 2 falls through to
     * false so setMode can report GPS status. Called with 1 by the GPS timeout and with the mode
     * by setMode.
     */
    private boolean tryHandlePassPoint(int trigger) {
        if (!passPointTracker.isActive()) {
            return false;
        }
        if (passPointTracker.isSmoothing()) {
            if (trigger == 2) {
                passPointTracker.stop();
            }
            return true;
        }
        if (trigger != 2) {
            // For each GpsLocation the tracker supplies, the processor runs the full match
            // pipeline as a forced trigger-1 fix and returns the lastState it produced.
            passPointTracker.start(lastState, new RouteTracker.MatchProcessor() {
                @Override
                public MatchResult2 match(GpsLocation gps) {
                    handleLocationEvent2(gps, 1, true);
                    return lastState;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns setPassedNext's result, or 0 with no route, no engine, another mode, or in MANUAL
     * mode a busy engine. checkPassPoint reads 2 as the pass points of the route done and 1 as the
     * whole route done. In AUTO mode it advances without waiting for the engine to be idle.
     */
    private int advancePassPoint() {
        if (currentRoute == null) {
            return 0;
        }
        if (null == engine) {
            return 0;
        } else {
            if (NavMode.mode == NavMode.MANUAL) {
                if (!engine.isIdle()) {
                    return 0;
                }
                int nextState = currentRoute.setPassedNext();
                // The logged index is passedIndex + 1, so a passed index of 0 on a route with 3
                // pass points logs 1/3.
                NavDebugLog.log(String.format("PassPointStatus: setPassedNext %d/%d", currentRoute.getPassedIndex()+1, currentRoute.getPassPointCount()));
                return nextState;
            } else if (NavMode.mode == NavMode.AUTO) {
                engine.isIdle();
                int nextState = currentRoute.setPassedNext();
                NavDebugLog.log(String.format("sPassPointStatus: etPassedNext %d/%d", currentRoute.getPassedIndex()+1, currentRoute.getPassPointCount()));
                return nextState;
            }
            return 0;
        }
    }

    /**
     * True only inside the window after setMode2. With a timeout of, say, 20000 ms and a start at
     * t, a check at t + 5000 is true and at t + 20000 is false; -1 means not off-route.
     */
    private boolean isWayOut() {
        return wayOutStartTime != -1 && System.currentTimeMillis() - wayOutStartTime < wayOutTimeoutMs;
    }

    /**
     * Network state gates the reroute retry in refreshGuidance.
     */
    private boolean isContextReady() {
        return navContext.isNetworkEnabled();
    }

    /**
     * Sends only on the false-to-true transition, so repeated calls send nothing while nearRoad is
     * already true.
     */
    private void notifyNearRoad() {
        if (!nearRoad) {
            nearRoad = true;
            uiListener.onNearRoad(true);
        }
    }

    public void setRecomputer(NavEventListener c) {
        recomputer = c;
    }

    public void setRouteProducer(RouteProducer producer) {
        this.routeProducer = producer;
    }

    /**
     * The argument must actually be a GuidanceEventListener or the cast throws ClassCastException.
     */
    public void setUiListener(NavListener2 callback) {
        this.uiListener = (GuidanceEventListener)callback;
    }

    public void setSearchListener(RouteSelectListener listener) {
        searchListener = listener;
    }

    public void setNavOptions(NavigationOverlay options) {
        navOptions = options;
    }

    /**
     * No-op unless inside the off-route window. Stops any pending watcher, then sends a reroute
     * request when none is in flight and the recomputer exists and is idle, telling the UI it
     * started; otherwise startRecompute reports failure and waits for connectivity to retry.
     */
    private void doWayOutSearch(int triggerMode) {
        NavDebugLog.log("doWayOutSearch 1 mIsWayOut:" + isWayOut());

        if (!isWayOut()) {
            return;
        }

        if (null != rerouteTimer) {
            rerouteTimer.stop();
        }

        if (!recomputing && recomputer != null && !recomputer.isBusy()) {
            recomputing = true;
            NavDebugLog.log("stopNav() mIsWayOut = false; mIsRecompute=false");

            // The callback outlives this call; each handler rechecks exiting, exited and the
            // engine because navigation may have stopped or arrived before the answer comes.
            recomputer.requestReroute(triggerMode, new NavEvent() {
                @Override
                public void onSearchFailure() {
                    // Cleared before the exit check so a later way-out can send a new request even
                    // after a stop.
                    recomputing = false;
                    NavDebugLog.log("onSearchFailure() mIsRecompute=" + recomputing);

                    if (exiting || exited) {
                        return;
                    }
                    // A failure during active guidance is retried once the connection watcher
                    // reports a connection.
                    startRecompute();
                }

                @Override
                public GpsLocation getCurrentLocation() {
                    return routeProducer == null ? null : routeProducer.getCurrentLocation();
                }

                @Override
                public void onSearchSuccess(RouteData journey, int current) {
                    // Results arriving after stop or arrival, with no engine, or with an empty
                    // point list are dropped.
                    if (exiting || exited || engine == null || journey == null || journey.points == null || journey.points.isEmpty()) {
                        return;
                    }

                    // resetRoute clears cached state and resumes the engine before the new route
                    // is attached with mode 2.
                    resetRoute(journey);
                    attachEngine(journey, 2);

                    //重新规划完成，通知UI外部，可以显示了
                    if (uiListener != null) {
                        uiListener.onRecomputeRouteFinished(true);
                    }

                    if (routeProducer == null) {
                        return;
                    }
                    // Replays the last fix so the car is placed on the new route at once rather
                    // than waiting for the next GPS.
                    if (lastPosition != null) {
                        dispatchLocation(lastPosition, 0, true);
                    }
                    //如果重规划之前已有导航信息显示，则无需重置过程点状态。
                    if (lastState == null || !lastState.inNaviRoad) {
                        GpsLocation gps = routeProducer.getStartLocation(journey);
                        if (gps != null) {
                            dispatchLocation(gps, 1, true);
                        }
                    }
                }

                @Override
                public int getRecentlyPassPointIndex() {
                    // Because resetRoute clears lastState, this reports -1 until a fix has been
                    // matched on the current route.
                    if (lastState == null) {
                        return -1;
                    } else {
                        return getPassPointIndex();
                    }
                }

                @Override
                public void onSearchError(int errcode) {
                    // Error 30009 while nearRoad is true flips it to false and notifies the UI
                    // once; other codes are ignored here.
                    if (errcode == 30009 && nearRoad) {
                        nearRoad = false;
                        uiListener.onNearRoad(false);
                    }
                }
            });

            // Started is reported only when a request was actually sent.
            if (uiListener != null) {
                uiListener.onRecomputeRouteStarted();
            }
        }
        else {
            // Reached when a request is in flight, the recomputer is busy or missing; handled as a
            // failure.
            startRecompute();
        }
    }

    /**
     * Reports the reroute as failed and replaces rerouteTimer with a new watcher; doWayOutSearch
     * stops the previous one before reaching here.
     */
    private void startRecompute() {
        if (null != uiListener) {
            uiListener.onRecomputeRouteFinished(false);
        }

        rerouteTimer = new ConnectionWatcher(navContext, new ConnectionWatcher.ConnectionListener() {
            @Override
            public void onConnected() {
                doWayOutSearch(wayOutCode);
            }
        });
    }

    /** 重置可复用的UI元素的状态 */
    private void resetRoute(RouteData journey) {
        // With a listener and an old route, clears displays keyed to the old route id before the
        // route is swapped.
        if (uiListener != null && currentRoute != null) {
            uiListener.hideWarning(currentRoute.getRouteId());
            uiListener.hideCrossingEnlargement(currentRoute.getRouteId());
            uiListener.hideNotice(currentRoute.getRouteId());
            uiListener.hideSignboard(currentRoute.getRouteId());
            uiListener.hideCameraInfo(currentRoute.getRouteId());
            // Same call checkSpeedLimit makes when speed drops back under the limit.
            uiListener.showTollInfo(currentRoute.getRouteId());

            if (routeEndMatch != null) {
                uiListener.showNotice(currentRoute.getRouteId());
            }
            if (routeStartMatch != null) {
                uiListener.showWarning(currentRoute.getRouteId());
            }
        }
        // Resets the off-route window and reroute flag, so the next on-road fix does not run the
        // way-out exit path.
        overSpeed = false;
        wayOutStartTime = -1;
        NavDebugLog.log("resetStatus() mIsWayOut = " + isWayOut());
        recomputing = false;
        NavDebugLog.log("resetStatus() mIsRecompute=" + recomputing);
        routeEndMatch = null;
        routeStartMatch = null;
        // With these caches null, the next fix passes updateNavState's change check and every item
        // is resent.
        lastState = null;
        lastGuide = null;
        lastMatch = null;
        lastStatus = null;

        if (currentRoute != null) {
            // Carries over the count of pass points still ahead. Example: old route with 5 pass
            // points and passed index 2 leaves 3 ahead; a new route with 4 gets passed index 4 - 3
            // = 1. A new route with 2 would get -1.
            int prevPointCount = currentRoute.getPassPointCount() - currentRoute.getPassedIndex();
            this.currentRoute = journey;
            this.currentRoute.setPassedIndex(journey.getPassPointCount() - prevPointCount);
        } else {
            this.currentRoute = journey;
        }
        NavDebugLog.log(String.format("PassPointStatus:  %d/%d", currentRoute.getPassedIndex()+1, currentRoute.getPassPointCount()));

        // The tracker is pointed at the new route before any fix is replayed onto it.
        passPointTracker.setRoute(journey);
        // Cleared so fixes are handled again after an arrival.
        exited = false;

        if (null != engine) {
            // Pairs with the pause in handleArrival.
            engine.resume();
        }
    }

    /**
     * Sets exiting first so outstanding reroute callbacks and fixes bail out. Stops the producer,
     * cancels the reroute, clears the engine's match state and drops the reference, then resets
     * cached state; a later startNav must set everything up again.
     */
    public void stopNav2() {
        exiting = true;

        if (routeProducer != null) {
            routeProducer.stop();
            routeProducer = null;
        }

        wayOutStartTime = -1;
        recomputing = false;
        NavDebugLog.log("stopNav() mIsWayOut = false; mIsRecompute=false");

        if (recomputer != null) {
            recomputer.cancel();
            recomputer = null;
        }

        passPointTracker.stop();

        if (engine != null) {
            engine.clearMatchState();
        }
        if (engine != null) {
            engine = null;
        }

        lastPosition = null;
        lastState = null;
        lastGuide = null;
        lastMatch = null;
        lastStatus = null;
        navStarted = false;
        noGpsAngle = false;

        // Stopped only if running.
        if (locationMonitor != null && locationMonitor.isRunning()) {
            locationMonitor.stop();
        }

        currentRoute = null;

        navigationType = 0;
    }


    /**
     * Reuses the route's own NavigationWrapper2 if it carries one, else keeps the current engine,
     * else creates and resets a new one. It then stops any current navigation and re-registers
     * this class as listener and map config. startNav calls it before attachEngine.
     */
    private void prepareEngine() {
        if (currentRoute != null && currentRoute.getNavEngine() != null && currentRoute.getNavEngine() instanceof NavigationWrapper2) {
            engine = (NavigationWrapper2) currentRoute.getNavEngine();
        }

        if (engine == null) {
            engine = new NavigationWrapper2(navContext, this);
            engine.reset();
        }
        engine.stopNavigation();
        engine.setEventListener(this);
        engine.setDisplayListener(this);
        engine.setMapConfig(navContext);
    }

    /**
     * Refresh the ui with the cached information.
     */
    public void refreshGuidance() {
        // Replays cached guidance to the UI; needs a listener, a matched state and a route.
        if (uiListener != null && lastState != null && currentRoute != null) {
            try {
                if (lastGuide != null) {
                    // Unlike updateNavState, this ActionInfo also carries turnType from the guide
                    // key.
                    ActionInfo info = new ActionInfo();
                    info.turnType = lastGuide.guideKey;
                    info.distance = lastGuide.distance;
                    info.pointIndex = lastGuide.pointIndex;
                    info.roadType = lastGuide.actionType;
                    info.actionLength = lastGuide.actionLength;
                    uiListener.onUpdateTurnIcon(currentRoute.getRouteId(), lastGuide.actionType, turnIconData);

                    uiListener.onUpdateRoadSigns(currentRoute.getRouteId(), lastGuide.nextRoadName);

                    if (lastGuide.routeLeftDistance <= 0) {//如果剩余距离小于等于0，说明到达终点了，置行程结束标记
                        NavLog.log("navsdk", "reRefreshUI set boArrivedDestination=true");
                        NaviWrapperState.arrivedDestination = true;
                    }

                    uiListener.onUpdateRouteLeftDistance(currentRoute.getRouteId(), lastGuide.routeLeftDistance);
                    uiListener.onUpdateSegmentLeftDistance(currentRoute.getRouteId(), lastGuide.segmentLeftDistance);
                    uiListener.onRouteEvent(currentRoute.getRouteId(), lastState, info, true);
                    NavLog.log("GangAoTai CarNavEngine reRefreshUI()");
                } else {
                    uiListener.onRouteEvent(currentRoute.getRouteId(), lastState, null, true);
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
            if (lastStatus != null) {
                uiListener.showSignboard(currentRoute.getRouteId(), lastStatus);
            } else {
                uiListener.hideSignboard(currentRoute.getRouteId());
            }
        }
        // While off-route, retries the search on refresh when a watcher exists and is enabled and
        // the network is on.
        if (isWayOut() && null != rerouteTimer && rerouteTimer.isEnabled() && isContextReady()) {
            doWayOutSearch(wayOutCode);
        }
    }

    /** 通知外部替换路线，概览模式下忽略 */
    public void notifyReplaceRoute(int routeIdx, String routeId) {
        if (navOptions != null && navOptions.overviewMode) {
            return;
        }
        if (searchListener != null) {
            searchListener.onSearchReplaceRoute(routeIdx, routeId);
        }
    }

    /**
     * For drivers route selection.
     */
    public void selectRoute(long routeId, List<Long> routeIds) {
        // Ignored in overview mode. Switches only when the id differs from the current route; the
        // current id must parse as a number.
        if (navOptions != null && navOptions.overviewMode) {
            return;
        }
        if (null != currentRoute && routeId != Long.valueOf(currentRoute.getRouteId())) {
            NavigationPlanDescriptor plan = getRouteItem(routeId);
            if (plan != null && plan.routeData != null) {
                setNavRoute(plan.routeData);

                // 切换路线时，由于没有新的GPS数据，故会导致地图上的车标不刷新，这里重发一次上一次的GPS数据。
                if (lastLocation != null) {
                    // Time is refreshed before the replay, which runs as a forced trigger-0 fix.
                    lastLocation.time = System.currentTimeMillis();
                    handleLocationEvent2(lastLocation, 0, true);
                }
            }
        }

        // The listener is told about the selection even when no switch happened, for example same
        // id or no plan found.
        if (searchListener != null) {
            searchListener.onSelectRoute(routeId, routeIds);
        }
    }

    private int getPassPointIndex() {
        if (null != currentRoute) {
            return currentRoute.getPassedIndex();
        } else {
            return -1;
        }
    }

    /**
     * 切换当前导航路线
     *
     * @param journey
     * @return 始终返回false
     */
    public boolean setNavRoute(RouteData journey) {
        // Before the swap, reads the engine's matched point on the new route and publishes it as
        // the global car position. The E6 values divide by 1e6, so 39900000 becomes 39.9.
        if (null != engine) {
            RGGPSPoint_t point_t = engine.getRouteGpsPoint(Long.parseLong(journey.getRouteId()));
            if (point_t != null) {
                RGMapRoutePoint_t routeMapPos = point_t.getRouteMapPos();
                RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                GeoPoint point = CoordinateUtils.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                LatLng from = new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
                NavLog.d("dana", "NavigationOverlay-updateDynamicLine Idx="+routeMapPos.getCoorIdx()+" gps=" + from.toString());
                // navVersion is set to the matched coordinate index.
                NavigationGlobal.navVersion=(routeMapPos.getCoorIdx());
                NavigationGlobal.setCarPos(point);
            }
        }
        // Unlike resetRoute, the passed index of the new route is kept as it is.
        currentRoute = journey;

        NavDebugLog.log(String.format("PassPointStatus: setNavRoute %d/%d",
                currentRoute.getPassedIndex()+1, currentRoute.getPassPointCount()));

        passPointTracker.setRoute(journey);

        if (recomputer != null) {
            recomputer.setRoute(currentRoute);
        }

        NavigationWrapper2 engine = this.engine;
        exited = false;
        exiting = false;
        // Seeds the UI from the engine or route totals before the start location is matched.
        initOutData2();
        if (null != routeProducer) {
            GpsLocation gps = routeProducer.getStartLocation(journey);
            if (null != gps) {
                GpsPoint gpsPoint = new GpsPoint();
                gpsPoint.source = 0;
                gpsPoint.point = new GeoPoint((int) (gps.latitude * 1E6), (int) (gps.longitude * 1E6));
                gpsPoint.accuracy = gps.accuracy;
                gpsPoint.direction = gps.bearing;
                gpsPoint.speed = gps.speed;
                gpsPoint.timestamp = (long) (gps.time / 1.0E3);
                gpsPoint.trigger = 0;
                // The start location is dispatched forced, so it is matched as trigger 1.
                dispatchLocation(gps, 1, true);
            }
        }
        return false;
    }

    /**
     * Same steps as a reroute success but with mode 0 and no finished notice. Returns false when
     * stopped, arrived, without an engine or with an empty route; true otherwise, even when no
     * producer exists to supply locations.
     */
    public boolean continueRoute(RouteData journey) {
        if (exiting || exited || engine == null || journey == null || journey.points == null || journey.points.isEmpty()) {
            return false;
        }

        resetRoute(journey);
        attachEngine(journey, 0);

        if (routeProducer == null) {
            return true;
        }
        if (lastPosition != null) {
            dispatchLocation(lastPosition, 0, true);
        }
        //如果重规划之前已有导航信息显示，则无需重置过程点状态。
        if (lastState == null || !lastState.inNaviRoad) {
            GpsLocation gps = routeProducer.getStartLocation(journey);
            if (gps != null) {
                dispatchLocation(gps, 1, true);
            }
        }
        return true;
    }

    /**
     * A route carrying its own NavigationWrapper2 replaces the engine and the listeners are
     * re-registered, without startRoute; otherwise the current engine, which must exist, starts
     * the route. startNav passes 0 or 1, continueRoute 0, and a reroute 2.
     */
    private void attachEngine(RouteData journey, int mode) {
        if (journey != null) {
            if(journey.getNavEngine() != null && journey.getNavEngine() instanceof NavigationWrapper2){
                engine = (NavigationWrapper2)journey.getNavEngine();
                engine.setEventListener(this);
                engine.setDisplayListener(this);
                engine.setMapConfig(navContext);
            }
            else{
                engine.startRoute(journey, mode);
            }
        }
    }

    /** 强制发送或真实定位源时以触发类型1处理，否则为0 */
    private void dispatchLocation(GpsLocation gps, int trigger, boolean forceSend) {
        // isReal holds when forced or when the producer is in mode 1. onLocation is unforced, so
        // with producer mode 0 the fix goes in as trigger 0 and with mode 1 as trigger 1.
        // Exceptions are logged, not rethrown.
        try {
            boolean isReal = false;
            if (forceSend || routeProducer != null && routeProducer.getMode() == 1) {
                isReal = true;
            }
            handleLocationEvent2(gps, isReal ? 1 : 0, forceSend);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * Returns false when the on-road flag, junction id and distance to junction all equal the
     * cached state; then only onRouteStateChanged is sent with the old state. Example: cached J1
     * at 120 and new J1 at 120 gives false; new J1 at 100 stores the state and returns true.
     */
    private boolean updateNavState(MatchResult2 state, GuideInfo guide, boolean forced) {

        //不偏航，junctionId相同并且distance2Junction相同,更新UI-line
        if (lastState != null && state.inNaviRoad == lastState.inNaviRoad) {
            if (lastState.junctionId != null && state.junctionId != null && lastState.junctionId.equals(state.junctionId)
                    && lastState.distanceToJunction == state.distanceToJunction) {
                if (uiListener != null && currentRoute != null) {
                    uiListener.onRouteStateChanged(currentRoute.getRouteId(), lastState, forced);
                }
                return false;
            }

            // This branch repeats the junction id and distance checks of the branch above, so it is
            // reached only when that first check did not match.
            if (state.inNaviRoad && lastState.junctionId != null && state.junctionId != null
                    && lastState.junctionId.equals(state.junctionId) && lastState.distanceToJunction == state.distanceToJunction) {
                if (uiListener != null && currentRoute != null) {
                    uiListener.onRouteStateChanged(currentRoute.getRouteId(), lastState, forced);
                }
                return false;
            }
        }

        // Stored before the guide is picked, so the on-road check below reads the new state.
        lastState = state;

        // A guide is used when present and either nothing is cached or its key is non-zero.
        if (guide != null && (lastGuide == null || guide.guideKey != 0)) {
            ActionInfo info = null;
            ActionInfo actionInfo = new ActionInfo();
            // On road, action info comes from the new guide; off road it falls back to the cached
            // guide; with neither, info stays null.
            if (lastState != null && lastState.inNaviRoad) {
                actionInfo.distance = guide.distance;
                actionInfo.pointIndex = guide.pointIndex;
                actionInfo.roadType = guide.actionType;
                actionInfo.actionLength = guide.actionLength;
                info = actionInfo;
            } else if (lastGuide != null) {
                actionInfo.distance = lastGuide.distance;
                actionInfo.pointIndex = lastGuide.pointIndex;
                actionInfo.roadType = lastGuide.actionType;
                // Reassigns only the local, not lastGuide.
                guide = lastGuide;
                actionInfo.actionLength = guide.actionLength;
                info = actionInfo;
            }

            if (uiListener != null && currentRoute != null) {
                uiListener.onRouteEvent(currentRoute.getRouteId(), lastState, info, forced);
            }
            return true;
        }

        // No usable guide: the event is sent with null action info.
        if (uiListener != null && currentRoute != null) {
            uiListener.onRouteEvent(currentRoute.getRouteId(), lastState, null, forced);
        }
        return true;
    }

    /**
     * Speed is scaled by 3.6 and 1.05 and rounded: 20 gives 75.6, rounded to 76. That value goes
     * to setCameraCount and is compared with the limit.
     */
    private void checkSpeedLimit(GuideInfo guide) {
        int curSpeedKmp = Math.round(((lastState == null) ? 0.0f : lastState.speed) * 3.6f * 1.05f);
        if (uiListener != null && curSpeedKmp >= 0) {
            uiListener.setCameraCount(curSpeedKmp);
        }

        // On road with a non-zero guide, the new guide is used and the sign shown when its limit
        // changed; otherwise the cached guide decides.
        if (lastState != null && lastState.inNaviRoad && guide != null && guide.guideKey != 0) {
            if (currentRoute != null && (lastGuide == null || lastGuide.speedLimit != guide.speedLimit) && uiListener != null) {
                uiListener.showRoadSign(currentRoute.getRouteId(), guide.speedLimit);
            }
        } else {
            guide = lastGuide;
        }
        // Over when the limit is positive and speed exceeds it; cleared when the limit is 0 or
        // below or speed is at or under it. With limit 60, speed 61 sets the latch and 60 clears
        // it.
        if (guide != null) {
            if (overSpeed) {
                if (guide.speedLimit <= 0 || curSpeedKmp <= guide.speedLimit) {
                    overSpeed = false;
                    if (uiListener != null && currentRoute != null) {
                        uiListener.showTollInfo(currentRoute.getRouteId());
                        return;
                    }
                }
            } else {
                if (guide.speedLimit > 0 && curSpeedKmp > guide.speedLimit) {
                    overSpeed = true;
                    if (uiListener != null && currentRoute != null) {
                        uiListener.onOverSpeed(currentRoute.getRouteId());
                    }
                }
            }
        }
    }

    /** 更新道路名称，空名称或"no"替换为无名路 */
    private void updateRoadNames(GuideInfo guide) {
        // For action types 60, 61 and 62 the next road name becomes the destination name, or tip
        // text 1 when the destination has no name.
        if (guide.actionType == 60 || guide.actionType == 61 || guide.actionType == 62) {
            guide.nextRoadName = currentRoute != null && currentRoute.getEndPoint() != null
                    && !StringUtil.isEmpty(currentRoute.getEndPoint().name)
                    ? currentRoute.getEndPoint().name : NavConfig2.getTipText(1);
        }
        // An empty name or the literal "no" is replaced.
        if (StringUtil.isEmpty(guide.currentRoadName) || guide.currentRoadName.compareTo("no") == 0) {
            guide.currentRoadName = "无名路";
        }
        if (StringUtil.isEmpty(guide.nextRoadName) || guide.nextRoadName.compareTo("no") == 0) {
            guide.nextRoadName = "无名路";
        }
        // Sent only when the name differs from the cached guide; handleLocationEvent2 updates
        // lastGuide after this call, so the comparison is with the previous guide.
        if (!StringUtil.isEmpty(guide.nextRoadName)
                && (lastGuide == null || StringUtil.isEmpty(lastGuide.nextRoadName) || !lastGuide.nextRoadName.equals(guide.nextRoadName))
                && uiListener != null && currentRoute != null) {
            uiListener.onUpdateRoadSigns(currentRoute.getRouteId(), guide.nextRoadName);
        }
        if (!StringUtil.isEmpty(guide.currentRoadName)
                && (lastGuide == null || StringUtil.isEmpty(lastGuide.currentRoadName) || !lastGuide.currentRoadName.equals(guide.currentRoadName))
                && uiListener != null && currentRoute != null) {
            uiListener.onUpdateCurrentRoadName(currentRoute.getRouteId(), guide.currentRoadName);
        }
    }

    /** 将定位交给引导引擎匹配，并把结果分发给UI */
    private void handleLocationEvent2(GpsLocation gps, int trigger, boolean forced) {
        // Main fix pipeline: convert, match, report type changes, build the state, diff it through
        // updateNavState, check speed, and when on road update way-out, guide items and signboard.
        if (exiting || this.exited) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }
        // Stored before the engine check so a later reroute can replay this fix even if it is not
        // matched.
        this.lastPosition = gps;
        GpsPoint gpsPoint = new GpsPoint();
        gpsPoint.source = 0;
        // Degrees become truncated E6 integers (39.9123456 gives 39912345) and the ms time becomes
        // seconds (12345678 gives 12345).
        gpsPoint.point = new GeoPoint((int) (gps.latitude * 1E6), (int) (gps.longitude * 1E6));
        gpsPoint.accuracy = gps.accuracy;
        gpsPoint.direction = gps.bearing;
        gpsPoint.speed = gps.speed;
        gpsPoint.timestamp = (long) (gps.time / 1.0E3);
        gpsPoint.trigger = trigger;
        if (engine == null) {
            NavLog.log("mNavEngine == null");
            return;
        }
        // One-element out parameter for matchLocation; matchWithoutAngle leaves it at 0.
        int[] navType = {0};
        if (noGpsAngle) {
            routeGuidance = engine.matchWithoutAngle(gpsPoint);
            NavLog.d("navsdk", "checkroute----handleLocationEvent this.noGpsAngle");
        } else {
            routeGuidance = engine.matchLocation(gpsPoint, navType);
        }
        // Unmatched fixes stop here, leaving all cached state and UI unchanged.
        if (routeGuidance == null || routeGuidance.matchedPoint == null) {
            NavLog.log("routeGuidance == null || routeGuidance.matchedPoint == null");
            return;
        }
        // Each callback receives the previous type before navigationType is updated.
        if (navigationType != navType[0]) {
            switch (navType[0]) {
                case 0:
                    if (uiListener != null) {
                        uiListener.onEnterNavigationType0(navigationType);
                    }
                    break;
                case 1:
                    if (uiListener != null) {
                        uiListener.onEnterNavigationType1(navigationType);
                    }
                    break;
                case 2:
                    if (uiListener != null) {
                        uiListener.onEnterNavigationType2(navigationType);
                    }
                    break;
                default:
                    HWLog.error(1, "CarEngine", "Unknown navigationType " + navType[0]);
                    break;
            }
            navigationType = navType[0];
        }
        MatchResult2 state = new MatchResult2();
        currentState = state;
        state.point = gpsPoint.point;
        state.direction = gpsPoint.direction;
        // On road means a segment index of 0 or more.
        state.inNaviRoad = routeGuidance.matchedPoint.segmentIndex >= 0;
        state.junctionId = routeGuidance.matchedPoint.junctionId;
        state.matchType = routeGuidance.matchedPoint.matchType;
        // distanceToJunction is copied only when no guide is cached or the cached key is non-zero;
        // otherwise it keeps its default, which feeds updateNavState's comparison.
        if (lastGuide == null || lastGuide.guideKey != 0) {
            state.distanceToJunction = routeGuidance.matchedPoint.distanceToJunction;
        }
        state.timestamp = gps.time;
        state.speed = gpsPoint.speed;
        if (state.inNaviRoad) {
            state.segmentIndex = routeGuidance.matchedPoint.segmentIndex;
        } else if (lastState != null) {
            state.segmentIndex = lastState.segmentIndex;
        }
        try {
            // For an unchanged state, the speed is copied onto the cached state so checkSpeedLimit
            // sees it, and the guide and sign updates are skipped.
            if (!updateNavState(state, routeGuidance.guideInfo, forced)) {
                if (lastState != null) {
                    lastState.speed = state.speed;
                }
                checkSpeedLimit(routeGuidance.guideInfo);
                return;
            }
            checkSpeedLimit(routeGuidance.guideInfo);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        // Only on-road fixes go on to the way-out and guide updates.
        if (lastState == null || !lastState.inNaviRoad) {
            return;
        }
        // Rejoining the road inside the window ends off-route: cancels the request, stops the
        // watcher and reports the reroute finished.
        if (isWayOut()) {
            wayOutStartTime = -1;
            NavDebugLog.log("handleLocationEvent() mIsWayOut = " + isWayOut());
            recomputing = false;
            NavDebugLog.log("handleLocationEvent() mIsRecompute=" + recomputing);
            if (recomputer != null) {
                recomputer.cancel();
            }
            if (rerouteTimer != null) {
                rerouteTimer.stop();
            }
            if (uiListener != null) {
                uiListener.onRecomputeRouteFinished(true);
            }
        }
        GuideInfo guide = routeGuidance.guideInfo;
        // Guides with key 0 skip icon, name and distance updates.
        if (guide != null && guide.guideKey != 0) {
            // Sent when the action type differs from the cached guide or from the last icon sent
            // here.
            if ((lastGuide == null || lastGuide.actionType != guide.actionType || lastTurnIcon != guide.actionType)
                    && uiListener != null && currentRoute != null) {
                uiListener.onUpdateTurnIcon(currentRoute.getRouteId(), guide.actionType, turnIconData);
                lastTurnIcon = guide.actionType;
            }
            updateRoadNames(guide);
            if ((lastGuide == null || lastGuide.segmentLeftDistance != guide.segmentLeftDistance)
                    && uiListener != null && currentRoute != null) {
                uiListener.onUpdateSegmentLeftDistance(currentRoute.getRouteId(), guide.segmentLeftDistance);
            }
            if (currentRoute != null && uiListener != null && guide != null && routeLock != null) {
                // Left distance and left time are sent together under routeLock.
                synchronized (routeLock) {
                    uiListener.onUpdateRouteLeftDistance(currentRoute.getRouteId(), guide.routeLeftDistance);
                    uiListener.onRoadEvent(currentRoute.getRouteId(), guide.leftTime);
                    HWLog.info(1, "hw",
                            "GangAoTai CarNavEngine:handleLocationEvent:onUpdateLeftTime:timeRemain: "
                            + guide.leftTime);
                }
            }
        }
        // A guide with key 0 does not replace the cached guide once one exists; a null guide
        // leaves the cached guide as it is.
        if (guide != null && (lastGuide == null || guide.guideKey != 0)) {
            lastGuide = guide;
        }
        RouteStatus status = null;
        // signInfo is read without a null check, so the engine must supply it for every matched
        // fix.
        lastMatch = routeGuidance.signInfo;
        // Sign types 5 and 2 produce a signboard; any other type hides one if it was shown.
        if (lastMatch.type != 5 && lastMatch.type != 2) {
            if (uiListener != null && currentRoute != null && lastStatus != null) {
                uiListener.hideSignboard(currentRoute.getRouteId());
            }
        } else {
            status = new RouteStatus();
            status.type = lastMatch.type;
            status.content = lastMatch.content;
            if (uiListener != null && currentRoute != null && !status.equals(lastStatus)) {
                uiListener.showSignboard(currentRoute.getRouteId(), status);
            }
        }
        // Null when no board, so a following non-board fix does not hide again.
        lastStatus = status;
    }

    /**
     * Seeds the UI for a new route from the engine, with route fallbacks: time is etaMinutes * 60
     * (25 gives 1500), distance the route distance, turn icon 1, road name "无名路" unless longer
     * than one character, segment distance 0. Needs listener, route and engine.
     */
    private void initOutData2() {
        if (null != uiListener && null != currentRoute && engine != null) {
            RouteGuidanceJniWrapper.GuidanceInfo guardInfo = engine.getGuideInfo();
            if (null != guardInfo && guardInfo.timeToDestination > 0) {
                uiListener.onRoadEvent(currentRoute.getRouteId(), guardInfo.timeToDestination);
                NavLog.log("navsdk", "CarNavEngine:initOutData:onUpdateLeftTime:timeRemain: " + guardInfo.timeToDestination);
            } else {
                uiListener.onRoadEvent(currentRoute.getRouteId(), currentRoute.etaMinutes * 60);
                NavLog.log("navsdk", "CarNavEngine:initOutData(guardInfo != null && guardInfo.leftTime > 0):onUpdateLeftTime:timeRemain: " + (currentRoute.etaMinutes * 60));
            }
            if (null != guardInfo && guardInfo.distanceToDestination > 0) {
                uiListener.onUpdateRouteLeftDistance(currentRoute.getRouteId(), guardInfo.distanceToDestination);
            } else {
                uiListener.onUpdateRouteLeftDistance(currentRoute.getRouteId(), currentRoute.distance);
            }

            if (null != guardInfo && guardInfo.intersection > 0) {
                uiListener.onUpdateTurnIcon(currentRoute.getRouteId(), guardInfo.intersection, turnIconData);
            } else {
                uiListener.onUpdateTurnIcon(currentRoute.getRouteId(), 1, turnIconData);
            }

            if (null != guardInfo && null != guardInfo.outRoadName && guardInfo.outRoadName.length() > 1) {
                uiListener.onUpdateRoadSigns(currentRoute.getRouteId(), guardInfo.outRoadName);
            } else {
                uiListener.onUpdateRoadSigns(currentRoute.getRouteId(), "无名路");
            }

            if (null != guardInfo && guardInfo.distanceToIntersection > 0) {
                uiListener.onUpdateSegmentLeftDistance(currentRoute.getRouteId(), guardInfo.distanceToIntersection);
            } else {
                uiListener.onUpdateSegmentLeftDistance(currentRoute.getRouteId(), 0);
            }

            uiListener.hideCrossingEnlargement(currentRoute.getRouteId());
            uiListener.hideNotice(currentRoute.getRouteId());
            uiListener.hideWarning(currentRoute.getRouteId());
        }
    }

    /**
     * Engine setters below are synchronized on this instance and do nothing without an engine.
     */
    public synchronized void setGpsMode(int mode) {
        if (null != engine) {
            engine.setRouteMode(mode);
        }
    }

    public synchronized void setNavMode(int mode) {
        if (null != engine) {
            engine.setGuideMode(mode);
        }
    }

    public synchronized void switchToRouteId(long routeID) {
        if (null != engine) {
            engine.setCurrentRouteId(routeID);
        }
    }

    public synchronized void applyRouteId(long routeID) {
        if (null != engine) {
            engine.switchRoute(routeID);
        }
    }

    /**
     * Adopts the route's own engine if it carries one, then either sets the current route id or
     * switches to it; the route id must parse as a long.
     */
    public synchronized void updateRouteEngine(RouteData journey, boolean useCurrentRoute) {
        if (journey != null) {
            if (journey.getNavEngine() != null && journey.getNavEngine() instanceof NavigationWrapper2) {
                engine = (NavigationWrapper2) journey.getNavEngine();
                engine.setEventListener(this);
                engine.setDisplayListener(this);
                engine.setMapConfig(navContext);
            }
            if (useCurrentRoute) {
                switchToRouteId(Long.valueOf(journey.getRouteId()).longValue());
            } else {
                applyRouteId(Long.valueOf(journey.getRouteId()).longValue());
            }
        }
    }

    /**
     * Query methods below return false, -1, 0 or null when there is no engine.
     */
    public boolean hasRoute(long routeID) {
        if (null != engine) {
            return engine.isRouteReady(routeID);
        }
        return false;
    }

    public int getSegmentIndex(long routeID) {
        if (null != engine) {
            return engine.getRouteStatus(routeID);
        }
        return -1;
    }

    public synchronized void feedGpsData(byte[] data, int offset, int length) {
        if (null != engine) {
            engine.feedDataRange(data, offset, length);
        }
    }

    /**
     * Returns the engine's getRouteDistance for the id, or -1 without an engine.
     */
    public long getRouteTime(long routeId) {
        if (null != engine) {
            return engine.getRouteDistance(routeId);
        }
        return -1;
    }

    public List<RouteGuidanceJniWrapper.MarkerSection> getGuardPoints(long routeId) {
        if (null != engine) {
            return engine.getRouteItems(routeId);
        }
        return null;
    }

    /** Whether the route takes toll roads; false without an engine. */
    public boolean isChargeRoute(long routeId) {
        if (null != engine) {
            return engine.isRouteReady(routeId);
        }
        return false;
    }

    public List<NavigationPlanDescriptor> getRouteItems() {
        if(null != engine) {
            return engine.getAllRoutes();
        }
        return null;
    }

    public NavigationPlanDescriptor getRouteItem(long routeId) {
        if (null != engine) {
            return engine.getRouteById(routeId);
        }
        return null;
    }

    public RouteGuidanceJniWrapper.GuidanceInfo getGuidanceInfo() {
        if (null != engine) {
            return engine.getGuideInfo();
        }
        return null;
    }

    /**
     * Forwards to the engine as notifyOutway(6); no-op without an engine.
     */
    public void setVoiceMode(int voiceMode) {
        if (null != engine) {
            engine.notifyOutway(6);
        }
    }

    /**
     * Display callbacks below forward to the UI listener keyed by the current route id and are
     * skipped without a listener or route.
     */
    @Override
    public void showCrossingImage(Drawable drawable) {
        if (uiListener != null && drawable != null && currentRoute != null) {
            uiListener.onShowCrossingEnlargement(currentRoute.getRouteId(), drawable);
        }
    }

    @Override
    public void hideCrossing() {
        if (uiListener != null && currentRoute != null) {
            uiListener.hideCrossingEnlargement(currentRoute.getRouteId());
        }
    }

    /**
     * Replays the start location as forced with trigger 0; dispatchLocation still matches it as
     * trigger 1 because it is forced.
     */
    @Override
    public void reset() {
        if (routeProducer != null) {
            GpsLocation gps = routeProducer.getStartLocation(currentRoute);
            if (gps != null) {
                dispatchLocation(gps, 0, true);
            }
        }
    }

    /**
     * Live fix entry, registered in startNav. Stores and matches the fix unforced, then updates
     * the pass-point tracker with the state from this fix, and reschedules the GPS timeout so a
     * gap hands over to the tracker.
     */
    @Override
    public void onLocation(GpsLocation gps) {
        if (!navStarted) {
            navStarted = true;
        }

        if (exiting || exited) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }

        if (null != locationMonitor) {
            locationMonitor.onLocationChanged(gps);
        }
        this.lastLocation = gps;
        dispatchLocation(gps, 0, false);
        // Runs after dispatch so the tracker sees the state and sign produced by this fix.
        passPointTracker.update(lastState, lastMatch);
        gpsMonitor.schedule();
    }

    /**
     * Off-route entry: ignored while already inside the window. Records the trigger and start
     * time, clears the engine's match state (engine must exist), then searches.
     */
    @Override
    public void setMode2(int triggerMode) {
        NavDebugLog.log("onWayOut() shouldrun:" + (!isWayOut() || null == rerouteTimer || !rerouteTimer.isEnabled()));

        if (isWayOut()) {
            return;
        }

        wayOutCode = triggerMode;

        NavDebugLog.log("onWayOut() mIsWayOut = true;");
        wayOutStartTime = System.currentTimeMillis();

        engine.clearMatchState();

        if (lastState != null) {
            int segmentIndex = lastState.segmentIndex;
        }

        doWayOutSearch(triggerMode);
    }

    public void setParallelRoad(boolean b, int distance) {
        if (uiListener != null) {
            uiListener.onParallelRoad(b, distance);
        }
    }

    /**
     * Sends road event 1; in AUTO mode also advances the pass point and handles arrival.
     */
    @Override
    public void clearRoute() {
        if (uiListener != null && currentRoute != null) {
            uiListener.onRoadEvent(currentRoute.getRouteId(), 1);
        }

        if (NavMode.mode == NavMode.AUTO) {
            advancePassPoint();
            handleArrival();
        }
    }

    /**
     * Marks arrival so fixes are dropped, stops the producer only in mode 0, notifies the UI and
     * pauses the engine until resetRoute resumes it.
     */
    private void handleArrival() {
        //到达终点。
        exited = true;
        if (routeProducer != null
                && routeProducer.getMode() == 0) {
            if (routeProducer != null) {
                routeProducer.stop();
                routeProducer = null;
            }
        }

        if (uiListener != null && currentRoute != null) {
            uiListener.onNotify(currentRoute.getRouteId());
        }

        if (null != engine) {
            engine.pause();
        }
    }

    @Override
    public void showGuideInfo(LaneInfo arrow) {
        if (uiListener != null) {
            if (arrow != null && currentRoute != null) {
                uiListener.showLaneInfo(currentRoute.getRouteId(), arrow);
            }
        }
    }

    @Override
    public void showCameras(ArrayList<PositionInfo> cameras) {
        if (uiListener != null) {
            if (cameras != null && cameras.size() > 0 && currentRoute != null) {
                uiListener.onShowCamera(currentRoute.getRouteId(), cameras);
            }
        }
    }

    @Override
    public void showCameraInfo(PositionInfo positionInfo) {
        if (uiListener != null && currentRoute != null) {
            uiListener.showCameraAlert(currentRoute.getRouteId(), positionInfo);
        }
    }

    /**
     * Zoom and GPS-state callbacks forward to the listener without needing a route.
     */
    @Override
    public void setZoom(int zoom) {
        if (uiListener != null) {
            uiListener.onTurnEvent(zoom);
        }
    }

    @Override
    public void setVisible(boolean feedbackGpsState) {
        if (uiListener != null) {
            uiListener.onGpsSwitched(feedbackGpsState);
        }
    }

    @Override
    public void showCameraTarget(DestinationInfo info) {
        if (currentRoute == null) {
            return;
        }

        // A pass-point index equal to the pass-point count means the destination: with 3 pass
        // points, index 3 updates the route's ETA and EDA and index 1 updates pass point 1.
        int trafficLightIndex = info.passPointIndex;

        NavEventTracker.reportEtaEdaError(info.eta, info.eda, "hawaii_sdk_nav_etaeda_error");

        if (trafficLightIndex == currentRoute.getPassPointCount()) {
            currentRoute.updateEtaEda(info.eta, info.eda);
        } else {
            currentRoute.updatePassPointEtaEda(trafficLightIndex, info.eta, info.eda);
        }
    }

    @Override
    public void onPassPointPassed(String routeId, int index) {
        // AUTO mode only; index must be in range and ahead of the passed index. With passed index
        // 0 and index 2, advancePassPoint runs once and the UI gets index 2.
        if (NavMode.mode == NavMode.AUTO && currentRoute != null && index >= 0 && index < currentRoute.getPassPointCount()
                && index > currentRoute.getPassedIndex()) {
            advancePassPoint();
            if (uiListener != null && currentRoute != null) {
                uiListener.onPassPassed(routeId, index);
            }
        }
    }

    /**
     * Returns 0 without an engine.
     */
    public int getPassPointIndexOf(long routeId) {
        if (engine != null) {
            // Checks the route given by the routeId argument.
            return engine.checkRoute(routeId);
        }

        return 0;
    }

    public int getCurrentIndex() {
        return getPassPointIndex();
    }

    /**
     * Manual advance: true when the step finished the pass points (2) or the route (1), false
     * otherwise or without a route.
     */
    public boolean checkPassPoint() {
        if (currentRoute == null) {
            return false;
        }

        int ret = advancePassPoint();

        if (ret == 2) {//当前主线的过程点导航完毕
            if (uiListener != null && currentRoute != null) {
                uiListener.onPassPassed(null, getPassPointIndex());
            }
            return true;
        } else if (ret == 1) {//整条路线导航完毕
            handleArrival();
            return true;
        }
        return false;
    }

    public RGGPSPoint_t getRouteGpsPoint(long routeId) {
        if (engine != null) {
            return engine.getRouteGpsPoint(routeId);
        }
        return null;
    }

    /**
     * Cancels any reroute request and, with a listener and route, reports near road.
     */
    @Override
    public void hideAll() {
        if (recomputer != null) {
            recomputer.cancel();
        }

        if (uiListener != null && currentRoute != null) {
            notifyNearRoad();
        }
    }

    public List<Long> getRouteIds() {
        if (engine != null) {
            return engine.getRouteIds();
        }
        return null;
    }

    @Override
    public void release() {
        if (uiListener != null && currentRoute != null) {
            uiListener.hideNotice(currentRoute.getRouteId());
        }
    }

    public void setNavEnabled(boolean enable) {
        if (null != engine) {
            engine.setGuideEnabled(enable);
        }
    }

    /**
     * Returns the listener's broadcast result, or 0 without a listener.
     */
    @Override
    public int findRouteIndex(NaviVoiceInfo ttsFactory) {
        if (uiListener != null) {
            return uiListener.onVoiceBroadcast(ttsFactory);
        }
        return 0;
    }

    public void setTurnIconData(long[] iconD) {
        this.turnIconData = iconD;
    }

    public void onDisplayItemHappen(RGMapRoutePoint_t point_t, String itemId, RGDisplayItemHappenKind kind) {
    }

    public void onHighWayEntry(String entry) {
        NavLog.d("navsdk", "高速入口编号" + entry);
        if (uiListener != null) {
            uiListener.onHighWayEntry(entry);
        }
    }

    public void onHighWayExit(String exit) {
        NavLog.d("navsdk", "高速出口编号" + exit);
        if (uiListener != null) {
            uiListener.onHighWayExit(exit);
        }
    }

    /** 当前路线数据更新后，用最近的定位重新驱动一次引导 */
    public void onRouteDataUpdated(String routeId, ArrayList<RouteSegment> segments, byte[] data) {
        // Ignores updates for other routes. Feeds the data, then replays the producer's last
        // location forced; when the global car position has non-zero coordinates they overwrite
        // the location's latitude and longitude, e.g. 39900000 becomes 39.9.
        if (segments != null && !segments.isEmpty() && engine != null && currentRoute != null && !StringUtil.isEmpty(routeId)) {
            if (!routeId.equals(currentRoute.getRouteId())) {
                return;
            }
            engine.feedData(data);
            if (routeProducer != null) {
                GpsLocation gps = routeProducer.getLocationSource().getLastLocation();
                if (gps != null) {
                    if (NavigationGlobal.carPos.getLatitudeE6() != 0
                            && NavigationGlobal.carPos.getLongitudeE6() != 0) {
                        gps.latitude = NavigationGlobal.carPos.getLatitudeE6() / 1E6;
                        gps.longitude = NavigationGlobal.carPos.getLongitudeE6() / 1E6;
                    }
                    dispatchLocation(gps, 1, true);
                }
            }
        }
    }

    /**
     * Wraps startNav; noGpsAngle is set only on success, but the location monitor is started
     * either way.
     */
    public boolean startNavigation(RouteData journey, boolean forceGps) {
        notifyNearRoad();

        boolean ret = startNav(journey);
        // Cleared again after startNav so arrival starts false whatever startNav returned.
        NaviWrapperState.arrivedDestination = false;
        if (ret){
            noGpsAngle = forceGps;
        }

        if (locationMonitor != null) {
            locationMonitor.start();
            locationMonitor.setTickListener(new LocationMonitor.LocationTickListener() {
                @Override
                public void onTick(long timestamp) {
                    // Ticks replay lastLocation on the main thread as forced trigger-2 fixes with
                    // a fresh time.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lastLocation != null) {
                                lastLocation.time = System.currentTimeMillis();
                                handleLocationEvent2(lastLocation, 2, true);
                            }
                        }
                    });
                }

                @Override
                public void onStatusChanged(int status) {
                }
            });
        }

        return ret;
    }

    /**
     * Needs a listener, producer and route, else tracks an error and returns false. Sets route,
     * tracker and recomputer, prepares and attaches the engine, clears the exit flags, seeds the
     * UI and matches the start location.
     */
    public boolean startNav(RouteData journey) {
        notifyNearRoad();

        NaviWrapperState.arrivedDestination = false;

        if (uiListener == null || null == routeProducer || journey == null) {
            String strErr = "mCallback == null || mProducer == null || route == null";
            NavEventTracker.trackError(strErr);
            return false;
        }

        currentRoute = journey;
        NavDebugLog.log(String.format("PassPointStatus: startNav set %d/%d",
                currentRoute.getPassedIndex()+1, currentRoute.getPassPointCount()));

        passPointTracker.setRoute(journey);

        if (recomputer != null) {
            recomputer.setRoute(currentRoute);
        }

        prepareEngine();
        // Producer mode 1 starts the route in engine mode 0, any other in mode 1.
        attachEngine(journey, routeProducer.getMode() == 1 ? 0 : 1);

        // Cleared before the first dispatch, which handleLocationEvent2 would otherwise drop.
        exited = false;
        exiting = false;

        initOutData2();
        GpsLocation gps = routeProducer.getStartLocation(journey);
        if (null != gps) {
            this.lastLocation = gps;

            GpsPoint gpsPoint = new GpsPoint();
            gpsPoint.source = 0;
            gpsPoint.point = new GeoPoint((int) (gps.latitude * 1E6), (int) (gps.longitude * 1E6));
            gpsPoint.accuracy = gps.accuracy;
            gpsPoint.direction = gps.bearing;
            gpsPoint.speed = gps.speed;
            gpsPoint.timestamp = (long) (gps.time / 1.0E3);
            gpsPoint.trigger = 0;

            // The engine is seeded with the start point before the same fix is matched.
            engine.setGpsPoint(gpsPoint);
            dispatchLocation(gps, 1, true);
        }

        if (null != routeProducer) {
            // Registered after the route and engine are set up, so onLocation fixes arrive against
            // an attached route.
            routeProducer.setLocationListener(this);
        }

        return true;
    }

    @Override
    public void setMode(int mode) {
        // The tracker gets the mode first. Otherwise the debouncer gets it, and mode 1 reports GPS
        // lost while any other reports GPS present; for example mode 1 with an inactive tracker
        // sends onGpsStatusChanged(false).
        if (tryHandlePassPoint(mode)) {
            return;
        }
        voiceMonitor.setState(mode);
        if (1 == mode) {
            if (uiListener == null) {
                return;
            }
            uiListener.onGpsStatusChanged(false);
            return;
        }
        if (uiListener == null) {
            return;
        }
        uiListener.onGpsStatusChanged(true);
    }
}
