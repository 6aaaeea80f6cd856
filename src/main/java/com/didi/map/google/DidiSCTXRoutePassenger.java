/*
 * Keeps a passenger's view of the driver's order route in step with the server.
 * buildOrderRouteRequest serializes the order, the current route id and the pickup and end points
 * into a protobuf request, and handleRouteResponse parses the reply. A reply with a new route id
 * has its route points decoded into trackPoints and handed to a DidiPassengerNavigationer, which
 * draws the track; every successful reply also passes the driver position to the navigator and
 * updates ETA and distance. The navigator's startTime holds the last accepted route id.
 * setOrderProperty must run first, or requests carry an empty order id and zero biz type and
 * stage.
 */
package com.didi.map.google;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.map.google.model.LocationInfo;
import com.didi.map.google.model.OrderInfo;
import com.didi.map.google.model.OrderRouteHolder;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.map.google.proto.PersonalResultListener;
import com.didi.map.google.proto.RouteMsg;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DidiSCTXRoutePassenger implements RouteRequester {
    /**
     * All drawing is delegated here; its startTime field is read and written as the current route
     * id in handleRouteResponse.
     */
    private final DidiPassengerNavigationer navigator;
    private long driverId;
    private String token;
    /**
     * Starts at 0; only a negative value is replaced by the order's biz type in
     * buildOrderRouteRequest.
     */
    private int psgBizType;

    private OrderInfo orderInfo;
    /**
     * Rebuilt from scratch by each successful parseTrajectory call and redrawn as a whole by
     * showDriveTrack.
     */
    private ArrayList<LatLng> trackPoints = new ArrayList<>();
    /**
     * Gates redrawing in parseTrajectory; cleared by hide and reset, set again by show.
     */
    private boolean routeVisible = true;
    private int eta;
    private int distance;
    private LatLng startPoint = null;
    private LatLng pickupPoint = null;
    private LatLng endPoint = null;
    private Polyline routeLine;
    private RouteSessionListener sessionListener = null;
    private AttachPointListener attachPointListener = null;
    private PersonalResultListener routeMsgListener;
    private String didiVersion;

    private DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback routeChangeCallback;
    private final Context context;
    private final String phoneNum;
    private LocationInfo driverLocation;
    /**
     * Registered with the navigator once in the constructor, so setAttachPointListener can replace
     * or null the listener later without registering again.
     */
    private AttachPointListener attachPointRelay = new AttachPointListener() {
        @Override
        public void onUpdateAttachPoint(float degree, LatLng point, boolean isFromGps) {
            if (DidiSCTXRoutePassenger.this.attachPointListener != null) {
                DidiSCTXRoutePassenger.this.attachPointListener.onUpdateAttachPoint(degree, point, isFromGps);
            }

        }
    };
    private GoogleMap map;

    /**
     * A null context is only logged; construction goes on and the navigator is still created with
     * it.
     */
    public DidiSCTXRoutePassenger(Context context, GoogleMap mapView, String phoneNum) {
        if (context == null) {
            Log.d("log1", this.getClass().getSimpleName() + " Passenger init context or mapView = null");
        }

        this.context = context;
        this.map = mapView;
        this.phoneNum = phoneNum;
        this.navigator = new DidiPassengerNavigationer(this.context);
        this.navigator.onMessage(phoneNum);
        this.navigator.setMap(mapView);
        this.navigator.onVisibilityChange(false);
        this.navigator.onStateChange(false);
        this.navigator.setNavOverlayVisible(false);
        this.navigator.setCarRotateEnable(false);
        this.navigator.setCarSmoothEnable(true);
        this.navigator.setUseDefaultRes(true);
        this.navigator.setNavListener(this.attachPointRelay);
        this.navigator.logMessage("sctx ver:" + DebugLog.getChannel());
    }

    public void setAttachPointListener(AttachPointListener listener) {
        this.attachPointListener = listener;
    }

    public void setPsgBizType(int psgBizType) {
        this.psgBizType = psgBizType;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.navigator.setCarMarkerRes(left, top, right, bottom);
    }

    public void setMarkerIcon(BitmapDescriptor bitmapDes) {
        this.navigator.setCarMarkerBitmap(bitmapDes);
    }

    public void setRouteWidth(int width) {
        this.navigator.setCarMarkerType(width);
    }

    public void setRouteChangeCallback(DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback callback) {
        this.routeChangeCallback = callback;
    }

    /**
     * A null or empty order id is logged and every other argument is ignored, keeping the previous
     * order, token and points.
     */
    public void setOrderProperty(String oid, int bizType, int orderStage, LatLng startPos, LatLng pickPos, LatLng endPos, String token, long driverId) {
        if (TextUtils.isEmpty(oid)) {
            Log.d("log1", this.getClass().getSimpleName() + " Passenger setOrderProperty orderId is empty");
        } else {
            // The biz type is stored as a string and parsed back with Integer.valueOf when the
            // request is built; since it comes from Integer.toString, that parse cannot fail.
            this.orderInfo = new OrderInfo(oid, Integer.toString(bizType), orderStage);
            this.token = token;
            this.driverId = driverId;
            this.startPoint = startPos;
            this.pickupPoint = pickPos;
            this.endPoint = endPos;
            if (this.navigator != null) {
                this.navigator.onError(token);
            }

        }
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setAutoRotateEnabled(boolean autoRotateEnabled) {
    }

    /**
     * The flag is set before redrawing so that later trajectories also redraw; the current
     * trackPoints are drawn straight away.
     */
    public void show() {
        this.routeVisible = true;
        this.navigator.refreshMap();
        this.showDriveTrack();
    }

    public void hide() {
        this.navigator.logMessage("hide");
        this.navigator.setAutoZoom(false);
        if (this.routeLine != null) {
            this.routeLine.remove();
            this.routeLine = null;
        }
        // The track is drawn by the navigator, so its polylines are removed here; show() redraws it.
        for (Polyline line : this.navigator.polylines) {
            line.remove();
        }
        this.navigator.polylines.clear();
        // With the flag cleared, new trajectories are still decoded into trackPoints but not drawn
        // until show() runs.
        this.routeVisible = false;
    }

    public boolean isVisible() {
        return this.routeVisible;
    }

    @Deprecated
    public void clearRoute() {
    }

    /**
     * Without an order, the request carries an empty order id and zero biz type and stage;
     * curRouteId is the navigator's getStartTime(), the value getCurrentRouteId also returns.
     */
    public byte[] buildOrderRouteRequest() {
        Log.d("log1", this.getClass().getSimpleName() + " getOrderRouteRequest");
        PassengerOrderRouteReq.Builder builder = (new PassengerOrderRouteReq.Builder()).orderId(this.orderInfo == null ? "" : this.orderInfo.orderId).phoneNum(this.phoneNum == null ? "" : this.phoneNum).driverId(this.driverId).curRouteId(this.navigator.getStartTime()).bizType(this.orderInfo == null ? 0 : Integer.valueOf(this.orderInfo.bizType)).orderStage(this.orderInfo == null ? 0 : this.orderInfo.orderStage).imei(ScreenUtil.getImei(this.context));
        // Version 3 asks the server for no trajectory and version 2 asks for one;
        // handleRouteResponse draws a reply's trajectory only while no route id has been accepted.
        builder = RouteConfig.useV3Protocol ? builder.version("3").isNeedTraj(false) : builder.version("2").isNeedTraj(true);
        builder = builder.timestamp(System.currentTimeMillis());
        if (this.pickupPoint != null) {
            // Coordinates are narrowed to float, which keeps about seven significant digits.
            builder = builder.pickupEndPoint((new DoublePoint.Builder()).lat((float) this.pickupPoint.latitude).lng((float) this.pickupPoint.longitude).build());
        }

        if (this.endPoint != null) {
            builder = builder.orderEndPoint((new DoublePoint.Builder()).lat((float) this.endPoint.latitude).lng((float) this.endPoint.longitude).build());
        }

        if (this.token != null) {
            builder = builder.token(this.token);
        } else {
            Log.d("log1", this.getClass().getSimpleName() + "  getOrderRouteRequest() error: mToken is null");
        }

        // The replacement is written back to the field, so later requests keep this biz type even
        // if setOrderProperty changes the order.
        if (this.psgBizType < 0) {
            this.psgBizType = this.orderInfo == null ? 0 : Integer.valueOf(this.orderInfo.bizType);
        }

        // A null didiVersion is sent as an empty string.
        builder.psgBizType(this.psgBizType).sdkmaptype("google").didiVersion(didiVersion == null ? "" : didiVersion);
        return builder.build().toByteArray();
    }

    public void onRouteResponse(byte[] data) {
        this.handleRouteResponse(data, false);
    }

    public void handleRouteResponse(byte[] data, boolean inited) {
        MapPassengeOrderRouteRes res;
        // Null or empty data is logged and changes no state.
        if (data != null && data.length != 0) {
            try {
                // A parse failure is logged and returns without touching eta, distance or the
                // driver location.
                res = (new Wire()).parseFrom(data, MapPassengeOrderRouteRes.class);
            } catch (IOException e) {
                Log.d("log1", this.getClass().getSimpleName() + " Passenger setOrderRouteResponse pb parse exception");
                return;
            }

            // A non-zero ret is only logged; previous route, ETA and distance stay.
            if (res.ret == 0) {
                Log.d("log1", this.getClass().getSimpleName() + "d = " + res.direction + ",res.getRouteId()= " + res.routeId + "。res.getTrajPoints()= " + res.trajPoints + "。res.getRoutePoints()= " + (res.routePoints != null));
                LatLng start;
                // A new route needs a present, non-zero route id that differs from the accepted
                // one. E.g. accepted 0 and reply 42 takes this branch; a later reply still
                // carrying 42 skips to the driver update.
                if (res.routeId != null && res.routeId != 0L && res.routeId != this.navigator.startTime) {
                    // The previous route line is removed only when some route had already been
                    // accepted.
                    if (this.navigator.startTime != 0L && this.routeLine != null) {
                        this.routeLine.remove();
                        this.routeLine = null;
                    }

                    start = this.parseTrajectory(res.routePoints);
                    // The callback fires only when the navigator accepts the response; if no first
                    // route point was decoded, the navigator's start point is used instead.
                    if (this.navigator.parseRouteResponse(res) && this.routeChangeCallback != null) {
                        start = start == null ? this.navigator.getStartPoint() : start;
                        this.routeChangeCallback.onRouteComing(start, this.navigator.getOriginPoint(), this.navigator.getDestinationPoint());
                    }

                    // Only the first message of type 1 or 2 is forwarded, and only when a listener
                    // is set.
                    if (res.naviMsgs.size() > 0 && this.routeMsgListener != null) {
                        for (int i = 0; i < res.naviMsgs.size(); ++i) {
                            RouteMsg msg = res.naviMsgs.get(i);
                            if (msg != null && (msg.type == 1 || msg.type == 2)) {
                                this.routeMsgListener.onRoutePersonalResult(msg.type, msg.msgStr);
                                break;
                            }
                        }
                    }

                    // Recorded last, so the checks above compare against the previously accepted
                    // id for the whole branch.
                    this.navigator.startTime = res.routeId;
                } else if (this.navigator.startTime == 0L && res.trajPoints != null && res.trajPoints.base != null) {
                    if (this.routeLine != null) {
                        this.routeLine.remove();
                        this.routeLine = null;
                    }

                    start = this.parseTrajectory(res.trajPoints);
                }

                // Runs for every reply with ret 0, whichever branch was taken.
                this.updateDriverLocation(res);
                // A negative eta or distance keeps the previous value.
                if (res.eta >= 0) {
                    this.eta = res.eta.intValue();
                }

                if (res.distance >= 0) {
                    this.distance = res.distance.intValue();
                }

            } else {
                Log.d("log1", this.getClass().getSimpleName() + " Passenger setOrderRouteResponse pb ret = " + res.ret);
            }
        } else {
            Log.d("log1", this.getClass().getSimpleName() + " Passenger setOrderRouteResponse data is null");
        }
    }

    /**
     * If the reply has no driver point, latitude and longitude stay as a new LocationInfo has
     * them; the reply's direction is carried in the speed field, and accuracy, type and provider
     * are fixed values.
     */
    private void updateDriverLocation(MapPassengeOrderRouteRes response) {
        LocationInfo loc = new LocationInfo();
        if (response.driverPoint != null) {
            loc.latitude = response.driverPoint.lat.floatValue();
            loc.longitude = response.driverPoint.lng.floatValue();
        }

        loc.speed = response.direction.intValue();
        loc.time = System.currentTimeMillis();
        loc.accuracy = 3.0F;
        loc.type = 10;
        loc.provider = "gps";
        this.navigator.showRoute(loc, 0, "");
        // Kept so getDriverLocation can return it; reset sets it back to null.
        this.driverLocation = loc;
        Log.d("log1", this.getClass().getSimpleName() + " driver location >> handleLocation >> " + loc.latitude + " " + loc.longitude);
    }

    public long getCurrentRouteId() {
        this.navigator.logMessage("getCurrentRouteId :" + this.navigator.getStartTime());
        return this.navigator.getStartTime();
    }

    public int getScene() {
        if (this.orderInfo == null) {
            return 0;
        } else {
            this.navigator.logMessage("scene :" + this.orderInfo.orderStage);
            return this.orderInfo.orderStage;
        }
    }

    /**
     * Returns a new LatLng on each call; null before the first successful reply or after reset.
     */
    public LatLng getDriverLocation() {
        return this.driverLocation == null ? null : new LatLng(this.driverLocation.latitude, this.driverLocation.longitude);
    }

    /**
     * Returns the decoded base point, or null without touching trackPoints when trajPoints or its
     * base is missing.
     */
    private LatLng parseTrajectory(DiffGeoPoints trajPoints) {
        if (trajPoints != null && trajPoints.base != null) {
            this.trackPoints.clear();
            double lat = (double) trajPoints.base.lat.floatValue();
            double lng = (double) trajPoints.base.lng.floatValue();
            // The base is in units of 1e-5 degrees, e.g. base lat 3990000 becomes 39.9.
            LatLng point = new LatLng(lat / 100000.0D, lng / 100000.0D);
            this.trackPoints.add(point);
            // Following points are stored as offsets added onto the running base value.
            if (trajPoints.dlats.size() == trajPoints.dlngs.size()) {
                for (int i = 0; i < trajPoints.dlats.size(); ++i) {
                    int diffLat = trajPoints.dlats.get(i).intValue();
                    int diffLng = trajPoints.dlngs.get(i).intValue();
                    // Each offset is divided by 100 and added to the running value, e.g. 3990000
                    // plus 500/100 gives 3990005, i.e. 39.90005 degrees.
                    lat += (double) diffLat / 100.0D;
                    lng += (double) diffLng / 100.0D;
                    this.trackPoints.add(new LatLng(lat / 100000.0D, lng / 100000.0D));
                }
            }

            // While hidden, the points are kept so that show() can draw them later.
            if (this.routeVisible) {
                this.showDriveTrack();
            }

            return point;
        } else {
            return null;
        }
    }

    private void showDriveTrack() {
        Log.d("log1", this.getClass().getSimpleName() + " showDriveTrackRoute mTrackPoints.size = " + this.trackPoints.size() + " line = " + this.routeLine);
        this.navigator.drawRoute(this.trackPoints);
    }

    /**
     * The navigator clears its car and route first, then hide removes its polylines and clears the
     * visible flag, so later replies are not drawn until show().
     */
    public void reset() {
        this.navigator.clearCarAndRoute();
        this.hide();
        this.driverLocation = null;
    }

    public int getEta() {
        return this.eta;
    }

    public int getDistance() {
        return this.distance;
    }

    public Marker getMarker() {
        return this.navigator.getCarMarker();
    }

    public void zoomToNaviRoute2(List<LatLng> points, List<LatLng> mapElements) {
        this.navigator.logMessage("zoomToNaviRoute(points, mapElements)");
        this.navigator.setRoutePoints(points, mapElements);
        this.navigator.zoomToRoute(true);
    }

    /**
     * Same as zoomToNaviRoute2 with no extra map elements.
     */
    public void zoomToPoints(List<LatLng> points) {
        this.zoomToNaviRoute2(points, (List<LatLng>) null);
    }

    public void setSessionListener(RouteSessionListener listener) {
        this.sessionListener = listener;
    }

    public void setRouteMsgListener(PersonalResultListener routeMsgListener) {
        this.routeMsgListener = routeMsgListener;
    }

    public void setDidiVersion(String ver) {
        this.didiVersion = ver;
    }

    /**
     * Only a PassengerOrderRouteReq is sent, serialized and posted by a RouteSearchTask in
     * passenger mode; any other request reports a null holder with a fixed error message straight
     * away.
     */
    @Override
    public void requestRoute(RouteRequest request, SearchCallback callback) {
        if (request != null && request instanceof PassengerOrderRouteReq) {
            PassengerOrderRouteReq req = (PassengerOrderRouteReq) request;
            RouteSearchTask task = new RouteSearchTask(false, callback);
            task.execute(new byte[][]{req.toByteArray()});
        } else if (callback != null) {
            callback.onFinishToSearch((OrderRouteHolder) null, "请求参数非法");
        }

    }

    /**
     * Fired from handleRouteResponse when a new route id is accepted by the navigator.
     */
    public interface DidiSctxRouteChangeCallback {
        void onRouteComing(LatLng start, LatLng origin, LatLng destination);
    }
}
