/*
 * Draws planned routes on a Google map for a navigation controller that otherwise does no
 * turn-by-turn work. calculateRoute and startExtraRouteSearch send plain requests to the shared
 * RouteSearchManager, and order-aware (isSctx) requests to a driver or passenger RouteRequester.
 * Both wrap any result in RouteDataHolder objects for the caller's SearchRouteCallback. addRoute
 * numbers each request from mRouteId, draws only the result of the latest request, and tracks
 * drawn lines in mLines by that number. removeRoute deletes a line and records its id in
 * mRemoveLineIds so a result that arrives later is not drawn. Most other NaviController overrides
 * leave all state unchanged and return 0, false or null.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.CustomView.MapViewTag;
import com.didi.common.map.adapter.googlemapadapter.converter.GoogleMapConverter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.BooleanCallback;
import com.didi.common.navigation.callback.navi.IntCallback;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.DataListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.StateListener;
import com.didi.common.navigation.core.navigator.NaviController;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviDetailInfo;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.NavigatorHolder;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.PassengerReqParam;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.common.navigation.data.RouteParams;
import com.didi.common.navigation.data.RouteTip;
import com.didi.map.google.DidiPassengerNavigationer;
import com.didi.map.google.DidiSCTXRouteDriver;
import com.didi.map.google.DidiSCTXRoutePassenger;
import com.didi.map.google.RouteRequester;
import com.didi.map.google.RouteRequest;
import com.didi.map.google.SearchCallback;
import com.didi.map.google.model.OrderRouteHolder;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.sdk.log.Log2;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.didichuxing.routesearchsdk.RouteSearchListener;
import com.didichuxing.routesearchsdk.RouteSearchManager;
import com.didichuxing.routesearchsdk.RouteSearchParam;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@Keep
public class GoogleNavigation extends NaviController {

    /**
     * GoogleMap taken from the map view's tag; each route requester built in this class draws on
     * it.
     */
    private GoogleMap googleMap;
    /**
     * Created in the constructor and bound to googleMap; no other method here reads it.
     */
    private DidiPassengerNavigationer mPassengerNavigationer;
    private Map mMap;
    /**
     * Replaced with a new driver or passenger requester on every isSctx search, so only the most
     * recent one is held.
     */
    private RouteRequester orderRouteBiz;
    /**
     * Lines drawn by addRoute, keyed by the id that addRoute returned; created lazily on the first
     * drawn line, so it stays null until then.
     */
    private SparseArray<Line> mLines;
    private ArrayList<Integer> mRemoveLineIds;// route id array of line which to remove
    private int mRouteId;// id of the latest route request
    /**
     * Line drawn by the latest accepted addRoute result, or null when that result was not drawn.
     */
    private Line curLine;

    public GoogleNavigation(Context context, Map map) {
        mContext = context;
        this.mMap = map;
        // The casts require the map's view to be a MapViewTag whose tag is a GoogleMap; any other
        // view throws ClassCastException here, before the navigationer is created.
        googleMap = (GoogleMap) ((MapViewTag) map.getView()).getTag();
        mPassengerNavigationer = new DidiPassengerNavigationer(context);
        mPassengerNavigationer.setMap(googleMap);
    }

    /**
     * 路径规划
     *
     * @return true-提交路径规划任务，false-提交失败
     */
    @Override
    public boolean calculateRoute(DidiNavigation.RouteSearchOptions options,
                                  final SearchRouteCallback callback) {

        // Start and destination are required on both paths; false is returned before anything is
        // requested or any callback fires.
        if (null == options || null == options.start || null == options.destination)
            return false;

        // Non-isSctx searches use only the two coordinates and the token, and always report
        // success because doRouteSearch has no failure return.
        if (!options.isSctx) {
            doRouteSearch(GoogleMapConverter.toGoogleLatLng(options.start).latitude,
                    GoogleMapConverter.toGoogleLatLng(options.start).longitude,
                    GoogleMapConverter.toGoogleLatLng(options.destination).latitude,
                    GoogleMapConverter.toGoogleLatLng(options.destination).longitude,
                    options.token, callback);
            return true;
        }

        RouteRequest routeRequest;
        // Driver requests need driverReqParam and passenger requests need passengerReqParam;
        // without the one that matches, false is returned and orderRouteBiz keeps its previous
        // requester.
        if (options.isDriverReq) {
            if (options.driverReqParam == null) return false;
            routeRequest = buildReqModel(options);
            orderRouteBiz = new DidiSCTXRouteDriver(mContext, googleMap);
        } else {
            if (options.passengerReqParam == null) return false;
            routeRequest = buildReqModel(options);
            orderRouteBiz = new DidiSCTXRoutePassenger(mContext, googleMap, options.phoneNumber);
        }

        // Only reachable if buildReqModel rejected the options, which the start and destination
        // check above already rules out.
        if (routeRequest == null) return false;

        // Adapts the requester's callback to SearchRouteCallback and reports the search start
        // unchanged.
        SearchCallback rcb = new SearchCallback() {
            @Override
            public void onBeginToSearch() {
                if (callback != null) {
                    callback.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(OrderRouteHolder routeHolder, String msg) {
                // The list holds at most one route: empty when the holder or its points are null,
                // otherwise one GoogleRouteAdapter. The message is passed on either way.
                if (callback != null) {
                    ArrayList<RouteDataHolder> dataList = new ArrayList<>();
                    if (routeHolder != null && routeHolder.getRoutePoints() != null) {
                        dataList.add(new RouteDataHolder(new GoogleRouteAdapter(routeHolder)));
                    }
                    callback.onFinishToSearch(dataList, msg);
                }
            }
        };
        // The request is started only after the requester and callback are both ready; true means
        // submitted, not that a route was found.
        orderRouteBiz.requestRoute(routeRequest, rcb);
        return true;
    }

    /**
     * Builds the protocol request for an isSctx search, choosing the driver or passenger form by
     * isDriverReq; returns null only when start or destination is missing.
     */
    private RouteRequest buildReqModel(DidiNavigation.RouteSearchOptions options) {
        if (null != options && null != options.start && null != options.destination) {
            // Coordinates are narrowed to float before the points are built, so about seven
            // significant digits survive, for example 25.0330123 arrives as roughly 25.03301.
            DoublePoint startPoint = new DoublePoint.Builder().lat((float) options.start.latitude).lng((float) options.start.longitude).build();
            DoublePoint endPoint = new DoublePoint.Builder().lat((float) options.destination.latitude).lng((float) options.destination.longitude).build();
            if (options.isDriverReq) {
                // A missing param falls back to a default RouteParams so the builder never
                // dereferences null; calculateRoute rejects that case before calling, so the
                // fallback only matters for other callers.
                RouteParams driverReqParam = (options.driverReqParam == null) ? new RouteParams() : options.driverReqParam;
                // RouteParams getters are mapped onto request fields as they stand. Speed,
                // direction and accuracy are fixed at zero, and imei, version and the engine pack
                // are fixed at empty values. The token is passed through even when it is null.
                return new DriverOrderRouteReq.Builder()
                        .startPoint(startPoint)
                        .endPoint(endPoint)
                        .bizType(driverReqParam.getType())
                        .driverId(driverReqParam.getRouteId())
                        .eventType(driverReqParam.getStatus())
                        .orderId(driverReqParam.getTag())
                        .ticket(options.token)
                        .orderStage(driverReqParam.getMaxLength())
                        .timestamp(driverReqParam.getUpdateTime())
                        .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                        .startPointSpeed(0)
                        .startPointDirection(0)
                        .startPointAccuracy(0)
                        .imei("")
                        .routeEngineReqPack(ByteString.decodeBase64(""))
                        .version("")
                        .build();
            } else {
                // Same default fallback as the driver branch. The start becomes the pickup end
                // point and the destination the order end point.
                PassengerReqParam passengerReqParam = (options.passengerReqParam == null) ? new PassengerReqParam() : options.passengerReqParam;
                // Token and phone number are normalised to empty strings, driver and route ids are
                // zero, and the timestamp is taken at build time.
                return new PassengerOrderRouteReq.Builder()
                        .orderId(passengerReqParam.getOrderId())
                        .pickupEndPoint(startPoint)
                        .orderEndPoint(endPoint)
                        .bizType(passengerReqParam.getBizType())
                        .orderStage(passengerReqParam.getOrderStage())
                        .isNeedTraj(false)
                        .version("")
                        .token(TextUtils.isEmpty(options.token) ? "" : options.token)
                        .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                        .driverId(0L)
                        .curRouteId(0L)
                        .imei("")
                        .timestamp(System.currentTimeMillis())
                        .build();
            }
        }
        return null;
    }

    /**
     * Same flow as calculateRoute, using from and to in place of start and destination; the two
     * must be changed together to keep behaving alike.
     */
    @Override
    public boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options,
                                         final SearchRouteCallback callback) {

        if (null == options || null == options.from || null == options.to)
            return false;

        // A plain search returns true at once; the result arrives later through callback.
        if (!options.isSctx) {
            doRouteSearch(GoogleMapConverter.toGoogleLatLng(options.from).latitude,
                    GoogleMapConverter.toGoogleLatLng(options.from).longitude,
                    GoogleMapConverter.toGoogleLatLng(options.to).latitude,
                    GoogleMapConverter.toGoogleLatLng(options.to).longitude,
                    options.token, callback);
            return true;
        }

        RouteRequest routeRequest;
        // Missing request params return false before orderRouteBiz is replaced.
        if (options.isDriverReq) {
            if (options.driverReqParam == null) return false;
            routeRequest = buildReqModel(options);
            orderRouteBiz = new DidiSCTXRouteDriver(mContext, googleMap);
        } else {
            if (options.passengerReqParam == null) return false;
            routeRequest = buildReqModel(options);
            orderRouteBiz = new DidiSCTXRoutePassenger(mContext, googleMap, options.phoneNumber);
        }

        if (routeRequest == null) return false;

        // Wraps the requester's result the same way calculateRoute does, so callers see an empty
        // list or a single GoogleRouteAdapter.
        SearchCallback rcb = new SearchCallback() {
            @Override
            public void onBeginToSearch() {
                if (callback != null) {
                    callback.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(OrderRouteHolder routeHolder, String msg) {
                if (callback != null) {
                    ArrayList<RouteDataHolder> dataList = new ArrayList<>();
                    if (routeHolder != null && routeHolder.getRoutePoints() != null) {
                        dataList.add(new RouteDataHolder(new GoogleRouteAdapter(routeHolder)));
                    }
                    callback.onFinishToSearch(dataList, msg);
                }
            }
        };
        // true means only that the request was handed to the requester.
        orderRouteBiz.requestRoute(routeRequest, rcb);
        return true;
    }

    /**
     * Builds the request from from and to; the field mapping and fixed values match the
     * RouteSearchOptions overload.
     */
    private RouteRequest buildReqModel(DidiNavigation.ExtraRouteSearchOptions options) {
        if (null != options && null != options.from && null != options.to) {
            // Both points are narrowed to float precision, as in the other overload.
            DoublePoint startPoint = new DoublePoint.Builder().lat((float) options.from.latitude).lng((float) options.from.longitude).build();
            DoublePoint endPoint = new DoublePoint.Builder().lat((float) options.to.latitude).lng((float) options.to.longitude).build();
            if (options.isDriverReq) {
                // The default-param fallback keeps this builder callable without the caller's null
                // checks.
                RouteParams driverReqParam = (options.driverReqParam == null) ? new RouteParams() : options.driverReqParam;
                return new DriverOrderRouteReq.Builder()
                        .startPoint(startPoint)
                        .endPoint(endPoint)
                        .bizType(driverReqParam.getType())
                        .driverId(driverReqParam.getRouteId())
                        .eventType(driverReqParam.getStatus())
                        .orderId(driverReqParam.getTag())
                        .ticket(options.token)
                        .orderStage(driverReqParam.getMaxLength())
                        .timestamp(driverReqParam.getUpdateTime())
                        .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                        .startPointSpeed(0)
                        .startPointDirection(0)
                        .startPointAccuracy(0)
                        .imei("")
                        .routeEngineReqPack(ByteString.decodeBase64(""))
                        .version("")
                        .build();
            } else {
                // The passenger timestamp is read at build time, so each call gets a fresh value.
                PassengerReqParam passengerReqParam = (options.passengerReqParam == null) ? new PassengerReqParam() : options.passengerReqParam;
                return new PassengerOrderRouteReq.Builder()
                        .orderId(passengerReqParam.getOrderId())
                        .pickupEndPoint(startPoint)
                        .orderEndPoint(endPoint)
                        .bizType(passengerReqParam.getBizType())
                        .orderStage(passengerReqParam.getOrderStage())
                        .isNeedTraj(false)
                        .version("")
                        .token(TextUtils.isEmpty(options.token) ? "" : options.token)
                        .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                        .driverId(0L)
                        .curRouteId(0L)
                        .imei("")
                        .timestamp(System.currentTimeMillis())
                        .build();
            }
        }
        return null;
    }

    /**
     * Runs a plain route search through the RouteSearchManager instance for mContext and reports
     * one RoutePlanAdapter per non-null response.
     */
    private void doRouteSearch(double start_lat, double start_lng,
                               double dest_lat, double dest_lng,
                               String token, final SearchRouteCallback callback) {
        // The business type is fixed to RouteSearchParam.BizType.TAIWAN for every plain search;
        // only the coordinates and the token vary.
        RouteSearchParam searchParam = new RouteSearchParam.Builder(RouteSearchParam.BizType.TAIWAN, start_lat, start_lng, dest_lat, dest_lng, token).build();
        RouteSearchManager.getInstance(mContext).searchRoute(searchParam, new RouteSearchListener() {
            @Override
            public void onBeginToSearch() {
                if (callback != null) {
                    callback.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(RoutePlanRes routePlanRes, String s) {
                if (callback != null) {
                    ArrayList<RouteDataHolder> dataList = new ArrayList<>();
                    if (routePlanRes != null) {
                        dataList.add(new RouteDataHolder(new RoutePlanAdapter(routePlanRes)));
                    }
                    callback.onFinishToSearch(dataList, s);
                }
            }
        });
    }

    /**
     * 增加路线
     */
    @Override
    public int addRoute(final DidiNavigation.RouteSearchOptions searchOptions) {
        // -1 marks a rejected call; no id is consumed and no search starts.
        if (null == searchOptions || null == searchOptions.start || null == searchOptions.destination)
            return -1;
        // Built from the start point and the requested direction; no later step reads it.
        LocationInfo location = new LocationInfo();
        location.latitude = searchOptions.start.latitude;
        location.longitude = searchOptions.start.longitude;
        location.bearing = searchOptions.direction;
        // Pre-increment gives ids 1, 2, 3 and so on. The finish callback compares its captured id
        // against mRouteId to find out whether a newer addRoute has started since.
        final int ROUTE_ID = ++mRouteId;
        Log2.log("zl map call addRoute -  routeId: " + ROUTE_ID, new Object[0]);
        SearchRouteCallback callback = new SearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<RouteDataHolder> list, String s) {

                // Example: addRoute is called twice, giving ids 1 and 2, and result 1 arrives
                // after call 2 began. mRouteId is then 2, so result 1 is dropped and
                // searchOptions.callback is not called for it.
                if (ROUTE_ID != mRouteId) {
                    Log2.log("zl map call onFinishToSearch -  routeId: " + ROUTE_ID + ", not the latest request, ignore", new Object[0]);
                    return;
                }
                Log2.log("zl map call onFinishToSearch -  routeId: " + ROUTE_ID + ", is the latest request", new Object[0]);

                // Fewer than two points cannot form a line; nothing is drawn, and
                // searchOptions.callback still gets the result.
                if (list == null || list.size() == 0 || list.get(0) == null || list.get(0).getPoints() == null || list.get(0).getPoints().size() < 2) {
                    if (searchOptions.callback != null) {
                        searchOptions.callback.onFinishToSearch(list, s);
                    }
                    return;
                }

                // Only the first route in the list is drawn; any others are passed to the caller
                // but not shown.
                List<LatLng> points = list.get(0).getPoints();
                // 6 is used only without a context; otherwise it becomes 3 dp in pixels, for
                // example 6 px at density 2 or 9 px at density 3.
                float width = 6f; //default line width
                if (mContext != null) {
                    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, mContext.getResources().getDisplayMetrics());
                }

                LineOptions lineOptions = new LineOptions();
                // Any non-zero color is taken; zero falls back to the default color.
                if (searchOptions.lineColor != 0) {
                    lineOptions.color(searchOptions.lineColor);//line color
                } else {
                    lineOptions.color(Color.parseColor("#262B2E"));//default line color
                }
                // Only a positive lineWidth overrides the computed width; zero or a negative value
                // keeps it.
                if (searchOptions.lineWidth > 0) {
                    lineOptions.width(searchOptions.lineWidth);//line width
                } else {
                    lineOptions.width(width);
                }
                Line line = null;
                LatLng last = null;
                // Points that are null or have a zero latitude or longitude are left out. last is
                // set only when the final point itself passes this check.
                for (int i = 0; i < points.size(); i++) {
                    LatLng latLng = points.get(i);
                    if (latLng == null || latLng.latitude == 0 || latLng.longitude == 0) {
                        continue;
                    }
                    if (i == points.size() - 1) {
                        last = latLng;
                    }
                    lineOptions.add(latLng);
                }
                // Appends the destination when the route's valid last point differs from it, so
                // the drawn line reaches the requested end. Example: if the final point is (0,0),
                // last stays null and the destination is not appended.
                if (last != null) {
                    if (last.latitude != searchOptions.destination.latitude
                            || last.longitude != searchOptions.destination.longitude) {
                        lineOptions.add(searchOptions.destination);
                    }
                }
                if (mMap != null) {
                    // The previous line is removed only while mLines still holds it; a line that
                    // removeRoute already deleted is skipped. When curLine is non-null, mLines
                    // already exists, because lines are only kept after being stored there.
                    if (curLine != null && mLines.indexOfValue(curLine) != -1) {
                        mMap.removeOverlay(curLine);
                        Log2.log("zl map call onFinishToSearch -  routeId: " + ROUTE_ID + ", remove old line", new Object[0]);
                    }
                    if (mLines == null) {
                        mLines = new SparseArray<Line>();
                    }
                    // A route removed before its result arrived is not drawn: line stays null, so
                    // curLine becomes null as well.
                    if (mRemoveLineIds == null || !mRemoveLineIds.contains(ROUTE_ID)) {
                        Log2.log("zl map call onFinishToSearch -  routeId: " + ROUTE_ID + ", addLine", new Object[0]);
                        line = mMap.addLineToGroup("tag_route_plan", lineOptions);
                        mLines.put(ROUTE_ID, line);
                    }
                }
                // Set even when nothing was drawn or mMap is null, so curLine always refers to the
                // outcome of the latest accepted result.
                curLine = line;
                if (searchOptions.callback != null) {
                    searchOptions.callback.onFinishToSearch(list, s);
                }
            }
        };
        // Both calls go to this class's own empty overrides.
        setAutoChooseNaviRoute(false);
        setNavOverlayVisible(false);
        // The boolean result is ignored. If the search is rejected, for example an isSctx request
        // without its params, the id is still returned but the callback never runs and nothing is
        // drawn.
        calculateRoute(searchOptions, callback);

        return ROUTE_ID;
    }

    /**
     * 移除路线
     */
    @Override
    public void removeRoute(int routeId) {
        // The id is recorded before any lookup so that a result still in flight for it is never
        // drawn. Removing the same id twice stores it twice, and the contains check in addRoute
        // still matches.
        if (mRemoveLineIds == null) {
            mRemoveLineIds = new ArrayList<Integer>();
        }
        mRemoveLineIds.add(routeId);
        Log2.log("zl map call removeRoute -  routeId: " + routeId, new Object[0]);
        // Only a line that has already been drawn can be removed here; an unknown or pending id
        // just stays recorded in mRemoveLineIds.
        if (mMap != null && mLines != null && mLines.get(routeId) != null) {
            Log2.log("zl map call removeRoute -  routeId: " + routeId + ", remove success", new Object[0]);
            Line line = mLines.get(routeId);
            mMap.removeOverlay(line);
            mLines.remove(routeId);
        }
    }

    @Override
    public int getNaviTime() {
        // No navigation session exists in this class, so zero is returned.
        return 0;
    }

    @Override
    public void setTraverId(boolean b, OrderInfo orderInfo, NavigatorHolder holder) {

    }

    @Override
    public void setVehicle(String str) {

    }

    @Override
    public void animateToCarPosition() {

    }

    @Override
    public long getNaviDestinationId() {
        return 0;
    }

    @Override
    public boolean playMannalVoice() {
        return false;
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        return false;
    }

    @Override
    public void switchToRoadType(boolean b) {

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo, int error, String reason) {

    }

    @Override
    public void forcePassNext() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void chooseNewRoute() {

    }

    @Override
    public void chooseOldRoute() {

    }

    @Override
    public void choseDaynamicRoute() {

    }

    @Override
    public void setIsPassNavi(boolean b) {

    }

    @Override
    public void setNaviRoute(RouteDataHolder routeDataHolder) {

    }

    @Override
    public void setDidiDriverPhoneNumber(String phone) {

    }

    @Override
    public void stopNavi() {

    }

    @Override
    public void setIsShowNaviLane(boolean b) {

    }

    @Override
    public void setNaviType(NaviTypeEnum naviTypeEnum) {

    }

    @Override
    public void setElectriEyesPictureEnable(boolean b) {

    }

    @Override
    public boolean startNavi() {
        // Reports that navigation did not start; this class only plans and draws routes.
        return false;
    }

    @Override
    public int getRemainTime() {
        return 0;
    }

    @Override
    public void setConfig(NaviConfig config) {

    }

    @Override
    public boolean simulateNavi() {
        return false;
    }

    @Override
    public void setDynamicRouteListener(IntCallback listener) {

    }

    @Override
    public void hideCarMarkerInfoWindow() {

    }

    @Override
    public void stopSimulateNavi() {

    }

    @Override
    public boolean isNowNightMode() {
        return false;
    }

    @Override
    public void setUseDefaultRes(boolean useDefault) {

    }

    @Override
    public void showNaviOverlay(boolean b) {

    }

    @Override
    public void setNaviBarHighAndBom(int naviBarHight, int b) {

    }

    @Override
    public void removeNavigationOverlay() {

    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {

    }

    @Override
    public void setDayNightModeChangeCallback(BooleanCallback callback) {

    }

    @Override
    public void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter multiPositionInfoWindowAdapter) {

    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean b) {

    }

    @Override
    public void setWayPoints(List<LatLng> latLngs) {

    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {

    }

    @Override
    public RouteDataHolder getCurrentRoute() {
        // Routes drawn by addRoute are not exposed through this method; the result is always null.
        return null;
    }

    @Override
    public void setOverSpeedListener(DataListener listener) {

    }

    @Override
    public void setCurrentPasspointIndex(int index) {

    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor markerIcon) {

    }

    @Override
    public int getNaviBarHight() {
        return 0;
    }

    @Override
    public void set3D(boolean enable) {

    }

    @Override
    public LatLng getCarPosition() {
        // No car position is tracked, so null is returned.
        return null;
    }

    /**
     * Called by addRoute before each search; the flag is not stored.
     */
    @Override
    public void setAutoChooseNaviRoute(boolean autoChoose) {

    }

    /**
     * Called by addRoute before each search; overlay visibility is not stored.
     */
    @Override
    public void setNavOverlayVisible(boolean isNavOverlayVisible) {

    }

    @Override
    public void setBusUserPoints(List<LatLng> latLngs) {

    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum naviDayNightTypeEnum) {

    }

    @Override
    public void setDestinationPosition(LatLng latLng) {

    }

    @Override
    public void setNaviFixingProportion(float fixingPositionX, float fixingPositionY) {

    }

    @Override
    public void setGetLatestLocationListener(LocationProvider listener) {

    }

    @Override
    public void setDidiOrder(RouteTip order) {

    }

    @Override
    public void setIsShowCamera(boolean b) {

    }

    @Override
    public void setMarkerOvelayVisible(boolean b) {

    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum mode) {

    }

    @Override
    public void setOffRouteEnable(boolean b) {

    }

    @Override
    public void setZoomToRouteAnimEnable(boolean b) {

    }

    @Override
    public void setGuideLineOpen(boolean showLine) {

    }

    @Override
    public void setGuidelineDest(LatLng latLng) {

    }

    @Override
    public void setTrafficIconPosition(int type, String text, LatLng latLng) {

    }

    @Override
    public void stopCalcuteRouteTask() {

    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {

    }

    @Override
    public void setSearchOffRouteCallback(OffRouteCallback callback) {

    }

    @Override
    public void setStartPosition(LatLng latLng) {

    }

    @Override
    public void setNavigationLineWidth(int navigationLineWidth) {

    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {

    }

    @Override
    public void setUserAttachPoints(List<LocationInfo> navInfo) {

    }

    @Override
    public void setNaviRouteType(int typeOfRoute) {

    }

    @Override
    public void setDynamicRouteState(boolean finished) {

    }

    @Override
    public void setKeDaXunFei(boolean ke) {

    }

    @Override
    public void setNaviCallback(NaviListener cb) {

    }

    @Override
    public void setExtraStatisticalInfo(NaviDetailInfo naviDetailInfo) {

    }

    @Override
    public void setTtsListener(StateListener listener) {

    }

    @Override
    public LatLng getReportCarPosition() {
        // No reported position is kept, so null is returned.
        return null;
    }

    @Override
    public void setNavLogger(NavLogger logger) {

    }

    @Override
    public int getRemainDistance(int index) {
        // Any index gives zero, because no route progress is tracked.
        return 0;
    }

    @Override
    public int getRemainTime(int index) {
        // Any index gives zero, the same as the no-argument getRemainTime.
        return 0;
    }

}
