/*
 * Shows a passenger's live view of a driver's route on a MapView2 by feeding order data, server
 * route responses and driver positions into a PassengerNavigator. Callers set the order with
 * setOrderProperty or setOrderPropertyEx2 and then call show. They send the bytes from
 * buildOrderRouteRequest to a server and pass each reply to setOrderRouteResponse, which draws
 * routes, trajectories, pass points and the driver's car. A TrafficRefresher started in the
 * constructor runs trafficRefreshTask, which posts a traffic status request for the navigator's
 * current route and merges the reply if that route is still current. Order, travelId, routeDbId,
 * token and the shown flag are shared by these paths. shown is also read by a worker thread
 * started in setOrderRouteResponse. hide and destroy2 tear the display down.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didi.map.hawaii.logger.HawaiiLogger;
import com.didi.map.hawaii.slidingdowngrade.api.SlidingDowngradeApi;
import com.didi.map.hawaii.slidingdowngrade.api.SlidingDowngradeApiFactory;
import com.didi.map.hawaii.slidingdowngrade.model.Driver;
import com.didi.map.hawaii.slidingdowngrade.model.DriverCollection;
import com.didi.map.hawaii.slidingdowngrade.model.RenderParams;
import com.didi.map.hawaii.slidingdowngrade.model.RenderStrategy;
import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinate;
import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinateList;
import com.didi.map.hawaii.trffic.TrafficRefresher;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.NaviTraffic;
import com.didi.map.sdk.proto.passenger.NaviTrafficSegment;
import com.didi.map.sdk.proto.passenger.OdPoint;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.map.google.proto.RouteMsg;
import com.didi.map.google.proto.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficStatusReq;
import com.didi.map.sdk.proto.passenger.TrafficStatusRes;
import com.didi.navi.core.model.route.RouteNode;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.json.RouteData;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.RouteAttachListener;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didichuxing.omega.sdk.a_2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DidiSCTXRoutePassenger {
    private Context context = null;
    private MapView2 mapView = null;
    private PassengerNavigator navigator = null;
    private DidiOrder order = null;

    /**
     * Set to true only by a show call that passes its order checks, and back to false by hide. It
     * decides whether trajectories are drawn, whether driver locations reach the navigator, and
     * whether the delayed location thread does anything.
     */
    private volatile boolean shown = false;
    /**
     * Both are set by the setOrderProperty methods. driverId goes into the route request and
     * becomes the Driver id for sliding rendering. token is the route request token and the
     * traffic request ticket.
     */
    private volatile long driverId;
    private volatile String token;

    private String passengerPhone;
    private String didiVersion = null;
    /**
     * A non-empty travelId marks a carpool order. It switches the route request to version "4" and
     * allows routeDbId to be sent. It turns the traffic request into version "7" and enables the
     * sliding-downgrade path.
     */
    private String travelId = null;
    private String lastOrderId = null;

    /**
     * Trajectory polyline drawn by drawTrajPolyline. It is removed before any new trajectory is
     * parsed and on hide, so at most one is tracked at a time.
     */
    private Polyline routePolyline = null;
    private LatLng startPosition = null;
    private LatLng getOnPosition = null;
    private LatLng destPosition = null;
    /**
     * Trajectory in degrees decoded by parseTrajPoints. It is kept across hide, so show can redraw
     * a trajectory that arrived while hidden.
     */
    private List<LatLng> trajPoints = null;
    /**
     * Last driver position built in handleDriverLocation, stored even while hidden. It stays null
     * until a response carries a driverPoint.
     */
    private GpsPoint driverLocation = null;

    private DidiSctxRouteChangeCallback routeChangeCallback = null;
    private DidiSctxRoutePassPointInfoCallback passPointInfoCallback = null;
    private RoutePersonalListener personalMsgListener = null;

    private TrafficRefresher trafficManager = null;
    /**
     * Checked together with appPaused at the start of every traffic refresh run; either one stops
     * that run before any request is built.
     */
    private boolean trafficUpdateEnabled = true;

    private LogListener internalLogListener = null;
    private LogListener logListener = null;
    private boolean appPaused = false;

    /**
     * -1 means no usable response. Each non-empty setOrderRouteResponse call resets it to -1 and
     * sets it to 0 only once the parsed ret equals 0.
     */
    private int responseStatus = -1;
    /**
     * eta and distance keep the last non-negative values received. A response that omits them or
     * sends a negative value leaves the previous numbers.
     */
    private int eta;
    private int distance;

    /**
     * -1 means unset. buildOrderRouteRequest fills it once from the order's bizType, and it then
     * keeps that value across later orders unless setPsgBizType overrides it.
     */
    private int psgBizType = -1;

    /**
     * Copied from each response's routeDbId and sent back in carpool requests when nonzero.
     * setOrderPropertyEx2 resets it to 0 when the stage changes to 3 or 4.
     */
    private long routeDbId = 0;

    /**
     * True only while the last parsed response had a nonzero routeDbId and travelId is non-empty.
     * It routes driver positions to sliding rendering instead of the navigator.
     */
    private boolean carpoolDowngrade = false;

    /**
     * Created lazily by getSlidingApi the first time mapView is non-null, then reused.
     */
    private SlidingDowngradeApi slidingApi = null;

    /**
     * Each first-call flag flips to false on first use. The related report then carries first_time
     * 1 once and 0 afterwards. firstLocationSlide instead lets one downgrade location go through
     * navigator.onLocationChanged.
     */
    private boolean firstSetOrderRes = true;
    private boolean firstRouteRes = true;
    private boolean firstEmptyRoute = true;
    private boolean firstLocationSlide = true;


    public DidiSCTXRoutePassenger(Context context, MapView2 mapView, String passengerPhone) {
        // The navigator is created before the null check so a null context or mapView can be
        // logged and reported through it. Construction then continues without returning.
        navigator = new PassengerNavigator(context);
        if (context == null || mapView == null) {
            navigator.log("Passenger init context or mapView = null", true);
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.init,
                    "Passenger init context or mapView = null");
        }

        this.context = context;
        ContextHolder.init(this.context);
        initLogging(passengerPhone);

        this.mapView = mapView;
        this.passengerPhone = passengerPhone;
        NavigationGlobal.appContext = this.context.getApplicationContext();

        navigator.setMapStyle(passengerPhone);

        // trafficRefreshTask is an instance field initializer, which Java runs before this
        // constructor body, so the refresher receives a non-null task.
        trafficManager = new TrafficRefresher(trafficRefreshTask);

        navigator.setMapView(this.mapView);
        // The navigator starts with its overlay and traffic hidden. show later makes the overlay
        // visible and sets mode 10 again.
        navigator.setNavOverlayVisible(false);
        navigator.setTrafficVisible(false);
        navigator.setCarSmoothEnable(true);
        navigator.setUseDefaultRes(true);
        navigator.setNaviMode(10);
        // Refreshing starts before any order or show. Each run returns early until the navigator
        // has a route with a non-empty traffic description.
        trafficManager.start();

        // These are static NaviConfig fields, so the values apply to every navigator in the
        // process, not just this instance.
        NaviConfig.level = 2;
        NaviConfig.defaultEnabled = false;
        NaviConfig.debugFlag = false;

        navigator.log("DidiSCTXRoutePassenger init called－Hawaii, passengerPhoneNumber(" + passengerPhone + ")", true);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Tags HawaiiLogger with the passenger phone and installs a listener on NaviWrapperState that
     * forwards every wrapper log line to HawaiiLogger.
     */
    private void initLogging(String passengerPhone) {
        HawaiiLogger.setPhoneNumber(passengerPhone);
        HawaiiLogger.init(context);
        internalLogListener = new LogListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onLog(int level, String log) {
                HawaiiLogger.log(log);
            }
        };
        NaviWrapperState.setLogListener(internalLogListener);
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        // setPadding takes left, top, right, bottom, so the arguments are reordered and 100 is
        // added to the bottom. For example, (10, 20, 30, 40) becomes setPadding(10, 30, 20, 140).
        navigator.setPadding(left, top, right, bottom + 100);

        // This log goes only to the external logListener set by setLogListener, not to the
        // navigator's log.
        log("setNavigationLineMargin called, left,right,top,bottom(" + left + "," + right + "," + top + "," + bottom + ")");
    }

    public void setCarMarkerBitmap(BitmapDescriptor2 bitmap) {
        navigator.setCarMarkerBitmap(bitmap);

        log("setCarMarkerBitmap called");
    }

    /**
     * 设置汽车动画的持续时间
     *
     * @param duration 动画的持续时间
     */
    public void setCarAnimateDuration(int duration) {
        navigator.setCarStyle(duration);

        log("setCarAnimateDuration called");
    }

    public void setRouteChangeCallback(DidiSctxRouteChangeCallback callback) {
        // Invoked from setOrderRouteResponse only when a new route id is accepted and
        // navigator.setRouteData reports an update.
        routeChangeCallback = callback;

        log("setRouteChangeCallback called");
    }

    public void setRoutePassPointInfoCallback(DidiSctxRoutePassPointInfoCallback callback) {
        // Receives the pass-point list after every successful response, including an empty list.
        passPointInfoCallback = callback;
    }

    public void setOrderProperty(String orderId, int bizType, int stage, LatLng orderStartPosition, LatLng orderGetonPosition, LatLng orderDestPosition, String token, long driverId) {
        // An empty orderId is reported and ignored, which leaves the previous order and positions
        // in place.
        if (ListUtils.isEmpty(orderId)) {
            navigator.log("Passenger setOrderProperty orderId is empty", true);
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.setOrderProperty,
                    "Passenger setOrderProperty orderId is empty");
            return;
        }

        // In-trip pickup is reported when the first order is already at stage 3 or 4, or when the
        // stage changes to 3 or 4. Repeated calls with the same stage send nothing. Unlike
        // setOrderPropertyEx2, this keeps the current route and routeDbId and leaves travelId and
        // lastOrderId unchanged.
        if (order != null) {
            if (order.orderStage != stage) {
                if (stage == 3 || stage == 4) {
                    reportInTripPickup(orderId, stage, "");
                }
            }
        } else {
            if (stage == 3 || stage == 4) {
                reportInTripPickup(orderId, stage, "");
            }
        }

        // The order is replaced on every valid call. bizType is stored as text made by
        // Integer.toString, so the later Integer.valueOf calls always get a numeric string.
        order = new DidiOrder(orderId, Integer.toString(bizType), stage);
        this.token = token;
        this.driverId = driverId;

        this.startPosition = orderStartPosition;
        this.getOnPosition = orderGetonPosition;
        this.destPosition = orderDestPosition;

        navigator.log("setOrderProperty-called, orderid("+orderId+"),bizType("+bizType+"),orderStage("+stage+")",true);
        navigator.log("setOrderProperty-orderStartPosition("+orderStartPosition+"),orderGetonPostion("+orderGetonPosition+"),orderDestPosition("+orderDestPosition+")",true);
        // The token is logged only as null or masked.
        navigator.log("setOrderProperty-token("+(token == null ? "null" : "***")+"),driverId("+driverId+")",true);
    }

    public void setOrderPropertyEx2(String orderId, int bizType, int stage, LatLng orderStartPosition, LatLng orderGetonPosition, LatLng orderDestPosition, String token, long driverId, String travelId, String lastOrderId) {
        if (ListUtils.isEmpty(orderId)) {
            navigator.log("Passenger-setOrderPropertyEX() orderId is empty", true);
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.setOrderProperty,
                    "Passenger-setOrderPropertyEX() orderId is empty");
            return;
        }

        // When the stage changes to 3 or 4, the drawn route is cleared and routeDbId is reset so
        // the next request does not send the previous carpool route id.
        if (order != null) {
            if (order.orderStage != stage) {
                if (stage == 3 || stage == 4) {
                    navigator.clearRoute();
                    routeDbId = 0;
                    reportInTripPickup(orderId, stage, travelId);

                    if (navigator != null) {
                        navigator.log("****** setOrderPropertyEx()-order stage changed form pickup to onTrip! clear route and routeDbId ******", true);
                    }
                }
            }
        } else {
            if (stage == 3 || stage == 4) {
                reportInTripPickup(orderId, stage, travelId);
            }
        }

        order = new DidiOrder(orderId, Integer.toString(bizType), stage);
        this.token = token;
        this.driverId = driverId;
        // travelId and lastOrderId are overwritten every call. Passing an empty travelId turns the
        // carpool branches off for later requests and traffic refreshes.
        this.travelId = travelId;
        this.lastOrderId = lastOrderId;

        this.startPosition = orderStartPosition;
        this.getOnPosition = orderGetonPosition;
        this.destPosition = orderDestPosition;

        navigator.log("setOrderPropertyEX-called, orderid("+orderId+"),bizType("+bizType+"),orderStage("+stage+")",true);
        navigator.log("setOrderPropertyEX-orderStartPosition("+orderStartPosition+"),orderGetonPostion("+orderGetonPosition+"),orderDestPosition("+orderDestPosition+")",true);
        navigator.log("setOrderPropertyEX-token("+(token == null ? "null" : "***")+"),driverId("+driverId+")",true);
    }

    /**
     * trip_step maps stage 3 to 0 and stage 4 to 2. Both callers pass only 3 or 4, so the fallback
     * value 1 is not reached from them. getTripStep uses -1 for other stages instead.
     */
    private void reportInTripPickup(String orderId, int stage, String travelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("trip_step", stage == 3 ? 0 : (stage == 4 ? 2 : 1));
        params.put("timestamp", System.currentTimeMillis());
        params.put("map_type", 1);
        params.put("travelid", travelId);

        // The map is handed to a_2.a only when SctxSwitches.isOmegaEnabled() returns true. The
        // same gate wraps every such call in this class.
        if (SctxSwitches.isOmegaEnabled()) {
            a_2.a("com_map_InTripPickupPage_sw", params);
        }
    }

    public void show() {
        navigator.log("Passenger show start mIsShown:" + shown, true);
        // show does nothing without an order, with an empty orderId or bizType, or when already
        // shown. The error is reported only in the not-yet-shown case, so a repeated show is not
        // treated as a failure.
        if (order == null || ListUtils.isEmpty(order.orderId) || ListUtils.isEmpty(order.bizType) || shown) {
            if (order == null) {
                navigator.logInfo("Passenger show mOrder: null");
            } else {
                navigator.logInfo("Passenger show orderId:" + order.orderId + " bizType:" + order.bizType);
            }
            if (!shown) {
                NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.show,
                        "Passenger show order is error");
            }

            return;
        }

        navigator.setNavOverlayVisible(true);
        navigator.setOrderStartPosition(startPosition);

        // parseTrajPoints draws only while shown, so a trajectory parsed before show is drawn here
        // instead.
        if (trajPoints != null && trajPoints.size() > 0) {
            drawTrajPolyline();
        }

        navigator.setAutoZoom(false);

        navigator.setNaviMode(10);
        // shown becomes true before startNavi and before the attach listener is set.
        shown = true;
        navigator.startNavi();

        // A new attach listener is installed on every successful show. naviInfo.arrived is logged
        // as isValidAttach, and a false value sends a map-match failure report.
        navigator.setRouteAttachListener(new RouteAttachListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRouteAttach(NaviInfo naviInfo) {
                if (naviInfo != null) {
                    HawaiiLogger.logAttach("isValidAttach=" + naviInfo.arrived
                            + " | srcLocation=" + (naviInfo.position != null ? naviInfo.position.toString() : "null")
                            + " | attachedLocation=" + (naviInfo.target != null ? naviInfo.target.toString() : "null"));

                    if (!naviInfo.arrived) {
                        reportMapMatchFail();
                    }
                }
            }
        });
    }

    /**
     * With no order, product_id and order_id fall back to empty strings. trip_step comes from
     * getTripStep, so it is -1 outside stages 3 and 4.
     */
    private void reportMapMatchFail() {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", order != null ? order.bizType : "");
        params.put("travelid", !TextUtils.isEmpty(travelId) ? travelId : "");
        params.put("trip_step", getTripStep());
        params.put("timestamp", System.currentTimeMillis());
        params.put("map_type", 1);
        params.put("order_id", order != null ? order.orderId : "");

        if (SctxSwitches.isOmegaEnabled()) {
            a_2.a("com_map_PassengerMapMatch_fail", params);
        }
    }

    /**
     * Removes the car marker, navigation overlay and trajectory polyline, but keeps the order,
     * trajPoints and route id, so a later show can rebuild the display.
     */
    public void hide() {
        navigator.log("Passenger hide sctx", true);
        if (navigator != null && navigator.getCarMarker() != null) {
            navigator.getCarMarker().hide();
        }
        navigator.stopNavi();
        navigator.setNavOverlayVisible(false);
        navigator.removeNaviOverlay();
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Can be called without an order: orderId becomes "", and bizType and orderStage become 0.
     * curRouteId is the navigator's current route, so the server can tell whether the client
     * already has the route it returns.
     */
    public byte[] buildOrderRouteRequest() {
        navigator.log("Passenger getOrderRouteRequest called, orderid(" + (order == null ? "" : order.orderId) + ")", true);
        PassengerOrderRouteReq.Builder orderRouteReqBuilder = new PassengerOrderRouteReq.Builder();
        orderRouteReqBuilder.orderId(order == null ? "" : order.orderId);
        orderRouteReqBuilder.phoneNum(passengerPhone == null ? "" : passengerPhone);
        orderRouteReqBuilder.driverId(driverId);
        orderRouteReqBuilder.curRouteId(navigator.getCurrentRouteId());
        orderRouteReqBuilder.bizType(order == null ? 0 : Integer.valueOf(order.bizType));
        orderRouteReqBuilder.orderStage(order == null ? 0 : order.orderStage);
        orderRouteReqBuilder.imei(NavigationGlobal.getDeviceId());
        // With zoom enabled the request is version "4" with no trajectory; otherwise it is version
        // "2" and asks for one. This matches parseTrajPoints, which ignores trajectories when zoom
        // is enabled.
        if (ZoomSettings.zoomEnabled) {
            orderRouteReqBuilder.version("4");
            orderRouteReqBuilder.isNeedTraj(false);
        } else {
            orderRouteReqBuilder.version("2");
            orderRouteReqBuilder.isNeedTraj(true);
        }

        // 拼车订单附加 travelId 等参数
        orderRouteReqBuilder.isCarpool(false);
        // A carpool order forces version "4" whatever the zoom setting, but leaves isNeedTraj as
        // already chosen. routeDbId is added only when a previous response set it to a nonzero
        // value.
        if (!TextUtils.isEmpty(travelId)) {

            if (navigator != null) {
                navigator.log("****** getOrderRouteRequest-mTravelId not empty:this is a carpool order->mTravelId = " + travelId  + " ******", true);
            }

            orderRouteReqBuilder.version("4");

            if (routeDbId != 0) {

                if (navigator != null) {
                    navigator.log("****** getOrderRouteRequest-mRouteDbId not 0 : this is a carpool down grade order->mRouteDbId = " + routeDbId + " ******", true);
                }

                orderRouteReqBuilder.routeDbId(routeDbId);
            }

            orderRouteReqBuilder.travelId(travelId);
            orderRouteReqBuilder.isCarpool(true);
        }

        // 乘客端传入上一个行程 id
        if (!TextUtils.isEmpty(lastOrderId)) {
            orderRouteReqBuilder.lastOrderId(lastOrderId);
        }

        orderRouteReqBuilder.timestamp(System.currentTimeMillis());
        // Coordinates are narrowed to float. Near latitude 40 a float step is 2^-18, about 3.8e-6
        // degrees, so sub-metre precision is lost.
        if (getOnPosition != null) {
            DoublePoint.Builder db = new DoublePoint.Builder();
            db.lat((float) getOnPosition.latitude);
            db.lng((float) getOnPosition.longitude);
            orderRouteReqBuilder.pickupEndPoint(db.build());
        }
        if (destPosition != null) {
            DoublePoint.Builder db = new DoublePoint.Builder();
            db.lat((float) destPosition.latitude);
            db.lng((float) destPosition.longitude);
            orderRouteReqBuilder.orderEndPoint(db.build());
        }
        // A missing token is reported, but the request is still built and returned without it.
        if (token != null) {
            orderRouteReqBuilder.token(token);
        } else {
            navigator.log("getOrderRouteRequest() error: mToken is null", true);
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.getOrderReq,
                    "Passenger setOrderRouteResponse mToken is null");
        }

        // Filled only on the first request while unset, so later orders with another bizType keep
        // the first value unless setPsgBizType is called.
        if (psgBizType < 0) {
            psgBizType = order == null ? 0 : Integer.valueOf(order.bizType);
        }
        orderRouteReqBuilder.psgBizType(psgBizType);
        orderRouteReqBuilder.sdkmaptype("didi");
        orderRouteReqBuilder.didiVersion(didiVersion == null ? "" : didiVersion);

        return orderRouteReqBuilder.build().toByteArray();
    }

    /**
     * Maps stage 3 to 0 and stage 4 to 2. Any other stage, or no order, gives -1.
     */
    private int getTripStep() {
        if (order == null) {
            return -1;
        }
        return order.orderStage == 3 ? 0 : (order.orderStage == 4 ? 2 : -1);
    }

    public void setOrderRouteResponse(byte[] data) {
        if (navigator == null) {
            navigator.log("Passenger setOrderRouteResponse failed: navigationer is null", true);
            return;
        }

        navigator.log(
                "Passenger setOrderRouteResponse called, data len("
                        + (data == null ? "" : data.length)
                        + "), BEST_BOUND_SWITCH("
                        + ZoomSettings.zoomEnabled
                        + ")", true);
        // Empty data returns before responseStatus is reset, so the status from the previous call
        // is left as it was.
        if (data == null || data.length == 0) {
            navigator.log("Passenger setOrderRouteResponse error 1", true);
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse data is null");
            return;
        }

        Map<String, Object> setOrderParams = new HashMap<>();
        setOrderParams.put("order_id", order != null ? order.orderId : "order is null");
        setOrderParams.put("travelid", TextUtils.isEmpty(travelId) ? "" : travelId);

        // Both first-call flags are consumed here, before parsing, so a response that fails to
        // parse still uses up the first_time 1 report.
        if (firstSetOrderRes) {
            firstSetOrderRes = false;
            setOrderParams.put("first_time", 1);
        } else {
            setOrderParams.put("first_time", 0);
        }

        Map<String, Object> getOrderParams = new HashMap<>();
        getOrderParams.put("order_id", order != null ? order.orderId : "order is null");
        getOrderParams.put("travelid", TextUtils.isEmpty(travelId) ? "" : travelId);

        if (firstRouteRes) {
            firstRouteRes = false;
            getOrderParams.put("first_time", 1);
        } else {
            getOrderParams.put("first_time", 0);
        }

        // Parse failures and non-zero ret values return while the status is still -1.
        responseStatus = -1;

        MapPassengeOrderRouteRes res = null;
        try {
            res = new Wire().parseFrom(data, MapPassengeOrderRouteRes.class);
        } catch (InvalidProtocolBufferException e) {
            navigator.log("Passenger setOrderRouteResponse error 2-1", true);
            e.printStackTrace();
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse pb parse exception");
            return;
        } catch (IOException e) {
            navigator.log("Passenger setOrderRouteResponse error 2-2", true);
            e.printStackTrace();
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse io exception");
            return;
        }

        // 专车拼车降级
        if (res != null && res.routeDbId != null) {
            routeDbId = res.routeDbId;

            if (routeDbId != 0 && !TextUtils.isEmpty(travelId)) {
                carpoolDowngrade = true;

                if (navigator != null) {
                    navigator.log("********* setOrderRouteResponse-routeDbId not 0 : down grade ,mRouteDbId: " + routeDbId + " | mTravelId = " + travelId + "***************",
                            true);
                }
            } else {
                carpoolDowngrade = false;
            }
        } else {
            carpoolDowngrade = false;
        }

        // 专车拼车路线上报
        if (res != null && (res.routeId == null || res.routeId == 0)) {
            Map<String, Object> params = new HashMap<>();
            params.put("travel_id", TextUtils.isEmpty(travelId) ? "" : travelId);
            params.put("order_id", order != null ? order.orderId : "");

            if (firstEmptyRoute) {
                firstEmptyRoute = false;
                params.put("first_time", 1);
            } else {
                params.put("first_time", 0);
            }

            params.put("map_type", "didi");
            params.put("trip_step", order != null ? order.orderStage : "order is null");
            if (res != null && res.driverPoint != null) {
                params.put("lat", res.driverPoint.lat);
                params.put("lng", res.driverPoint.lng);
            } else {
                params.put("lat", "res or res.driverPoint is null");
                params.put("lng", "res or res.driverPoint is null");
            }

            if (res != null && res.ret != null) {
                params.put("errorcode", res.ret);
            } else {
                params.put("errorcode", "res or res.ret is null");
            }

            if (res != null && res.msg != null) {
                params.put("errmsg", res.msg);
            } else {
                params.put("errmsg", "res or res.msg is null");
            }

            if (SctxSwitches.isOmegaEnabled()) {
                a_2.a("com_home_carpool_sctx_passenger_response", params);
            }
        }

        // A missing ret or any value other than 0 ends processing after the reports above. The
        // route, pass points, driver position, eta and distance stay unchanged.
        if (res == null || res.ret == null || res.ret != 0) {
            navigator.log("Passenger setOrderRouteResponse error 3,[ res.ret="
                        + res.ret
                        + " ]",
                    true);
            NavUserDataManager.getInstance().reportPassengerParam(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse pb ret!=0");
            return;
        }

        responseStatus = 0;

        navigator.log("Passenger setOrderRouteResponse routeid(" + res.routeId
                + "), currentRouteId(" + navigator.getCurrentRouteId() + ")", true);

        List<RoutePassPointInfo> passPoints = new ArrayList<>();

        // 途经点更新
        if (res != null && res.odPoints != null) {
            // The last odPoint is never turned into a pass point; with three entries, only indexes
            // 0 and 1 are read. Entries with no point are skipped, and latitude and longitude are
            // set only when both are present.
            for (int i = 0; i < res.odPoints.size(); i++) {
                if (i == res.odPoints.size() - 1) {
                    break;
                }

                OdPoint odPoint = res.odPoints.get(i);
                if (odPoint == null || odPoint.point == null) {
                    continue;
                }

                RoutePassPointInfo passPoint = new RoutePassPointInfo();
                if (odPoint.orderId != null) {
                    passPoint.setOrderId(odPoint.orderId);
                }

                if (odPoint.odType != null) {
                    passPoint.setOdType(odPoint.odType);
                }

                if (odPoint.point.lat != null && odPoint.point.lng != null) {
                    passPoint.setLatitude(odPoint.point.lat);
                    passPoint.setLongitude(odPoint.point.lng);
                }

                if (odPoint.pointType != null) {
                    passPoint.setPointType(odPoint.pointType);
                }

                passPoints.add(passPoint);
            }
        }

        if (passPointInfoCallback != null) {
            passPointInfoCallback.onPassPointInfoUpdate(passPoints);
        }

        boolean needUpdateLocationInThread = false;
        // A new route is accepted only when routeId is present, nonzero and different from the
        // navigator's current id. Every other case goes to the else branch.
        if (res != null && res.routeId != null && res.routeId != navigator.getCurrentRouteId() && res.routeId != 0) {
            // Any drawn trajectory line is removed; the old route is cleared only if a route was
            // already in place.
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
            // clearRoute is called only when a route is already in place. With no current route
            // (id 0) there is nothing to clear.
            if (navigator.getCurrentRouteId() != 0) {
                navigator.clearRoute();
            }

            setOrderParams.put("route_id", res.routeId);
            setOrderParams.put("effectiveness", 1);
            setOrderParams.put("map_type", 1);
            setOrderParams.put("is_have_route", 1);
            setOrderParams.put("trip_step", getTripStep());
            setOrderParams.put("timestamp", System.currentTimeMillis());

            if (SctxSwitches.isOmegaEnabled()) {
                a_2.a("com_map_PassengerGetRoute_sw", setOrderParams);
            }

            // 乘客获取到路线，发布乘客绘制路线sw埋点
            getOrderParams.put("route_id", res.routeId);
            getOrderParams.put("success", 1);
            getOrderParams.put("fail_info", "no fail info");
            getOrderParams.put("map_type", 1);
            getOrderParams.put("trip_step", getTripStep());
            getOrderParams.put("timestamp", System.currentTimeMillis());

            if (SctxSwitches.isOmegaEnabled()) {
                a_2.a("com_map_PassengerDrawRoute_sw", getOrderParams);
            }

            // The trajectory is parsed before setRouteData. Its base point is preferred as the
            // route start for onRouteComing, with navigator.getRouteStartPoint used when it is
            // null, for example when zoom is enabled or no trajectory was sent.
            LatLng startPosition = parseTrajPoints(res.trajPoints);

            boolean update = navigator.setRouteData(res, true);

            if (update && routeChangeCallback != null) {
                LatLng startOrder = startPosition == null ? navigator.getRouteStartPoint() : startPosition;
                routeChangeCallback.onRouteComing(startOrder, getOnPosition, navigator.getRouteDestPoint());
            }

            if (update) {
                navigator.setAutoZoom(false);
            }

            // If the navigator has a route id after setRouteData, the overlay is shown and the
            // driver position is applied from a worker thread further down.
            if (navigator.getCurrentRouteId() != 0) {
                navigator.showNaviOverlay(false);
                needUpdateLocationInThread = true;
            }

            // 个性化消息
            if (res != null && res.naviMsgs != null && res.naviMsgs.size() > 0 && personalMsgListener != null) {
                for (int i = 0; i < res.naviMsgs.size(); i++) {
                    RouteMsg routeMsg = res.naviMsgs.get(i);
                    if (routeMsg != null && (routeMsg.type == 1 || routeMsg.type == 2)) {
                        personalMsgListener.onRoutePersonalResult(routeMsg.type, routeMsg.msgStr);
                        break;
                    }
                }
            }
        } else {
            // A trajectory is drawn only when the response routeId is exactly 0 and the navigator
            // has no route yet, so a trajectory never covers an existing route.
            if (res.routeId != null && res.routeId == 0) {
                navigator.log("Passenger setOrderRouteResponse else route null", true);

                if (navigator.getCurrentRouteId() == 0 && res.trajPoints != null && res.trajPoints.base != null) {
                    navigator.log("Passenger setOrderRouteResponse else draw traj.size():" + res.trajPoints.getSerializedSize(), true);

                    if (routePolyline != null) {
                        routePolyline.remove();
                        routePolyline = null;
                    }

                    parseTrajPoints(res.trajPoints);
                }

                navigator.log("Passenger setOrderRouteResponse error routeId:" + res.routeId, true);
            }

            // This report with is_have_route 0 is also sent when routeId equals the current route,
            // that is, when the route is simply unchanged.
            setOrderParams.put("route_id", res.routeId == null ? "null" : res.routeId);
            setOrderParams.put("effectiveness", 1);
            setOrderParams.put("map_type", 1);
            setOrderParams.put("is_have_route", 0);
            setOrderParams.put("trip_step", getTripStep());
            setOrderParams.put("timestamp", System.currentTimeMillis());

            if (SctxSwitches.isOmegaEnabled()) {
                a_2.a("com_map_PassengerGetRoute_sw", setOrderParams);
            }
        }

        final MapPassengeOrderRouteRes response = res;
        if (needUpdateLocationInThread) {
            // After a new route overlay is shown, the driver position is applied 50 ms later on a
            // new thread, and only if the view is still shown then. In every other case it is
            // applied at once on the calling thread.
            new Thread() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }

                    if (shown) {
                        handleDriverLocation(response);
                    }
                }
            }.start();
        } else {
            handleDriverLocation(response);
        }

        // eta and distance are updated only after the driver position has been handled or
        // scheduled.
        if (res.eta != null && res.eta >= 0) {
            eta = res.eta;
        }
        if (res.distance != null && res.distance >= 0) {
            distance = res.distance;
        }
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    /**
     * Nothing changes unless the response has a driverPoint. The fix gets the current time and
     * fixed accuracy 3, speed 10 and provider "gps", with bearing taken from res.direction.
     */
    private void handleDriverLocation(MapPassengeOrderRouteRes res) {
        GpsPoint driverPoint = new GpsPoint();
        if (res != null && res.driverPoint != null) {
            driverPoint.latitude = res.driverPoint.lat;
            driverPoint.longitude = res.driverPoint.lng;
            driverPoint.bearing = res.direction;
            driverPoint.time = System.currentTimeMillis();
            driverPoint.accuracy = 3.0f;
            driverPoint.speed = 10.0f;
            driverPoint.provider = "gps";

            // True when SctxSwitches says sliding downgrade is disabled; in that case every shown
            // location goes straight to the navigator.
            boolean eventTrack = SctxSwitches.isSlidingDowngradeDisabled();

            // In carpool downgrade, the first location is also passed to the navigator once. Later
            // locations are rendered only by sliding.
            if (shown && carpoolDowngrade && !TextUtils.isEmpty(travelId) && firstLocationSlide && !eventTrack && navigator != null) {
                firstLocationSlide = false;
                navigator.onLocationChanged(driverPoint, 0, "");
            }

            if (shown && carpoolDowngrade && !TextUtils.isEmpty(travelId) && !eventTrack) {
                renderSlidingLocation(driverPoint);
                if (navigator != null) {
                    navigator.log("****** handleLocation()-carpool sctx down grade!!!!!!, run innerSlidingDownGradeHandler ******", true);
                }
            } else if (shown) {
                firstLocationSlide = false;
                navigator.onLocationChanged(driverPoint, 0, "");
            }

            // Stored even when hidden, so getCurrentDriverPosition reflects the latest response
            // regardless of show state.
            driverLocation = driverPoint;

            if (navigator != null) {
                navigator.log("****** handleLocation()-driver location is [ " + driverLocation.longitude + "," + driverLocation.latitude + " ] ******", true);
            }

            Map<String, Object> params = new HashMap<>();
            params.put("order_id", order != null ? order.orderId : "order is null");
            params.put("route_id", navigator != null ? navigator.getCurrentRouteId() : "routeId is null");
            params.put("map_type", 1);
            params.put("trip_step", getTripStep());
            params.put("timestamp", System.currentTimeMillis());
            params.put("lat", driverPoint.latitude);
            params.put("lng", driverPoint.longitude);

            if (SctxSwitches.isOmegaEnabled()) {
                a_2.a("com_map_PassengerReceiveDriverLocUpdate_sw", params);
            }
        }
        if (navigator != null) {
            navigator.logInfo("driver location - 2 >> handleLocation >>  driverPoint is null ");
        }
    }

    /**
     * Builds a collection with one driver and one timestamped coordinate, keyed by driverId as
     * text. It is rendered onto the navigator's car marker with the SLIDE strategy, angle
     * sensitivity on and a 4000 ms slide. Nothing is rendered if the API cannot be created.
     */
    private void renderSlidingLocation(GpsPoint driverPoint) {
        long timeStamp = System.currentTimeMillis();
        Driver driver = new Driver(String.valueOf(driverId));
        VectorCoordinate latlng = new VectorCoordinate(driverPoint.latitude, driverPoint.longitude, driverPoint.bearing, timeStamp);
        VectorCoordinateList coordinates = new VectorCoordinateList();
        coordinates.add(latlng);
        driver.setCoordinates(coordinates);
        DriverCollection driverCollection = new DriverCollection();
        driverCollection.add(driver);
        SlidingDowngradeApi slidingApi = getSlidingApi();
        if (slidingApi != null) {
            RenderParams renderParams = new RenderParams.Builder().setAngleSensitive(true)
                    .setDriverCollection(driverCollection)
                    .setRenderStrategy(RenderStrategy.SLIDE)
                    .setSlidingTimeMillis(4 * 1000)
                    .setTimeStamp(timeStamp).create();
            slidingApi.render(navigator.getCarMarker(), renderParams);
        }
    }

    private SlidingDowngradeApi getSlidingApi() {
        // While mapView is null, this returns null and tries again on the next call.
        if (slidingApi == null && mapView != null) {
            slidingApi = SlidingDowngradeApiFactory.create(mapView.getMap());
        }
        return slidingApi;
    }

    public long getCurrentRouteId() {
        // Logs and returns the navigator's id; 0 means no route is loaded, which
        // zoomToCurrentRoute relies on.
        navigator.logInfo("Passenger getCurrentRouteId :" + navigator.getCurrentRouteId());
        return navigator.getCurrentRouteId();
    }

    /**
     * Returns 0 with no order; otherwise the raw stage passed to the last accepted
     * setOrderProperty call.
     */
    public int getScene() {
        if (order == null) {
            return 0;
        }

        navigator.log("Passenger scene :" + order.orderStage,true);
        return order.orderStage;
    }

    public LatLng getCurrentDriverPosition() {
        if (driverLocation == null) {
            return null;
        }

        navigator.log("Passenger getCurrentDriverPosition",true);
        // Returns a new LatLng built from the stored fix, or null until some response carried a
        // driverPoint.
        return new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
    }

    /**
     * Decodes a delta-compressed trajectory. The base is divided by 100000 to get degrees, and
     * each delta divided by 100 is added to a running sum before the same division. For example,
     * base lat 3990000 gives 39.9, and a dlat of 150 adds 1.5, giving 3990001.5 and 39.900015.
     */
    private LatLng parseTrajPoints(DiffGeoPoints trajPoints) {
        if (trajPoints == null || trajPoints.base == null || ZoomSettings.zoomEnabled) {
            return null;
        }

        // trajPoints is replaced on every decode. It always holds at least the base point, which
        // drawTrajPolyline needs.
        this.trajPoints = new ArrayList<>();
        LatLng startPosition = null;
        double baseLat = 0;
        double baseLng = 0;
        if (trajPoints.base != null) {
            baseLat = trajPoints.base.lat;
            baseLng = trajPoints.base.lng;
            startPosition = new LatLng(baseLat / 100000, baseLng / 100000);
            this.trajPoints.add(startPosition);
        }
        // If the two delta lists differ in length, all deltas are ignored and only the base point
        // remains.
        if (trajPoints.dlats != null && trajPoints.dlngs != null && trajPoints.dlats.size() == trajPoints.dlngs.size()) {
            for (int i = 0; i < trajPoints.dlats.size(); i++) {
                baseLat += trajPoints.dlats.get(i) / 100.0;
                baseLng += trajPoints.dlngs.get(i) / 100.0;

                this.trajPoints.add(new LatLng(baseLat / 100000, baseLng / 100000));
            }
        }

        if (shown) {
            drawTrajPolyline();
        }

        // The base point is returned as the route start; it is null only on the early return when
        // no decoding happened.
        return startPosition;
    }

    private void drawTrajPolyline() {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        // Every point goes into one segment running from index 0 to the last index; five points
        // give the segment [0, 4]. routePolyline is simply reassigned, so callers remove the old
        // polyline before redrawing.
        polylineOptions.addAll((Iterable<LatLng>) trajPoints);
        routePolyline = mapView.getMap().addPolyline(polylineOptions);
        int startIndexes[] = new int[1];
        int endIndexes[] = new int[1];
        startIndexes[0] = 0;
        endIndexes[0] = trajPoints.size() - 1;
        routePolyline.setSegmentIndexes(startIndexes, endIndexes);
        routePolyline.setVisible(true);

    }

    /**
     * hide runs first so the overlays and polyline are removed before the navigator is released.
     * The traffic refresher and sliding API are then stopped.
     */
    public void destroy2() {
        navigator.log("Passenger destroy()", true);

        hide();
        navigator.release();

        if (trafficManager != null) {
            trafficManager.stop();
        }

        if (slidingApi != null) {
            slidingApi.destroy();
        }
    }

    public int getEta() {
        return eta;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the navigator's car marker.
     */
    public CarMarker getMapRoute() {
        return navigator.getCarMarker();
    }

    @Deprecated
    public void zoomToCurrentRoute() {
        navigator.log("Passenger zoomToNaviRoute()", true);

        // Zooms to the route when one is loaded, otherwise to the car. getCurrentRouteId also logs
        // the id.
        if (getCurrentRouteId() != 0) {
            navigator.handleZoomToRoute(true);
        } else {
            navigator.zoomToCar();
        }
    }

    public void zoomToPointsWithElements(List<LatLng> points, List<RouteOverlayOption> options) {
        navigator.log("Passenger zoomToNaviRoute(points, mapElements)", true);
        // Caches the points and then enables auto zoom. setZoomPointsAndElements only caches
        // without enabling it.
        navigator.cacheRouteOverlay(points, options);
        navigator.setAutoZoom(true);
    }

    public void zoomToPoints(List<LatLng> points) {
        navigator.log("Passenger zoomToNaviRoute(points)", true);
        zoomToPointsWithElements(points, null);
    }

    public void setZoomPointsAndElements(List<LatLng> points, List<RouteOverlayOption> elements) {
        navigator.log("Passenger setZoomPointsElements p-" + (points == null ? 0 : points.size()) + ", v-"
                + (elements != null ? elements.size() : 0), true);
        navigator.cacheRouteOverlay(points, elements);
    }

    public void setZoomPoints(List<LatLng> points) {
        setZoomPointsAndElements(points, null);
    }

    public void setLogListener(LogListener logListener) {
        // The listener is shared by this class's log method and the navigator.
        this.logListener = logListener;
        navigator.setLogListener(logListener);
    }

    public void setTrafficUpdateEnabled(boolean enabled) {
        trafficUpdateEnabled = enabled;
    }

    public void setPersonalMsgListener(RoutePersonalListener listener) {
        personalMsgListener = listener;
    }

    public void setDidiVersion(String version) {
        didiVersion = version;
    }

    public void setPsgBizType(int bizType) {
        // Overrides the value buildOrderRouteRequest would otherwise fill from the order on first
        // use.
        psgBizType = bizType;
    }

    public void log(String log) {
        // Uses level 1; messages are dropped when no listener is set.
        if (logListener != null) {
            logListener.onLog(1, log);
        }
    }

    public void setCarFollowEnabled(boolean carFollowEnabled) {
        if (navigator != null) {
            // Following the car is the navigator's auto zoom.
            navigator.setAutoZoom(carFollowEnabled);
        }
    }

    public boolean isNavigationActive() {
        if (navigator != null) {
            // Delegates to the navigator when present; without one it returns true.
            return navigator.isNavigationActive();
        }
        return true;
    }

    public void onAppResume() {
        // Clearing the pause flag lets the next traffic refresh run; pausing only sets the flag
        // and does not notify the navigator.
        appPaused = false;

        if (navigator != null) {
            navigator.onResume();
        }
    }

    public void onAppPause() {
        appPaused = true;
    }

    /**
     * Run by the TrafficRefresher. Each run requests traffic for the navigator's current route and
     * merges the reply into it, skipping silently at any missing input or failed step.
     */
    private Runnable trafficRefreshTask = new Runnable() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void run() {

            if (!trafficUpdateEnabled || appPaused) {
                if (navigator != null) {
                    Log.e("passenger_sctx", "isTrafficUpdateEnable = false or isAppPause = true ,just return");
                    navigator.log("-- isTrafficUpdateEnable = false or isAppPause = true ,just return --", true);
                }

                return;
            }

            if (navigator == null || navigator.getNaviRoute() == null) {
                return;
            }

            // The route's traffic description is used as the route id. getTrafficRequest parses it
            // with Long.valueOf.
            String routeid = navigator.getNaviRoute().getTrafficDescription();
            if (TextUtils.isEmpty(routeid)) {
                return;
            }

            if (navigator != null) {
                Log.e("passenger_sctx", "-- 刷新彩虹蚯蚓 routeId = " + routeid + " --");
                navigator.log("-- 刷新彩虹蚯蚓 routeId = " + routeid + " --", true);
            }

            byte[] requestData = getTrafficRequest(routeid);
            if (requestData == null || requestData.length == 0) {
                return;
            }

            TrafficStatusRes trafficResponse;
            try {
                // The URL lookup, POST and parse are done synchronously inside run. Any exception,
                // including a parse failure, is logged and ends the run.
                String url = UrlProvider.getUrl(UrlKeys.TRAFFIC_STATUS, context);
                byte[] responseData = ContextHolder.post(url, requestData);
                if (responseData == null || responseData.length == 0) {
                    return;
                }

                trafficResponse = new Wire().parseFrom(responseData, TrafficStatusRes.class);

            } catch (Exception e) {
                if (navigator != null) {
                    navigator.log("traffic data parse Exception", true);
                }
                e.printStackTrace();
                return;
            }

            if (trafficResponse == null || trafficResponse.ret != 0) {
                return;
            }

            RouteData routeData = new RouteData();
            List<TrafficItem> routeTrafficItems = trafficResponse.traffic;
            List<NaviTrafficSegment> routeSegItems = trafficResponse.traffic_segments;

            // A reply without traffic items is discarded, even if it has segment nodes.
            if (routeTrafficItems == null || routeTrafficItems.isEmpty()) {
                return;
            }

            // Nodes are set only when segments are present. A null segment still adds a default
            // RouteNode, so the node list keeps the response's positions.
            if (routeSegItems != null && !routeSegItems.isEmpty()) {
                List<RouteNode> nodeList = new ArrayList<>();
                for (NaviTrafficSegment routeSegItem : routeSegItems) {
                    RouteNode node = new RouteNode();
                    if (routeSegItem != null) {
                        node.segmentIndex = routeSegItem.segidx;
                        node.time = routeSegItem.time_s;
                    }
                    nodeList.add(node);
                }
                routeData.nodes = nodeList;
            }

            List<RouteSegment> naviTrafficItems = new ArrayList<>();
            // A null traffic item also adds an empty RouteSegment, keeping the count and order of
            // the response. A missing event_id becomes 0.
            for (TrafficItem routeTrafficItem : routeTrafficItems) {
                RouteSegment trafficItem = new RouteSegment();
                if (routeTrafficItem != null) {
                    NaviTraffic item = routeTrafficItem.navi_traffic;
                    if (item != null) {
                        trafficItem.eventId = item.event_id == null ? 0 : item.event_id;
                        trafficItem.eventType = item.event_type;
                        trafficItem.informType = item.inform_type;
                        trafficItem.shapeType = item.shape_type;
                        trafficItem.speed = item.speed;
                    }

                    trafficItem.startIndex = routeTrafficItem.startIndex;
                    trafficItem.endIndex = routeTrafficItem.endIndex;

                    if (routeTrafficItem.startPoint != null) {
                        trafficItem.startPoint = NaviWrapperState.createNaviPoint(routeTrafficItem.startPoint.lat, routeTrafficItem.startPoint.lng);
                    }

                    if (routeTrafficItem.endPoint != null) {
                        trafficItem.endPoint = NaviWrapperState.createNaviPoint(routeTrafficItem.endPoint.lat, routeTrafficItem.endPoint.lng);
                    }
                }
                naviTrafficItems.add(trafficItem);
            }
            routeData.segments = naviTrafficItems;

            // The traffic description is checked again because the route may have changed during
            // the request; a reply for an older route is dropped.
            if (navigator != null && navigator.getNaviRoute() != null && TextUtils.equals(routeid, navigator.getNaviRoute().getTrafficDescription())) {
                navigator.setRouteDataJson(routeData);
            }
        }

        // Builds a version "6" traffic request by default. Carpool orders switch it to version "7"
        // with travelId and add the passenger end point: the order start position at stage 3 and
        // the destination at stage 4. Role 2 and the token as ticket are always set.
        private byte[] getTrafficRequest(String naviRouteId) {
            if (ListUtils.isEmpty(naviRouteId)) {
                if (navigator != null) {
                    navigator.log("getTrafficRequest:routeid is empty", true);
                }
                return null;
            }

            TrafficStatusReq.Builder trafficRequest = new TrafficStatusReq.Builder()
                    .routeId(Long.valueOf(naviRouteId))
                    .sdkmaptype("didi")
                    .version("6");

            // 拼车订单以乘客端参数传入travelId
            if (!TextUtils.isEmpty(travelId)) {
                trafficRequest = trafficRequest.version("7")
                        .routeEngineType("didi")
                        .travelId(travelId);

                if (order != null) {
                    if (order.orderStage == 3) {
                        trafficRequest = trafficRequest.passengerEndPoint(new DoublePoint.Builder().lat((float) startPosition.latitude).lng((float) startPosition.longitude).build());
                    } else if (order.orderStage == 4) {
                        trafficRequest = trafficRequest.passengerEndPoint(new DoublePoint.Builder().lat((float) destPosition.latitude).lng((float) destPosition.longitude).build());
                    }
                }
            }

            trafficRequest = trafficRequest.ticket(TextUtils.isEmpty(token) ? "" : token)
                    .role(2)
                    .phoneNum(passengerPhone == null ? "" : passengerPhone)
                    .imei(NavigationGlobal.getDeviceId());

            return trafficRequest.build().toByteArray();
        }

    };

    /**
     * routeStartPoint is the trajectory base or the navigator's route start. pickupPoint is the
     * order's get-on position, and destinationPoint is the navigator's route end.
     */
    public interface DidiSctxRouteChangeCallback {
        void onRouteComing(LatLng routeStartPoint, LatLng pickupPoint, LatLng destinationPoint);
    }

    /**
     * The list excludes the last od point of the response and may be empty.
     */
    public interface DidiSctxRoutePassPointInfoCallback {
        void onPassPointInfoUpdate(List<RoutePassPointInfo> passPointList);
    }
}
