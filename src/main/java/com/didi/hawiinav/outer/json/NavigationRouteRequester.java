/*
 * Fetches car routes and traffic status from the routing server and turns the replies into
 * RouteResponse or RouteRawData objects. planRoute, searchWayOut (driven by searchRouteWithRetry),
 * searchRouteByNaviInfo and requestRouteInBackground each build a plan-parameter object, then call
 * fetchRoute, which appends query parameters, or call requestDriverRoute directly.
 * requestDriverRoute either sends the query as a GET or wraps it inside a protobuf POST, depending
 * on the source field of the downloader's DriverRouteParamReq, and hands each non-empty reply to
 * the downloader's onRouteGet. buildPlanParam stores the route type, the two route flags and the
 * extra parameters in fields that later wayout and NaviInfo searches reuse, so those searches
 * carry the preferences of the most recent planRoute call. fetchTrafficEvent separately polls
 * traffic status and asks for events on every third call.
 */
package com.didi.hawiinav.outer.json;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.guidance.EngineParseResult;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.NavErrorReporter;
import com.didi.hawiinav.guidance.NavEvent;
import com.didi.hawiinav.guidance.RouteParams;
import com.didi.hawiinav.guidance.RouteSearchResult;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RouteResponse;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hawiinav.route.data.RouteWayPoint;
import com.didi.hawiinav.travel.RouteRequest;
import com.didi.map.common.utils.ByteUtils;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.common.utils.NetUtil;
import com.didi.map.common.utils.SessionUtil;
import com.didi.map.constant.ServerUrls;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.TravelParam;
import com.didi.navi.core.model.route.RouteNode;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.json.RouteRawData;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

public class NavigationRouteRequester {
    /**
     * Primary callback. getDownloader returns it before fallbackDownloader. Its doParamGet
     * supplies the DriverRouteParamReq whose source chooses between the GET and POST paths, and
     * its onRouteGet receives every non-empty raw reply from requestDriverRoute.
     */
    private RouteDownloadCallback downloader;
    private RouteDownloadCallback fallbackDownloader;
    /**
     * Written by buildPlanParam and passed again as the extra parameter by searchWayOut and
     * searchRouteByNaviInfo.
     */
    private String extraParams;

    /**
     * Filled by setPassPoints. buildPlanParam and searchWayOut convert each entry to a GeoPoint
     * and add it to the plan's points list, dropping entries that convert to null.
     */
    private List<LatLng> passPoints;
    /**
     * Held by reference as given to setGpsPoints. buildPlanParam uses it as the plan's sections
     * when it is non-null.
     */
    private List<GpsPoint> gpsPoints = null;
    /**
     * Most recent background request thread. requestRouteInBackground interrupts it and replaces
     * it with a new one.
     */
    private Thread routeThread;

    /**
     * Set by buildPlanParam to 0 when avoidAreaLimit is true and to 2 otherwise. Until that first
     * call it, avoidHighway and multiRoute keep their defaults of 0 and false, and searchWayOut
     * and searchRouteByNaviInfo send those defaults.
     */
    private int routeType;
    private boolean avoidHighway;
    private boolean multiRoute;
    /**
     * Changed only through setRetryFlag. While true, searchRouteWithRetry stops waiting and
     * returns the response it already has.
     */
    private boolean retryFlag = false;
    /**
     * Cleared by parseDriverRouteResponse after a reply whose ret is 0. While it stays true, POST
     * requests whose search time is not 2, 3, 5 or 6 send event type 0 instead of 2.
     */
    private boolean firstRequest = true;
    /**
     * Millisecond timestamp of the latest POST attempt. requestDriverRoute compares it with
     * lastLightRequestTime to throttle search time 5.
     */
    private long lastRequestTime = 0;
    /**
     * Set only after a search-time-6 POST returns a non-empty body. Its initial 0 gives a very
     * large gap, so the first search-time-5 request is not throttled.
     */
    private long lastLightRequestTime = 0;
    /**
     * Position in the traffic-event cycle kept by buildTrafficStatusRequest: -1 before the first
     * call, then 0, 1 and 2.
     */
    private int trafficEventSeq = -1;
    /**
     * Records whether the latest traffic status request asked for events. fetchTrafficEvent copies
     * it into RouteRawData.enabled.
     */
    private boolean showEvent = true;

    /**
     * Bound to the main looper. searchWayOut posts onWayOutRoute through it so that the callback
     * runs on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Source of the current route's traffic description and route count, and receiver of traffic
     * event bytes. Every use is null-checked, and it is also passed to the parser.
     */
    private final NavigationWrapper_V2 mNavWrapper;

    /**
     * passPoints starts as null and stays null until setPassPoints receives a non-empty list.
     */
    public NavigationRouteRequester(NavigationWrapper_V2 wrapper) {
        this.passPoints = null;
        this.mNavWrapper = wrapper;
    }

    /**
     * Used only by searchRouteByNaviInfo. It builds the non-navigation URL with source 0, signs it
     * through the RouteRequest, requests it with search time 4 and parses the reply with source 0.
     * No query parameters are appended and no status codes are rewritten. It returns null when the
     * parameter object, the downloader, the URL, the start point or the reply body is missing or
     * empty. Exceptions from the request propagate to the caller.
     */
    private EngineParseResult fetchRoute(int routeSearchTiming, NavigationPlanParamWrapperJson naviPlanParam) throws Exception {
        if (naviPlanParam == null || getDownloader() == null) {
            return null;
        }
        String requestUrl = naviPlanParam.getUrl(false, 0);
        if (com.didi.hawaii.utils.TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        RouteRawData routeData = null;
        try {
            RouteRequest dRequest = buildRouteRequest(naviPlanParam);
            if (dRequest == null) {
                return null;
            }
            requestUrl = dRequest.buildSignedRouteUrl(requestUrl);
            NavLog.log("doRouteGet:" + requestUrl);
            // Math.abs(4) is 4. In requestDriverRoute, search time 4 makes the POST path return
            // null at once, so only parameter sources 5 to 8 (the GET path) can return data here.
            routeData = requestDriverRoute(getDownloader().doParamGet(), Math.abs(4), requestUrl, dRequest);
        } catch (Exception e) {
            throw e;
        }
        if (routeData == null || routeData.rawData == null) {
            return null;
        }

        if (routeData.rawData.length == 0) {
            return null;
        }

        return NavigationRouteParserJson.parseCarNavRoute(routeSearchTiming, naviPlanParam, routeData, 0, mNavWrapper);
    }

    private EngineParseResult fetchRoute(int routeSearchTiming, NavigationPlanParamWrapperJson naviPlanParam, boolean isNavi, int source, int passFork) throws Exception {
        return fetchRoute(routeSearchTiming, naviPlanParam, isNavi, source, passFork, null);
    }

    /**
     * Central request builder for planning and wayout searches. It signs the base URL, appends
     * parameters chosen by isNavi and source, sends the request through requestDriverRoute,
     * applies status fixups and parses the reply. It returns null on missing input or an empty
     * reply. It returns a status-only result when the server gave a status but no body. A parsed
     * result has its code filled from the HTTP-level status and carries the raw data. Protobuf
     * parse errors and InterruptedException propagate to the caller.
     */
    private EngineParseResult fetchRoute(int routeSearchTiming, NavigationPlanParamWrapperJson naviPlanParam, boolean isNavi, int source, int passFork, String routeScene) throws Exception {
        if (naviPlanParam == null || getDownloader() == null) {
            NavLog.logCallingStack("navsdk");
            NavErrorReporter.report(null, "search", "param == null || mDownloader == null");
            return null;
        }

        String requestUrl = naviPlanParam.getUrl(isNavi, source);
        if (com.didi.hawaii.utils.TextUtils.isEmpty(requestUrl)) {
            NavLog.logCallingStack("navsdk");
            NavErrorReporter.report(null, "search", "url== null");
            return null;
        }

        // The search time starts at 2 for navigation and 1 otherwise. The two draw-line sources
        // override it with 20001 or 20002, which selects the research base URL in
        // requestDriverRoute, unless a later branch reassigns it. For example, a non-navigation
        // DYNAMIC request ends with rt 5.
        int rt = isNavi ? 2 : 1;
        RouteRawData routeData = null;
        RouteRequest dRequest = buildRouteRequest(naviPlanParam);
        if (NavigationWrapper_V2.ROUTE_REQUEST_TYPE_DRAWLINE == source) {
            rt = 20001;
        } else if (NavigationWrapper_V2.ROUTE_REQUEST_TYPE_DRAWLINE_BICYCLE == source) {
            rt = 20002;
        }
        // The search time is chosen before this null check. A missing start point still yields
        // null before any network call.
        if (dRequest == null)
            return null;

        String finalRequestUrl = dRequest.buildSignedRouteUrl(requestUrl);
        if (!isNavi) {
            // A first request has no position or previous route, so it sends a zero current point
            // and route id 0.
            if (source == NavigationWrapper_V2.ROUTE_REQUEST_TYPE_FIRST) {
                finalRequestUrl += "&curpoint=0,0,0";
                finalRequestUrl += "&lastrouteid=0";

                finalRequestUrl = finalRequestUrl + "&passfork=" + passFork;
            } else if (source == NavigationWrapper_V2.ROUTE_REQUEST_TYPE_DYNAMIC) {
                {
                    // curpoint is the car position in Mercator x,y followed by the matched segment
                    // index, for example "&curpoint=1000,2000,7". It is left out when no car
                    // position is known yet.
                    GeoPoint lastLoc = NavigationGlobal.getCarPos();
                    if (lastLoc != null) {
                        Point mercatorPoint = CoordinateUtils.toMercatorPoint(lastLoc);
                        finalRequestUrl = finalRequestUrl + "&curpoint=" + mercatorPoint.x
                                + "," + mercatorPoint.y + "," + NavigationGlobal.matchedSegmentIndex;
                    }
                }
                if (mNavWrapper != null && mNavWrapper.getCurrentRoute() != null) {
                    // lastrouteid carries the current route's traffic description string, not a
                    // numeric route id.
                    finalRequestUrl = finalRequestUrl + "&lastrouteid=" + mNavWrapper.getCurrentRoute().getTrafficDescription() + "";
                }
                finalRequestUrl = finalRequestUrl + "&passfork=" + passFork;
                if (routeScene != null)
                    finalRequestUrl = finalRequestUrl + "&routescene=" + routeScene;
                // Search time 5 is subject to the 30-second throttle on the POST path in
                // requestDriverRoute.
                rt = 5;
            } else if (source == NavigationWrapper_V2.ROUTE_REQUEST_TYPE_MULTI) {
                {
                    GeoPoint lastLoc = NavigationGlobal.getCarPos();
                    if (lastLoc != null)
                    {
                        Point mercatorPoint = CoordinateUtils.toMercatorPoint(lastLoc);
                        finalRequestUrl = finalRequestUrl + "&curpoint=" + mercatorPoint.x + ","
                                + mercatorPoint.y + "," + NavigationGlobal.matchedSegmentIndex;
                    }
                }
                if (mNavWrapper != null && mNavWrapper.getCurrentRoute() != null) {
                    finalRequestUrl = finalRequestUrl + "&lastrouteid=" + mNavWrapper.getCurrentRoute().getTrafficDescription() + "";
                }
                finalRequestUrl = finalRequestUrl + "&passfork=" + passFork;
                if (routeScene != null)
                    finalRequestUrl = finalRequestUrl + "&routescene=" + routeScene;
                // -5 is passed as Math.abs(rt), so the server sees search time 5 as for DYNAMIC.
                // The raw -5 is still what dumpRouteBytes records, and it never matches the rt==2
                // fixup.
                rt = -5;
            }

        } else {
            // Navigation requests locate the car by the matched (bound) point rather than the raw
            // car position.
            if (source == NavigationWrapper_V2.ROUTE_REQUEST_TYPE_MAIN_SIDE) {
                if (NavigationGlobal.matchedPoint != null) {
                    Point mercatorPoint = CoordinateUtils.toMercatorPoint(NavigationGlobal.matchedPoint);
                    finalRequestUrl = finalRequestUrl + "&curpoint=" + mercatorPoint.x + ","
                            + mercatorPoint.y + "," + NavigationGlobal.matchedSegmentIndex;
                }

                if (mNavWrapper != null && mNavWrapper.getCurrentRoute() != null) {
                    finalRequestUrl = finalRequestUrl + "&lastrouteid="
                            + mNavWrapper.getCurrentRoute().getTrafficDescription() + "";
                }

                rt = 6;
            }

            if (source == NavigationWrapper_V2.ROUTE_REQUEST_TYPE_WAYOUT) {
                if (mNavWrapper != null && mNavWrapper.getCurrentRoute() != null) {
                    finalRequestUrl = finalRequestUrl + "&lastrouteid="
                            + mNavWrapper.getCurrentRoute().getTrafficDescription() + "";
                }
            }

            // This applies to every navigation request whose matched point is known: x,y,segment
            // index,bind index,bind offset, for example "&lastbindpos=1000,2000,7,3,12".
            if (NavigationGlobal.matchedPoint != null) {
                Point mercatorPoint = CoordinateUtils.toMercatorPoint(NavigationGlobal.matchedPoint);
                finalRequestUrl = finalRequestUrl + "&lastbindpos="
                        + mercatorPoint.x + "," + mercatorPoint.y + ","
                        + NavigationGlobal.matchedSegmentIndex + "," + NavigationGlobal.bindIndex + ","
                        + NavigationGlobal.bindOffset;
            }

            finalRequestUrl = finalRequestUrl + "&passfork=" + passFork;
            finalRequestUrl = finalRequestUrl + "&traceid=" + NavigationGlobal.getTraceId();
            // The outway send and receive events are reported in pairs: this send event here, and
            // the receive event after a successful parse.
            NavEventTracker.reportOutwaySendToServer();
        }

        if (NavConfig.isTrafficEventEnabled()) {
            finalRequestUrl += "&trfcevent=1";
        }
        // Epoch seconds plus the global time offset. For example, 1234567 ms with offset 0 gives
        // "&time=1234,0".
        finalRequestUrl = finalRequestUrl + "&time=" + (System.currentTimeMillis() / 1000) + "," + NavigationGlobal.timeOffset;
        if (mNavWrapper != null && mNavWrapper.getCurrentRoute() != null) {
            // Added only when a current route exists, so a first plan has no routecnt.
            finalRequestUrl = finalRequestUrl + "&routecnt=" + mNavWrapper.getAllRouteCount();
        }

        // With sessions enabled, sessionId and seq are attached once and the same URL is sent up
        // to three times.
        if (SessionUtil.isEnabled()) {
            String sid = SessionUtil.getSessionId();
            String seq = SessionUtil.getSeq();
            finalRequestUrl += "&sessionId=" + sid + "&seq=" + seq;
            for (int i = 0; i < 3; i++) {
                NavLog.log("doRouteGet:" + finalRequestUrl);
                routeData = requestDriverRoute(getDownloader().doParamGet(), Math.abs(rt), finalRequestUrl, dRequest);
                // A null reply ends the attempt at once without retrying.
                if (routeData == null)
                    return null;

                // Status 40000 ends the search after a tracker report. Status 40001 sleeps one
                // second and retries. Any other status keeps the reply. If all three attempts get
                // 40001, the third reply is kept and processed below.
                if (routeData.status == 40000) {
                    NavEventTracker.reportSessionNotValid();
                    return null;
                } else if (routeData.status == 40001) {
                    Thread.sleep(1000L);
                } else {
                    break;
                }
            }
        } else {
            // Without sessions there is one attempt. The raw reply is parsed again as
            // DriverOrderRouteRes only to push its event bytes to the wrapper. A parse failure
            // throws out of this method.
            routeData = requestDriverRoute(getDownloader().doParamGet(), Math.abs(rt), finalRequestUrl, dRequest);
            if (null != routeData && routeData.rawData != null) {
                OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(routeData.rawData);
                if (mNavWrapper != null && res != null && res.getEvent() != null) {
                    mNavWrapper.setTrafficEventData(res.getEvent().toByteArray());
                }
            }

        }

        // Only a plain navigation request (rt 2) has status 30011 rewritten to 30012 at this
        // point. Parsed results get the same rewrite below whatever their rt.
        if (2 == rt && routeData != null && routeData.status == 30011) {
            routeData.status = 30012;
        }

        // parseDriverRouteResponse leaves rawData null when ret is nonzero. The status alone is
        // returned so that callers can act on the code.
        if (routeData != null && routeData.rawData == null) {
            return new EngineParseResult(routeData.status, null);
        }

        if (routeData == null || routeData.rawData == null) {
            return null;
        }

        if (routeData.rawData.length == 0) {
            return null;
        }

        dumpRouteBytes(routeData.rawData, rt);

        EngineParseResult nEngineParseRtnInfo = NavigationRouteParserJson.parseCarNavRoute(routeSearchTiming, naviPlanParam, routeData, source, mNavWrapper);
        if (nEngineParseRtnInfo == null)
            return null;

        if (isNavi) {
            NavEventTracker.reportOutwayDataFromServer();
        }
        // The parser's own code wins when it is nonzero. Otherwise the transport status is used.
        // For example, parser code 0 and status 30011 become 30011 and then 30012.
        if (nEngineParseRtnInfo.code == 0) {
            nEngineParseRtnInfo.code = routeData.status;
        }
        if (nEngineParseRtnInfo.code == 30011) {
            nEngineParseRtnInfo.code = 30012;
        }
        // The raw reply is attached so that planRoute can expose it as routeJson.
        nEngineParseRtnInfo.data = routeData;

        if (((RouteSearchResult) nEngineParseRtnInfo.result).routes != null && ((RouteSearchResult) nEngineParseRtnInfo.result).routes.size() > 0) {
            for (RouteData tmp : ((RouteSearchResult) nEngineParseRtnInfo.result).routes) {
                // eta is multiplied by 60 before being reported with eda. Each route in the result
                // is reported separately.
                NavEventTracker.reportEtaEdaError(tmp.eta * 60, tmp.eda, "hawaii_sdk_first_etaeda_error");
            }
        }
        return nEngineParseRtnInfo;
    }

    /**
     * Builds the start description that requestDriverRoute uses as startInfo. It returns null when
     * there is no plan or no start point. The start route's point becomes the location, and the
     * plan's direction, ratio, radius and carNo are copied to direction, speed, accuracy and
     * phone.
     */
    private RouteRequest buildRouteRequest(NavigationPlanParamWrapperJson naviPlanParam) {
        RouteRequest didiRequest = null;
        if (naviPlanParam != null && naviPlanParam.startRoute != null
                && naviPlanParam.startRoute.point != null) {
            LatLng carLatLng = NaviWrapperState.toLatLng(naviPlanParam.startRoute.point);
            float direction = naviPlanParam.direction;

            float carSpeed = naviPlanParam.getRatio();
            int accuracy = naviPlanParam.getRadius();
            // phone holds carNo. For search time 2, requestDriverRoute parses it with Long.valueOf
            // as the last route id, which throws NumberFormatException if it is not numeric.
            String phone = naviPlanParam.carNo;
            didiRequest = new RouteRequest();
            didiRequest.location = carLatLng;
            didiRequest.direction = direction;
            didiRequest.speed = carSpeed;
            didiRequest.accuracy = accuracy;
            didiRequest.phone = phone;
            if (naviPlanParam.waypoints != null && !naviPlanParam.waypoints.isEmpty()) {
                didiRequest.passPoints = new ArrayList<>();
                for (RouteParams passNode : naviPlanParam.waypoints) {
                    HWLog.log(1, "passNodeBug", "add param to didiParam");
                    // Waypoints without route data or without a point are skipped. A non-empty
                    // waypoint list can therefore produce an empty passPoints list.
                    if (passNode != null && passNode.routeData != null && passNode.routeData.point != null) {
                        didiRequest.passPoints.add(NaviWrapperState.toLatLng(passNode.routeData.point));
                    }
                }
            }
        }

        if (naviPlanParam != null && naviPlanParam instanceof NavigationPlanParamWithCallbackJson && didiRequest != null) {
            // Only plans built with a callback, such as the one from searchRouteByNaviInfo, pass
            // their callback through.
            didiRequest.callback = ((NavigationPlanParamWithCallbackJson) naviPlanParam).callback;
        }
        if (didiRequest != null) {
            if (naviPlanParam != null) {
                // This reads naviPlanParam.endRoute, which must be non-null whenever an origin
                // point exists.
                didiRequest.destination = naviPlanParam.endRoute.point;
            }
            // The whole plan object travels with the request as routeData.
            didiRequest.routeData = naviPlanParam;
        }
        return didiRequest;
    }

    /**
     * Converts caller coordinates and options into a plan parameter for the first search, and
     * stores route preferences in fields for later searches. Junction exits become pass nodes. The
     * field passPoints fills the plan's points, and gpsPoints fills its sections.
     */
    public NavigationPlanParamWrapperJson buildPlanParam(LatLng src, LatLng dst, float heading, boolean avoidCongestion, boolean avoidHighways,
                                                         boolean avoidAreaLimit, boolean autoChangeDest, List<LatLng> junctionExitIds, int type, float speed, String extraPassParams) {
        // avoidCongestion is stored in the avoidHighway field and avoidHighways in multiRoute, and
        // the constructor below receives them in that order. searchWayOut and
        // searchRouteByNaviInfo read these same fields.
        this.avoidHighway = avoidCongestion;
        this.multiRoute = avoidHighways;
        this.extraParams = extraPassParams;

        GeoPoint srcPoint = NavDebugLog.toGeoPoint(src);
        GeoPoint dstPoint = NavDebugLog.toGeoPoint(dst);

        RoutePoint origin = new RoutePoint();
        origin.point = srcPoint;

        RoutePoint destination = new RoutePoint();
        destination.point = dstPoint;

        this.routeType = avoidAreaLimit ? 0 : 2;

        List<RouteParams> passNodes = null;
        // Null exits are dropped. A null or empty list leaves passNodes null rather than an empty
        // list.
        if (junctionExitIds != null) {
            int nCount = junctionExitIds.size();
            if (nCount > 0) {
                passNodes = new ArrayList<RouteParams>();
                for (int i = 0; i < nCount; i++) {

                    LatLng passLatLng = junctionExitIds.get(i);
                    if (passLatLng != null) {

                        RoutePoint passNode = new RoutePoint();
                        passNode.point = NavDebugLog.toGeoPoint(passLatLng);
                        passNodes.add(new RouteParams(passNode));
                    }
                }
            }
        }

        NavigationPlanParamWrapperJson searchRoutePoints = new NavigationPlanParamWrapperJson(origin, destination,
                this.routeType, this.avoidHighway, this.multiRoute, 0, "", heading, "", "", 0, autoChangeDest, passNodes, this.extraParams);
        // The type argument is stored as the radius and speed as the ratio. buildRouteRequest
        // later reads them back as accuracy and speed.
        searchRoutePoints.setRadius(type);
        searchRoutePoints.setRatio(speed);
        // Whatever the constructor put in points is discarded, so only the field passPoints
        // decides the points sent.
        searchRoutePoints.points.clear();
        if (this.passPoints != null) {
            for (int i = 0, nCountSrc = this.passPoints.size(); i < nCountSrc; ++i) {
                GeoPoint passPoint = NavDebugLog.toGeoPoint(this.passPoints.get(i));
                if (passPoint != null) {
                    searchRoutePoints.points.add(passPoint);
                }
            }
        }

        if (null != this.gpsPoints)
            searchRoutePoints.sections = this.gpsPoints;

        return searchRoutePoints;
    }

    /**
     * Repeats searchWayOut while timeout is 0 and the reply has code 30009. Every such reply is
     * reported through onRouteSearchCode. The loop stops when that reply already has routes, when
     * the retry flag is set, or when the code changes. Between attempts it waits up to three
     * seconds on the wayout monitor. A nonzero timeout gives exactly one attempt.
     */
    public RouteResponse searchRouteWithRetry(int timeout, RouteData currentRouteData, RouteData destRouteData, NavEvent event, Object wayout, int routeSearchTiming) {
        RouteResponse routeResponse = null;
        while (true) {
            routeResponse = searchWayOut(currentRouteData, destRouteData, event, routeSearchTiming);
            if (timeout == 0 && routeResponse != null && routeResponse.errorCode == 30009) {
                event.onRouteSearchCode(routeResponse.errorCode);
                if (routeResponse.routes != null && routeResponse.routes.size() > 0) {
                    break;
                }

                if(isRetrying()) {
                    break;
                }

                try {
                    NavDebugLog.log("navsdk", "threadid:" + Thread.currentThread().getId());
                    // Object.wait requires the calling thread to hold wayout's monitor, otherwise
                    // it throws IllegalMonitorStateException. A notify on wayout ends the wait
                    // early.
                    wayout.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is restored and the loop continues.
                    Thread.currentThread().interrupt();
                }
            } else
                break;
        }

        // The failure counter is incremented only after the loop, for the final reply.
        if (routeResponse != null && routeResponse.errorCode == 31005) {
            NavEventTracker.onWayOutFailed();
        }
        return routeResponse;
    }

    /**
     * Plans a reroute from the current location to the end point of destRouteData. The waypoints
     * of currentRouteData that are not yet passed are kept, and the request is sent as a
     * navigation search with search timing 9. It returns null on network or parse failure and on
     * unusable result types. It returns a code-only response for 30009 without routes and for
     * 31005. Otherwise it returns the route descriptors and posts the first route to
     * event.onWayOutRoute on the main thread.
     */
    public RouteResponse searchWayOut(RouteData currentRouteData, RouteData destRouteData, NavEvent event, int from) {
        GeoPoint current;
        LocationResult locationResult = event.getLocationResult();
        if (locationResult == null) {
            NavErrorReporter.report(null, "doWayOutSearch_inner", "location == null ");
            String msg = null;
            // Without a location fix, the start point of destRouteData is used when the car
            // position is missing or has a zero latitude or longitude, and the car position is
            // used otherwise. If destRouteData has no start point, the origin stays null.
            if (NavigationGlobal.getCarPos() == null || NavigationGlobal.getCarPos().getLatitudeE6() == 0 || NavigationGlobal.getCarPos().getLongitudeE6() == 0) {
                if (null != destRouteData && null != destRouteData.getStartPoint())
                    current = destRouteData.getStartPoint().point;
                else
                    current = null;
                msg = "LocationResult==null_currentRoute";
            } else {
                current = NavigationGlobal.getCarPos();
                msg = "LocationResult==null_carpos";
            }
            NavDebugLog.report(msg);
            // The substitute location has zero direction, accuracy and speed, so the request sends
            // radius 0 and ratio 0.
            locationResult = new LocationResult();
            locationResult.direction = 0.0f;
            locationResult.accuracy = 0.0f;
            locationResult.speed = 0.0f;
        } else {
            current = NaviWrapperState.toGeoPoint(locationResult.latitude, locationResult.longitude);
        }

        GeoPoint locationCur;
        if (from == NavigationWrapper_V2.ROUTE_REQUEST_TYPE_MAIN_SIDE) {
            // Main/side switching starts from the matched point, even when a raw location exists.
            locationCur = NavigationGlobal.matchedPoint;
        } else {
            locationCur = current;
        }

        RoutePoint origin = new RoutePoint();
        origin.point = locationCur;

        int passIndex = event.getRecentlyPassPointIndex();

        List<RouteParams> passNodes = new ArrayList<>();
        // currentRouteData must be non-null. Its waypoint count drives the loop that follows.
        int iWaySize = currentRouteData.getWayPointCount();
        if (iWaySize > 0) {
            passNodes = new ArrayList<>();
            for (int i = 0; i < iWaySize; i++) {
                HWLog.log(1, "passNodeBug", "iWaySize = " + iWaySize);
                RouteWayPoint knot = currentRouteData.getWayPoint(i);
                // Only waypoints past the most recently passed index are kept. For example,
                // waypoints at indices 3, 8 and 12 with passIndex 8 leave only the one at 12.
                if (knot != null && knot.pointIndex > passIndex) {
                    RoutePoint routeData = new RoutePoint();
                    routeData.point = knot.point;
                    routeData.name = knot.name;
                    RouteParams passNode = new RouteParams(routeData);

                    HWLog.log(1, "passNodeBug", "add pass node to list");
                    passNodes.add(passNode);
                }
            }
        }

        RouteSection destination = destRouteData.getEndPoint();
        // destRouteData must be non-null. The current and destination route ids and passIndex
        // travel with the request.
        RouteWithPasses wayoutRoutePoints = new RouteWithPasses(origin, destination, this.routeType, this.avoidHighway,
                this.multiRoute, 40, "", locationResult.direction, currentRouteData.getRouteId(), destRouteData
                .getRouteId(), passIndex, false, passNodes, this.extraParams);
        wayoutRoutePoints.setRadius((int) locationResult.accuracy);
        wayoutRoutePoints.setRatio(locationResult.speed);

        // Route extra data comes from the current route. The destination key is copied only when
        // destRouteData has destInfo.
        wayoutRoutePoints.setRouteExtra(currentRouteData.routeExtra);
        if (null != destRouteData.destInfo) {
            wayoutRoutePoints.setDestKey(destRouteData.destInfo.destKey);
        }

        wayoutRoutePoints.points.clear();

        List<LatLng> allPass = passPoints;
        if (allPass != null) {
            for (int i = 0, nCountSrc = allPass.size(); i < nCountSrc; ++i) {
                GeoPoint passPoint = NavDebugLog.toGeoPoint(allPass.get(i));
                if (passPoint != null) {
                    wayoutRoutePoints.points.add(passPoint);
                }
            }
        }
        EngineParseResult nEngineParseRtnInfo = null;
        try {
            // Passes 1 as passFork. Exceptions are logged and treated as no result, so the method
            // returns null.
            nEngineParseRtnInfo = fetchRoute(9, wayoutRoutePoints, true, from, 1);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        if (nEngineParseRtnInfo == null) {
            return null;
        }

        RouteSearchResult route = null;
        if (nEngineParseRtnInfo.result != null && nEngineParseRtnInfo.result instanceof RouteSearchResult) {
            route = (RouteSearchResult) nEngineParseRtnInfo.result;
        }
        // A 30009 code with no routes yields a response that holds only the code, which makes
        // searchRouteWithRetry wait and try again.
        if (nEngineParseRtnInfo.code == 30009 && (route == null || route.routes == null || route.routes.size() <= 0)) {
            RouteResponse rs = new RouteResponse();
            rs.errorCode = nEngineParseRtnInfo.code;
            return rs;
        }

        if (nEngineParseRtnInfo.code == 31005){
            RouteResponse rs = new RouteResponse();
            rs.errorCode = nEngineParseRtnInfo.code;
            return rs;
        }
        RouteSearchResult er = (RouteSearchResult) nEngineParseRtnInfo.result;
        RouteResponse response = new RouteResponse();
        if (nEngineParseRtnInfo != null) {
            response.errorMsg = nEngineParseRtnInfo.message;
            response.errorCode = nEngineParseRtnInfo.code;
        }
        if (er == null) {
            return response;
        }

        try {
            // Result type 7 gives an empty route list. Types other than 2 and 6, a null route list
            // or an empty route list give null.
            if (er.resultType == 7) {
                response.routes = new ArrayList<>(0);
                return response;
            }

            if (er.resultType != 2 && er.resultType != 6) {
                return null;
            }

            if (er.routes == null) {
                return null;
            }

            int nRouteSize = er.routes.size();
            if (nRouteSize == 0){
                return null;
            }
            ArrayList<NavigationPlanDescriptor> p = new ArrayList<NavigationPlanDescriptor>(
                    nRouteSize);
            for (int i = 0; i < nRouteSize; i++) {
                RouteData route1 = er.routes.get(i);
                // Null route entries are skipped, so p can be shorter than nRouteSize.
                if (route1 != null)
                    p.add(new NavigationPlanDescriptor(route1));
            }

            final RouteSearchResult finalEr = er;
            final EngineParseResult finalNEngineParseRtnInfo = nEngineParseRtnInfo;
            // The callback gets the first element of the parsed route list, not the first non-null
            // descriptor.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    event.onWayOutRoute(finalEr.routes.get(0), finalNEngineParseRtnInfo.code);
                }
            });
            response.routes = p;
        } catch (Exception e) {

        }

        return response;
    }

    /**
     * First-plan entry point. It builds the plan parameter, which also stores the preference
     * fields, and fetches it as a non-navigation search with timing 4, where action selects the
     * request source. It returns null when fetchRoute gives nothing. Otherwise the response
     * carries the raw reply, the message and the code, and it carries routes only for result types
     * 2 and 7.
     */
    public RouteResponse planRoute(Context context, LatLng src, LatLng dst, float heading, boolean avoidCongestion, boolean avoidHighways,
                                   boolean avoidAreaLimit, boolean autoChangeDest, List<LatLng> junctionExitIds, int type, float speed, String extraParams, int action, int passFork, String routeScene) throws Exception {
        RouteResponse response;
        NavigationPlanParamWrapperJson planParamWrapperJson = null;
        EngineParseResult nEngineParseRtnInfo = null;
        RouteSearchResult er = null;

        planParamWrapperJson = buildPlanParam(src, dst, heading, avoidCongestion, avoidHighways, avoidAreaLimit, autoChangeDest, junctionExitIds, type, speed, extraParams);

        // Exceptions from fetchRoute propagate to the caller.
        nEngineParseRtnInfo = fetchRoute(4, planParamWrapperJson, false, action, passFork, routeScene);
        if (nEngineParseRtnInfo == null) {
            return null;
        }

        er = (RouteSearchResult) nEngineParseRtnInfo.result;
        response = new RouteResponse();
        response.routeJson = nEngineParseRtnInfo.data;
        if (nEngineParseRtnInfo != null) {
            response.errorMsg = nEngineParseRtnInfo.message;
        }
        response.errorCode = nEngineParseRtnInfo.code;

        if (er == null) {
            return response;
        }

        try {
            if (er.resultType == 7) {
                response.routes = new ArrayList<>(0);
                return response;
            }

            // Unlike searchWayOut, a result type other than 2, or a null route list, still returns
            // the response with its code and message.
            if (er.resultType != 2) {
                return response;
            }

            if (er.routes == null) {
                return response;
            }

            int nRouteSize = er.routes.size();
            // An empty route list yields an empty descriptor list, not null.
            ArrayList<NavigationPlanDescriptor> p = new ArrayList<NavigationPlanDescriptor>(
                    nRouteSize);
            for (int i = 0; i < nRouteSize; i++) {
                RouteData route = er.routes.get(i);
                if (route != null)
                    p.add(new NavigationPlanDescriptor(route));
            }

            response.routes = p;
        } catch (Exception e) {
            // A descriptor-building exception is rethrown only when the server gave no message.
            // Otherwise it is logged and the partial response is returned.
            if (TextUtils.isEmpty(response.errorMsg)) {
                throw e;
            } else {
                NavLog.logCrash(e);
            }
        }

        return response;
    }

    /**
     * Re-fetches the route identified by dstRouteData, attaching the NaviInfo through a plan with
     * a callback. The plan has zero heading, an empty points list and the stored preference
     * fields. It returns null when the route id is empty, when the request fails or throws, for
     * result types 7 or other than 2 and 6, and when the route list is null or empty.
     */
    public RouteResponse searchRouteByNaviInfo(RouteData dstRouteData, NaviInfo info) {
        if (dstRouteData == null || com.didi.hawaii.utils.TextUtils.isEmpty(dstRouteData.getRouteId()))
            return null;

        // The route id of dstRouteData is passed in the constructor's tenth position, where
        // searchWayOut passes the destination route id.
        NavigationPlanParamWithCallbackJson planParam = new NavigationPlanParamWithCallbackJson(
                dstRouteData.getStartPoint(), dstRouteData.getEndPoint(), this.routeType, this.avoidHighway,
                this.multiRoute, 0, "", 0.0F, "", dstRouteData.getRouteId(),
                0, true, null, this.extraParams, info);
        planParam.points.clear();

        EngineParseResult nEngineParseRtnInfo = null;
        try {
            // Exceptions are discarded, and the null result below returns null.
            nEngineParseRtnInfo = fetchRoute(24, planParam);
        } catch (Exception e) {
        }
        if (nEngineParseRtnInfo == null) {
            return null;
        }

        RouteSearchResult er = (RouteSearchResult) nEngineParseRtnInfo.result;
        RouteResponse response = new RouteResponse();
        if (nEngineParseRtnInfo != null) {
            response.errorMsg = nEngineParseRtnInfo.message;
            response.errorCode = nEngineParseRtnInfo.code;
        }
        if (er == null) {
            return response;
        }

        try {
            if (er.resultType == 7) {
                // Unlike planRoute, result type 7 returns null here rather than an empty route
                // list.
                return null;
            }

            if (er.resultType != 2 && er.resultType != 6) {
                return null;
            }

            if (er.routes == null) {
                return null;
            }

            int nRouteSize = er.routes.size();
            if (nRouteSize > 0) {
                ArrayList<NavigationPlanDescriptor> p = new ArrayList<NavigationPlanDescriptor>(
                        nRouteSize);
                for (int i = 0; i < er.routes.size(); i++) {
                    RouteData route = er.routes.get(i);
                    if (route != null)
                        p.add(new NavigationPlanDescriptor(route));
                }

                response.routes = p;
            } else {
                return null;
            }
        } catch (Exception e) {
        }

        return response;
    }

    /**
     * Parses route bytes obtained elsewhere, with no plan parameter and source 0, into a
     * RouteResponse. It follows the same result-type rules as planRoute. Null or empty bytes give
     * null, and a parser exception is printed and gives null.
     */
    public RouteResponse parseRouteBytes(byte[] bytes) {
        RouteRawData routeData = new RouteRawData();
        routeData.rawData = bytes;
        routeData.text = "utf-8";
        if (routeData == null || routeData.rawData == null) {
            return null;
        }

        if (routeData.rawData.length == 0) {
            return null;
        }

        EngineParseResult nEngineParseRtnInfo = null;
        try {
            nEngineParseRtnInfo = NavigationRouteParserJson.parseCarNavRoute(0, null, routeData, 0, mNavWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nEngineParseRtnInfo == null) {
            return null;
        }
        nEngineParseRtnInfo.data = routeData;

        RouteSearchResult er = (RouteSearchResult) nEngineParseRtnInfo.result;
        RouteResponse response = new RouteResponse();
        response.routeJson = nEngineParseRtnInfo.data;
        if (nEngineParseRtnInfo != null) {
            response.errorMsg = nEngineParseRtnInfo.message;
        }
        response.errorCode = nEngineParseRtnInfo.code;
        if (er == null) {
            return response;
        }

        try {
            if (er.resultType == 7) {
                response.routes = new ArrayList<>(0);
                return response;
            }

            if (er.resultType != 2) {
                return response;
            }

            if (er.routes == null) {
                return response;
            }

            int nRouteSize = er.routes.size();
            ArrayList<NavigationPlanDescriptor> p = new ArrayList<NavigationPlanDescriptor>(
                    nRouteSize);
            for (int i = 0; i < nRouteSize; i++) {
                RouteData route = er.routes.get(i);
                if (route != null)
                    p.add(new NavigationPlanDescriptor(route));
            }

            response.routes = p;
        } catch (Exception e) {
            // As in planRoute, the exception is rethrown only when the result has no message.
            if (TextUtils.isEmpty(response.errorMsg)) {
                throw e;
            } else {
                NavLog.logCrash(e);
            }
        }

        return response;
    }

    /**
     * Sends one route request and wraps the reply. Sources 5 to 8 send a GET: base URL, plus url,
     * plus identity, scene and dispatch fields. Any other nonzero source sends a protobuf POST
     * that embeds url as the engine request pack. It returns null for a null request, source 0,
     * gated search times and empty replies. Every non-empty reply goes to the downloader's
     * onRouteGet first.
     */
    private RouteRawData requestDriverRoute(DriverRouteParamReq req, int nSearchTime, String url, TravelParam startInfo)
            throws Exception {
        RouteRawData routeData = null;
        NetUtil.NetResponse response = null;

        if (req == null) {
            return null;
        }

        HWLog.log(1, "nv", req.toString() + "       " + url);
        if (req.source == 0) {
            return null;
        }

        if (req.source == 5 || req.source == 6 || req.source == 7 || req.source == 8) {
            // Fishbone is added to GET requests only when the config flag is on.
            url = NavConfig.isMmForFishboneEnabled() ? url + "&fishbone=1" : url;
            if (nSearchTime == 20001) {
                // Search times 20001 and 20002 both use the research route base URL. All other
                // times use the normal route URL, prefixed to url, which starts with its own
                // query.
                url = NavigationGlobal.buildUrl(ServerUrls.researchRouteUrl) + url;
            } else if (nSearchTime == 20002) {
                url = NavigationGlobal.buildUrl(ServerUrls.researchRouteUrl) + url;
            } else {
                url = NavigationGlobal.buildUrl(ServerUrls.routeUrl) + url;
            }
            // Missing phone, driver id or a biztype of 0 still append the key with an empty value,
            // for example "&phone=".
            url += req != null && !TextUtils.isEmpty(req.phoneNum) ? ("&phone=" + req.phoneNum) : "&phone=";
            url += req != null && !TextUtils.isEmpty(req.driverId) ? ("&userid=" + req.driverId) : "&userid=";
            url += req != null && req.bizType != 0 ? ("&biztype=" + req.bizType) : "&biztype=";
            // Source 5 maps to scene heat, 6 to h5, 7 to other and 8 to ordercard. Null dispatch
            // fields are sent as empty values.
            if (req.source == 5) {
                url += "&scene=heat";
            } else if (req.source == 6) {
                url += "&scene=h5";
            } else if (req.source == 7) {
                url += "&scene=other";
            } else if (req.source == 8) {
                url += "&scene=ordercard";
            }
            url += "&dispatchid=";
            url += req.dispatchid == null ? "" : req.dispatchid;
            url += "&dispatchtype=";
            url += req.dispatchtype == null ? "" : req.dispatchtype;
            response = NetUtil.doGet(url);
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                HWLog.log(1, "nv", "get route return null");
                return null;
            }
        } else {
            // On the POST path, search time 4 is never sent, and order sources 3 and 4 never send
            // search time 5.
            if (nSearchTime == 4) {
                return null;
            }

            if ((req.source == 3 || req.source == 4) && nSearchTime == 5) {
                return null;
            }

            lastRequestTime = System.currentTimeMillis();
            // The millisecond gap is divided by 1000 as a long before the float cast, so it is in
            // whole seconds. For example, a last light request at 100 s and now 120 s gives 20,
            // and a time-5 request is dropped. A gap under one second gives 0 and is not dropped.
            float deltaTime = (float) ((lastRequestTime - lastLightRequestTime) / 1000L);

            if (nSearchTime == 5 && deltaTime > 0 && deltaTime <= 30f) {
                return null;
            }
            NavigationGlobal.setOrderId(req.orderId);
            OrderRouteApi.DriverOrderRouteReq.Builder sendbuilder = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                    .setOrderId(req == null ? "" : req.orderId).setPhoneNum(req == null ? "" : req.phoneNum)
                    .setOrderStage(req == null ? 0 : req.orderStage).setBizType(req == null ? 0 : req.bizType);
            // The start point comes from startInfo when given, otherwise from req.from.
            // Coordinates are sent as floats and accuracy times 100, for example accuracy 5 is
            // sent as 500.
            if (null != startInfo) {
                LatLng startLatLng = startInfo.location;
                float direction = startInfo.direction;
                float speed = startInfo.speed;
                int acc = startInfo.accuracy;
                Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
                pointBuilder.setLat((float) startLatLng.latitude);
                pointBuilder.setLng((float) startLatLng.longitude);
                sendbuilder.setStartPoint(pointBuilder.build()).setStartPointSpeed((int) speed)
                        .setStartPointDirection((int) direction).setStartPointAccuracy((int) (acc * 100d));
            } else {
                Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
                pointBuilder.setLat((float) req.from.latitude);
                pointBuilder.setLng((float) req.from.longitude);
                sendbuilder.setStartPoint(pointBuilder.build()).setStartPointSpeed((int) req.from.speed)
                        .setStartPointDirection((int) req.from.bearing)
                        .setStartPointAccuracy((int) (req.from.accuracy * 100d));
            }

            Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
            pointBuilder.setLat((float) req.to.latitude);
            pointBuilder.setLng((float) req.to.longitude);
            sendbuilder.setEndPoint(pointBuilder.build());
            int eventType = 0;
            // Event type: search time 3 maps to 4 and 2 maps to 1; otherwise it is 0 on the first
            // request and 2 afterwards. Search times 5 and 6 then override it to 5 and 6.
            if (nSearchTime == 3) {
                eventType = 4;
            } else if (nSearchTime == 2) {
                eventType = 1;
            } else {
                if (firstRequest) {
                    eventType = 0;
                } else {
                    eventType = 2;
                }
            }

            if (nSearchTime == 5) {
                eventType = 5;
            }

            if (nSearchTime == 6) {
                eventType = 6;
            }

            sendbuilder.setLightNavi(1);
            // Light-navigation is 1 for every request except search time 2 from a source other
            // than 2 or 4, which sends 0.
            if (nSearchTime == 2) {
                if (req.source == 2 || req.source == 4) {
                    sendbuilder.setLightNavi(1);
                } else {
                    sendbuilder.setLightNavi(0);
                }
            }

            sendbuilder.setEventType(eventType);

            if (2 == nSearchTime && startInfo != null) {
                // Long.valueOf throws NumberFormatException if the phone field of startInfo is not
                // numeric, and the exception propagates out of this method.
                sendbuilder.setLastDiDiRouteId(Long.valueOf(startInfo.phone));
            }
            sendbuilder.setTimestamp(System.currentTimeMillis());
            sendbuilder.setImei(NavigationGlobal.getDeviceId());
            if (NavConfig.isMmForFishboneEnabled()) {
                // With fishbone enabled, order sources 3 and 4 follow the order-fishbone flag, and
                // other sources always request fishbone 1.
                if (req.source == 3 || req.source == 4) {
                    if (NavConfig.isOrderFishboneEnabled()) {
                        url += "&fishbone=1";
                    } else {
                        url += "&fishbone=0";
                    }
                } else {
                    url += "&fishbone=1";
                }
            }

            // The route URL plus the accumulated query is sent inside the protobuf as UTF-8 bytes
            // instead of as an HTTP query.
            sendbuilder.setRouteEngineReqPack(ByteString.copyFromUtf8(ServerUrls.routeUrl + url));

            if (req.source == 3 || req.source == 4) {
                // Order sources 3 and 4 use version 6 with a traver id and origin/destination
                // points. All other sources send version 5.
                sendbuilder.setVersion("6").setTraverId(req.traverId == null ? "" : req.traverId);
                if (req.wayPoints != null) {
                    List<Basic.OdPoint> odPoints = new ArrayList<>();
                    for (DriverRouteParamReq.OrderPoint point : req.wayPoints) {
                        if (point != null) {
                            Basic.OdPoint.Builder builder = Basic.OdPoint.newBuilder();
                            pointBuilder = Basic.DoublePoint.newBuilder();
                            pointBuilder.setLat((float) point.point.latitude);
                            pointBuilder.setLng((float) point.point.longitude);
                            builder.setPoint(pointBuilder.build());
                            // A value of -1 marks an absent field, so the corresponding builder
                            // field is left unset.
                            if (point.orderId != -1) {
                                builder.setOrderId(point.orderId);
                            }
                            if (point.orderType != -1) {
                                builder.setOdType(point.orderType);
                            }
                            if (point.pointType != -1) {
                                builder.setPointType(point.pointType);
                            }
                            odPoints.add(builder.build());
                        }
                    }
                    sendbuilder.addAllOdPoints(odPoints);
                }
            } else {
                sendbuilder.setVersion("5");
            }

            // driverId must be a numeric string, because Long.valueOf throws on null, empty or
            // non-numeric input.
            sendbuilder.setTicket(req.ticket).setSdkmaptype("didi").setDidiVersion(req.clientVersion == null ? "" : req.clientVersion).setDriverId(Long.valueOf(req.driverId));

            OrderRouteApi.DriverConfig.Builder configBuilder = OrderRouteApi.DriverConfig.newBuilder();
            configBuilder.setAutoStartNavi(req.autoNav);
            configBuilder.setDefaultNaviEngine(req.naviEngine);
            sendbuilder.setConfig(configBuilder.build());

            ArrayList<GpsPoint> gpsList = NavigationGlobal.getGpsPoints();
            if (gpsList != null && gpsList.size() > 0) {
                GpsPoint gpsPoint = gpsList.get(0);
                // The base point is the first GPS fix scaled by 100000, kept both as floats and as
                // doubles.
                Basic.DoublePoint.Builder firstGpsPointBuilder = Basic.DoublePoint.newBuilder()
                        .setLat((float) (gpsPoint.getLatitude() * 100000.0))
                        .setLng((float) (gpsPoint.getLongitude() * 100000.0))
                        .setDlng(gpsPoint.getLongitude() * 100000.0)
                        .setDlat(gpsPoint.getLatitude() * 100000.0);
                List<Long> hisTime = new ArrayList<>();
                List<Integer> hisDirection = new ArrayList<>();
                List<Integer> hisSpeed = new ArrayList<>();
                List<Float> hisAccuracy = new ArrayList<>();
                List<Integer> dlats = new ArrayList<>();
                List<Integer> dlngs = new ArrayList<>();

                // Time, bearing, speed and accuracy are recorded for every fix. Null entries fail
                // the instanceof check and are skipped.
                for (int i = 0; i < gpsList.size(); i++) {
                    Object point = gpsList.get(i);
                    if (!(point instanceof GpsPoint)) {
                        continue;
                    }
                    GpsPoint currentPoint = (GpsPoint) point;
                    hisTime.add(currentPoint.getTime());
                    hisDirection.add((int) currentPoint.bearing);
                    hisSpeed.add((int) currentPoint.getSpeed());
                    hisAccuracy.add(currentPoint.getAccuracy());

                    if (i > 0) {
                        // Deltas between neighbouring fixes are scaled by 10^7 and truncated to
                        // int. For example, longitudes 116.00000 and 116.00010 give 1000. With n
                        // fixes there are n-1 deltas.
                        double dlng = (gpsList.get(i).getLongitude() - gpsList.get(i - 1).getLongitude()) * 100000.0 * 100.0;
                        int dlat = (int) ((gpsList.get(i).getLatitude() - gpsList.get(i - 1).getLatitude()) * 100000.0 * 100.0);
                        dlats.add(dlat);
                        dlngs.add((int) dlng);
                    }
                }

                Basic.DiffGeoPoints.Builder historyTrajBuilder = Basic.DiffGeoPoints.newBuilder();
                historyTrajBuilder.setBase(firstGpsPointBuilder.build());
                historyTrajBuilder.addAllDlats(dlats);
                historyTrajBuilder.addAllDlngs(dlngs);
                Basic.HisTraj.Builder gpsBuilder = Basic.HisTraj.newBuilder();
                gpsBuilder.setHistoryTraj(historyTrajBuilder.build());
                gpsBuilder.addAllHisTimestamp(hisTime);
                gpsBuilder.addAllHisDirection(hisDirection);
                gpsBuilder.addAllHisSpeed(hisSpeed);
                gpsBuilder.addAllHisAccuracy(hisAccuracy);
                sendbuilder.setTrajs(gpsBuilder.build());
            }

            OrderRouteApi.DriverOrderRouteReq sendReq = sendbuilder.build();

            String urlPath = NavigationGlobal.buildUrl(ServerUrls.orderRoutePath);
            response = NetUtil.doPost(urlPath, sendReq.toByteArray());
            if (response == null || response.bytResponse == null) {
                return null;
            }
            if (response.bytResponse.length == 0)
                return null;
            // The light-request timestamp advances only after a search-time-6 POST gets a
            // non-empty reply.
            if (nSearchTime == 6) {
                lastLightRequestTime = System.currentTimeMillis();
            }
        }

        if (response == null || response.bytResponse == null) {
            return null;
        }
        if (response.bytResponse.length == 0) {
            return null;
        }

        // Sources 5, 6 and 7 return the GET body as raw data. Source 8 and all POST replies go
        // through parseDriverRouteResponse.
        if (req.source == 5 || req.source == 6 || req.source == 7) {
            getDownloader().onRouteGet(response.bytResponse);
            routeData = new RouteRawData();
            routeData.rawData = response.bytResponse;
            routeData.text = "utf-8";
        } else {
            getDownloader().onRouteGet(response.bytResponse);
            routeData = parseDriverRouteResponse(response.bytResponse);
        }
        return routeData;
    }

    // Prefixes the route bytes with the 4-byte status before writing them to the binary log
    private static void dumpRouteBytes(byte[] data, int netStatus) {
        // Runs only when binary protobuf logging is enabled. For example, a 100-byte payload
        // becomes a 104-byte record.
        if (NavConfig.isWritePbLogEnabled()) {
            if (data != null) {
                byte[] nbs = new byte[data.length + 4];
                System.arraycopy(ByteUtils.intToBytes(netStatus), 0, nbs, 0, 4);
                System.arraycopy(data, 0, nbs, 4, data.length);
                HWLog.writeBinary((byte) 1, nbs);
            }
        }
    }

    /**
     * Parses a DriverOrderRouteRes reply into RouteRawData. It returns null for null, empty or
     * unparseable bytes.
     */
    private RouteRawData parseDriverRouteResponse(byte[] bytes) {
        RouteRawData routeData = null;
        if (bytes != null && bytes.length != 0) {
            OrderRouteApi.DriverOrderRouteRes res = null;
            try {
                res = OrderRouteApi.DriverOrderRouteRes.parseFrom(bytes);
            } catch (Exception e) {
                return null;

            }
            routeData = new RouteRawData();

            if (res != null && res.getRet() != 0){

                // A nonzero ret gives a status-only object with null rawData, which fetchRoute
                // returns as a code without routes.
                routeData.status = res.getRet();
            }else {

                // Any reply with ret 0 ends the first-request state, even one without an engine
                // pack.
                firstRequest = false;

                if (res != null && res.getRouteEngineResPack() != null) {
                    // rawData is the whole response message, not only its engine pack, so
                    // downstream parsing sees the full protobuf.
                    routeData.rawData = bytes;
                    routeData.text = "UTF-8";
                    // finished mirrors the mandatory flag of the response.
                    if (res.getMandatory()) {
                        routeData.finished = true;
                    } else {
                        routeData.finished = false;
                    }
                    HWLog.log(1, "nv", "parse navi data mandatory ++++ " + res.getMandatory() + "++++" + routeData.finished);
                    routeData.status = res.getRet();
                }
            }
        }
        return routeData;
    }

    /**
     * Polls traffic status for a route id and packs event, segment and navigation-event bytes into
     * RouteRawData. It returns null when no request can be built, on network or parse failure, on
     * a nonzero ret or on an empty traffic list.
     */
    public RouteRawData fetchTrafficEvent(String requestId) {
        // The request is built outside the try, so a NumberFormatException from the route id parse
        // propagates to the caller.
        byte[] sendBuffer = buildTrafficStatusRequest(requestId);
        if (sendBuffer == null || sendBuffer.length == 0) {
            return null;
        }

        String urlPath = ServerUrls.trafficStatusPath;
        OrderRouteApi.TrafficStatusRes res = null;
        try {
            NetUtil.NetResponse response = NetUtil.doPost(NavigationGlobal.buildUrl(urlPath), sendBuffer);
            if (response == null || response.bytResponse == null) {
                return null;
            }
            if (response.bytResponse.length == 0) {
                return null;
            }
            res = OrderRouteApi.TrafficStatusRes.parseFrom(response.bytResponse);
            if (res == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (res.getRet() != 0) {
            return null;
        }
        RouteRawData routeData = new RouteRawData();
        if (res.getEvent() != null || res.getEvent().size() > 0) {
            NavLog.log("setTrafficEventData size=" + res.getEvent().size());
            routeData.rawExtra = res.getEvent().toByteArray();
            // enabled records whether this particular request asked for events, following the
            // three-call cycle.
            routeData.enabled = showEvent;
        } else
            return null;

        List<Basic.TrafficItem> items = res.getTrafficList();
        List<Basic.NaviTrafficSegment> seg = res.getTrafficSegmentsList();
        if (items != null) {
            // An empty traffic list gives null even when event bytes were received.
            if (items.isEmpty()) {
                return null;
            }

            if (seg != null && !seg.isEmpty()) {
                List<RouteNode> nodes = new ArrayList<>();
                for (Basic.NaviTrafficSegment tmp : seg) {
                    // A null segment still adds a RouteNode with default fields, so the node count
                    // equals the segment count.
                    RouteNode n = new RouteNode();
                    if (tmp != null) {
                        n.segmentIndex = tmp.getSegidx();
                        n.startTime = tmp.getTimeS();
                    }
                    nodes.add(n);
                }

                routeData.nodes = nodes;
            }

            if (null != res && null != res.getNaviEvents()) {
                // rawData carries the navigation events, unlike route replies, where it carries
                // the whole response.
                routeData.rawData = res.getNaviEvents().toByteArray();
                NavLog.log("Get TrafficData FromServer " + routeData.rawData.length);
            }

            return routeData;
        } else {
            return null;
        }
    }

    /**
     * Serializes a TrafficStatusReq for the route id with the ticket, identity, event flag and
     * current matched position. It returns null for an empty id, when no ticket is available or
     * when the car position is unknown.
     */
    private byte[] buildTrafficStatusRequest(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }

        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();

        // The global driver ticket is used first. Otherwise the ticket from the downloader's
        // parameters is used, and if both are empty an exception report is made.
        String token = NavigationGlobal.getDriverTicket();
        if (token != null && !token.equals("")) {
            builder.setTicket(token);
        } else {
            DriverRouteParamReq req = getDownloader().doParamGet();
            if (req == null || req.ticket == null || req.ticket.equals("")) {
                NavEventTracker.reportNavException("driverTicket is null,server return 20002");
                HWLog.log(1, "nv", "token get failed");
                return null;
            }
            builder.setTicket(req.ticket);
        }

        // Long.valueOf throws NumberFormatException when requestId is not numeric.
        builder.setRouteId(Long.valueOf(requestId)).setSdkmaptype("didi").setVersion("6").setRouteEngineType("didi")
                .setRole(1).setPhoneNum(NavigationGlobal.getPhoneNumber()).setIsNavi(2).setImei(NavigationGlobal.getDeviceId());
        // Events are requested on the first call and then on every third call
        if (trafficEventSeq == -1 || trafficEventSeq == 2) {
            // Trace: -1 asks for events and moves to 0, 0 skips and moves to 1, 1 skips and moves
            // to 2, and 2 asks for events and wraps to 0. Calls 1, 4, 7 and so on ask for events.
            builder.setShowEvent(true);
            showEvent = true;
            if (trafficEventSeq == 2) {
                trafficEventSeq = 0;
            } else {
                trafficEventSeq++;
            }
        } else {
            showEvent = false;
            trafficEventSeq++;
        }

        GeoPoint currentPoint = NavigationGlobal.carPos;
        // The cycle counter has already advanced, so a call that returns null here still counts
        // toward the cycle.
        if (currentPoint == null) {
            return null;
        }
        Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
        // Microdegree values divided by 10 give units of 1e-5 degree. For example, 39900000 is
        // sent as 3990000.
        pointBuilder.setLat((float) currentPoint.getLatitudeE6() / 10);
        pointBuilder.setLng((float) currentPoint.getLongitudeE6() / 10);

        // The matched segment index is sent as the starting coordinate index alongside the
        // position.
        Basic.NaviStatus status = Basic.NaviStatus.newBuilder().setCoorStart(NavigationGlobal.matchedSegmentIndex).setPosition(pointBuilder.build()).build();
        builder.setStatus(status);
        OrderRouteApi.TrafficStatusReq trafficStatusReq = builder.build();
        return trafficStatusReq.toByteArray();
    }

    /**
     * Returns null when neither callback is set. requestRouteInBackground and
     * buildTrafficStatusRequest call doParamGet on the result directly, so one of the two
     * callbacks must be set before those calls.
     */
    public RouteDownloadCallback getDownloader() {
        if (downloader != null) {
            return downloader;
        }
        return fallbackDownloader;
    }

    public void setDownloader(RouteDownloadCallback downloader) {
        this.downloader = downloader;
    }

    /**
     * Copies the given points into a list owned by this object. The previous points are cleared
     * first, so null or an empty list leaves no pass points.
     */
    public void setPassPoints(List<LatLng> passPoints) {
        if (this.passPoints != null) {
            this.passPoints.clear();
        }
        if (passPoints != null) {
            if (passPoints.size() == 0) {
                return;
            }
            if (this.passPoints == null) {
                this.passPoints = new ArrayList<LatLng>();
            }
            this.passPoints.addAll(passPoints);
        }
    }

    /**
     * Returns the value it just stored.
     */
    public boolean setRetryFlag(boolean flag) {
        retryFlag = flag;
        return retryFlag;
    }

    /**
     * Starts a new thread that sends a search-time-3 request carrying the current route's traffic
     * description and no start info. The start point therefore comes from req.from, and the event
     * type is 4. The earlier thread is interrupted first. The result is discarded, so the only
     * visible effect is the downloader's onRouteGet callback.
     */
    public void requestRouteInBackground() {
        try {
            if (null != routeThread) {
                routeThread.interrupt();
                routeThread = null;
            }

            routeThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The query is built by hand because fetchRoute is bypassed. On the POST
                        // path it ends up inside the engine request pack.
                        String finalRequestUrl = "?rt=4&";
                        finalRequestUrl += "lastrouteid="
                                + (mNavWrapper != null && mNavWrapper.getCurrentRoute() != null ? mNavWrapper
                                .getCurrentRoute().getTrafficDescription() + "" : "");

                        DriverRouteParamReq req = getDownloader().doParamGet();
                        requestDriverRoute(req, 3,
                                finalRequestUrl, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            routeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only when the primary downloader is null.
     */
    public void setFallbackDownloader(RouteDownloadCallback fallbackDownloader) {
        this.fallbackDownloader = fallbackDownloader;
    }

    /**
     * Stores the caller's list itself. The previously stored list is emptied first, so passing the
     * list that is already stored clears it before it is stored again.
     */
    public void setGpsPoints(List<GpsPoint> gpsPoints) {
        if (null != this.gpsPoints) {
            this.gpsPoints.clear();
        }
        this.gpsPoints = gpsPoints;
    }

    /**
     * Read by searchRouteWithRetry to decide whether to keep waiting.
     */
    public boolean isRetrying(){
        return retryFlag;
    }

}
