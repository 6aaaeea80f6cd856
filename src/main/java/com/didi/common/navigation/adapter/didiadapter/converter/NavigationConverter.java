/*
 * Static converters between the app's common navigation types and the map and navigation engine's
 * types, in both directions. Data objects are copied field by field. Routes are wrapped in
 * RouteInfoAdapter so that toTrafficInfo can unwrap what toRouteDataHolder wrapped. Listener
 * converters return anonymous engine listeners that hold the common callback and, on each engine
 * event, convert its arguments with the converters here or MapConverter before forwarding. Most
 * converters return null for null input and none keeps state, but convertOrderInfo and
 * toOuterOrderInfo read NavigationGlobal at call time, so those values must be set first.
 */
package com.didi.common.navigation.adapter.didiadapter.converter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.MapConverter;
import com.didi.common.navigation.adapter.didiadapter.RouteInfoAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.route.CodeMessageListener;
import com.didi.common.navigation.callback.route.RoutePointListener;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.GuideInfo;
import com.didi.common.navigation.data.MapMarkerInfo;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.common.navigation.data.RoutePoint;
import com.didi.common.navigation.data.RouteTip;
import com.didi.hotpatch.Hack;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.hawaii.DidiSCTXRoutePassenger;
import com.didi.map.hawaii.RoutePersonalListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverInfo;
import com.didi.map.travel.TraverInfo;
import com.didi.map.travel.TravelOrderInfo;
import com.didi.map.travel.listener.TravelNaviListener;
import com.didi.map.travel.listener.TravelOffRouteListener;
import com.didi.map.travel.listener.TravelSearchListener;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.WayPoint;

import java.util.ArrayList;
import java.util.List;

public class NavigationConverter {

    /**
     * Wraps the engine route in a RouteInfoAdapter, which keeps it so that toTrafficInfo can later
     * give the same TrafficInfo back from the holder when common code hands the route to the
     * engine again.
     */
    public static RouteDataHolder toRouteDataHolder(TrafficInfo route) {
        if (route == null) {
            return null;
        }
        RouteInfoAdapter routeInfoAdapter = new RouteInfoAdapter(route);
        return new RouteDataHolder(routeInfoAdapter);
    }

    /**
     * Gives null for a null holder and also for a holder whose route data is not a
     * RouteInfoAdapter, so callers must handle null even for a non-null holder.
     */
    public static TrafficInfo toTrafficInfo(RouteDataHolder routeDataHolder) {
        if (routeDataHolder != null && routeDataHolder.getRouteData() instanceof RouteInfoAdapter) {
            return ((RouteInfoAdapter) routeDataHolder.getRouteData()).getNaviRoute();
        }
        return null;
    }

    /**
     * Copies type and index as they are; only the position needs converting, through MapConverter,
     * into the common coordinate type.
     */
    public static RoutePoint toRoutePoint(com.didi.navi.outer.navigation.WayPoint wayPoint) {
        if (wayPoint == null) {
            return null;
        }
        RoutePoint routePoint = new RoutePoint();
        routePoint.type = wayPoint.type;
        routePoint.index = wayPoint.index;
        routePoint.position = MapConverter.toCommonLatLng(wayPoint.position);
        return routePoint;
    }

    /**
     * Returns null, not an empty list, for both null and empty input, unlike toRouteDataHolders
     * and toMapLatLngs. Null elements stay as null entries, so three way points with one null give
     * a list of three with one null.
     */
    public static List<RoutePoint> toRoutePoints(List<WayPoint> wayPointList) {
        if (wayPointList == null || wayPointList.isEmpty()) {
            return null;
        }
        int count = wayPointList.size();
        List<RoutePoint> routePoints = new ArrayList<>(count);
        for (WayPoint wayPoint : wayPointList) {
            routePoints.add(toRoutePoint(wayPoint));
        }
        return routePoints;
    }

    /**
     * Copies the location field by field into a new GpsPoint; elapsedTime is stored as the point
     * id and the valid flag as the cached flag, so the engine reads those values under its own
     * field names.
     */
    public static GpsPoint toGpsPoint(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return null;
        }
        GpsPoint gpsPoint = new GpsPoint();
        gpsPoint.longitude = locationInfo.longitude;
        gpsPoint.latitude = locationInfo.latitude;
        gpsPoint.bearing = locationInfo.bearing;
        gpsPoint.accuracy = locationInfo.accuracy;
        gpsPoint.provider = locationInfo.provider;
        gpsPoint.altitude = locationInfo.altitude;
        gpsPoint.time = locationInfo.time;
        gpsPoint.speed = locationInfo.speed;
        gpsPoint.pointId = locationInfo.elapsedTime;
        gpsPoint.cached = locationInfo.valid;
        return gpsPoint;
    }

    /**
     * Only three plan settings are filled: the timeout becomes the retry delay, the retry count
     * carries over, and the interval becomes the map's recover delay after a touch; every other
     * field keeps the value a new NavigationPlanConfig starts with.
     */
    public static NavigationWrapper.NavigationPlanConfig toPlanConfig(NaviConfig naviConfig) {
        if (naviConfig == null) {
            return null;
        }
        NavigationWrapper.NavigationPlanConfig planConfig = new NavigationWrapper.NavigationPlanConfig();
        planConfig.reTryDelayTime = naviConfig.timeoutMs;
        planConfig.retryCount = naviConfig.retryCount;
        planConfig.mapRecoverAfterTouch = naviConfig.intervalMs;
        return planConfig;
    }

    /**
     * Always returns a listener, even for a null logger; in that case each engine log line is
     * dropped, as the check runs on every log call.
     */
    public static LogListener toLogListener(final NavLogger logger) {
        return new LogListener() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onLog(int level, String message) {
                if (logger != null) logger.log(level, message);
            }
        };
    }

    /**
     * Copies the four order fields into the engine's order type and keeps the driver id as a
     * string, unlike convertOrderInfo, which parses it.
     */
    public static TravelOrderInfo toTravelOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        TravelOrderInfo t = new TravelOrderInfo();
        t.createTime = orderInfo.createTime;
        t.orderId = orderInfo.orderId;
        t.driverId = orderInfo.driverId;
        t.routeId = orderInfo.routeId;
        return t;
    }

    /**
     * The driver the trip engine reports for: the order's numeric driver id (0 when it is not a
     * number), with the phone number and ticket that the navigation was given globally.
     */
    public static DriverInfo convertOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        DriverInfo driverInfo = new DriverInfo();
        String id = orderInfo.driverId;
        // The pattern accepts one to eighteen digits only, which always fit in a long, so
        // parseLong can neither overflow nor throw: "1234" gives 1234, while null, "", "-5", "12a"
        // and any 19-digit id give 0.
        driverInfo.driverId = id != null && id.matches("\\d{1,18}") ? Long.parseLong(id) : 0;
        driverInfo.phoneNum = NavigationGlobal.getPhoneNumber();
        driverInfo.ticket = NavigationGlobal.getDriverTicket();
        return driverInfo;
    }

    /**
     * The trip that the route server is asked about: the order id, the route id as the trip id and
     * the order's creation time.
     */
    public static TraverInfo toOuterOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        TraverInfo traverInfo = new TraverInfo();
        traverInfo.orderId = orderInfo.orderId;
        traverInfo.travelId = orderInfo.routeId;
        traverInfo.timestamp = orderInfo.createTime;
        // Unlike convertOrderInfo, no ticket is attached, only the phone number set in
        // NavigationGlobal when this runs.
        traverInfo.phoneNum = NavigationGlobal.getPhoneNumber();
        return traverInfo;
    }

    /**
     * Always returns a listener; the null check runs on each result, so with a null callback the
     * engine's code and message are dropped.
     */
    public static RoutePersonalListener toPersonalListener(final CodeMessageListener callback) {
        return new RoutePersonalListener() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onRoutePersonalResult(int i, String s) {
                if (callback != null) callback.onMessage(i, s);
            }
        };
    }

    /**
     * The callback is checked per event rather than up front, so a null callback gives a listener
     * that ignores route points; each of the three engine points is converted through MapConverter
     * before forwarding.
     */
    public static DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback toRouteChangeCallback(
            final RoutePointListener callback) {
        return new DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onRouteComing(LatLng p1, LatLng direction, LatLng ill) {
                if (callback != null) callback.onPoints(MapConverter.toCommonLatLng(p1), MapConverter.toCommonLatLng(direction), MapConverter.toCommonLatLng(ill));
            }
        };
    }

    /**
     * Matches the common value by its toString text against each engine constant's text, so both
     * must print the same: one printing AMAP_THIRD maps to the engine's AMAP_THIRD. Text matching
     * no listed constant gives null, the same as a null input.
     */
    public static DidiSCTXRouteDriver.DriverNavType toDriverNavType(DriverNavType filter) {
        if (filter == null) {
            return null;
        } else if (filter.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE.toString())) {
            return DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE;
        } else if (filter.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD.toString())) {
            return DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD;
        } else if (filter.toString().equals(DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD.toString())) {
            return DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD;
        } else if (filter.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE.toString())) {
            return DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE;
        } else if (filter.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD.toString())) {
            return DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD;
        } else if (filter.toString().equals(DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE.toString())) {
            return DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE;
        }

        return null;
    }

    /**
     * Returns null for null input but an empty list for an empty one; null routes are skipped
     * because toRouteDataHolder gives null for them, so the result can be shorter than the input.
     */
    public static ArrayList<RouteDataHolder> toRouteDataHolders(ArrayList<TrafficInfo> infos) {
        if (infos == null) {
            return null;
        }

        ArrayList<RouteDataHolder> arrays = new ArrayList<>();
        for (int i = 0, count = infos.size(); i < count; i++) {
            RouteDataHolder r = toRouteDataHolder(infos.get(i));
            if (r != null) {
                arrays.add(r);
            }
        }

        return arrays;
    }

    /**
     * Built like toRouteDataHolders: null input gives null, and any point for which MapConverter
     * returns null is dropped rather than kept.
     */
    public static ArrayList<LatLng> toMapLatLngs(List<com.didi.common.map.model.LatLng> l) {
        if (l == null) {
            return null;
        }

        ArrayList<LatLng> arrays = new ArrayList<>();
        for (int i = 0, count = l.size(); i < count; i++) {
            LatLng c = MapConverter.toMapLatLng(l.get(i));
            if (c != null) {
                arrays.add(c);
            }
        }

        return arrays;
    }

    /**
     * Returns null for a null callback, so the engine gets no listener at all; the listener built
     * otherwise calls the callback with no further null checks.
     */
    public static TravelSearchListener toSearchCallback(final SearchRouteCallback callback) {
        if (callback == null) {
            return null;
        }

        return new TravelSearchListener() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onBeginToSearch() {
                callback.onBeginToSearch();
            }

            @Override
            public void onFinishToSearch(ArrayList<TrafficInfo> arrayList,
                    String s) {
                // The route list is converted per element, so a null list from the engine reaches
                // the callback as null and an empty one as an empty list.
                callback.onFinishToSearch(toRouteDataHolders(arrayList), s);
            }
        };
    }

    /**
     * Maps the engine's off-route cycle onto the common callback: search start to onStart, found
     * routes to onRouteFound, the navigation fence to onCancel and a failed retry to onStop. A
     * null callback gives no listener.
     */
    public static TravelOffRouteListener toOffRouteCallback(final OffRouteCallback callback) {
        if (callback == null) {
            return null;
        }

        return new TravelOffRouteListener() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onNavigationFence() {
                callback.onCancel();
            }

            @Override
            public void onOffRouteRetryFail() {
                callback.onStop();
            }

            @Override
            public void onFinishToSearch(ArrayList<TrafficInfo> arrayList, String s) {
                // Conversion follows toRouteDataHolders, so a null list stays null and null routes
                // are left out.
                callback.onRouteFound(toRouteDataHolders(arrayList), s);
            }

            @Override
            public void onBeginToSearch() {
                callback.onStart();
            }

        };
    }

    /**
     * The returned provider holds no location of its own: each engine request pulls the latest
     * location from the common provider and converts it through toGpsPoint, so a null location
     * reaches the engine as null.
     */
    public static LocationProvider toLocationProvider(final com.didi.common.navigation.callback.navi.LocationProvider callback) {
        if (callback == null) {
            return null;
        }

        return new LocationProvider() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public GpsPoint getLastKnownLocation() {
                return NavigationConverter.toGpsPoint(callback.getLastKnownLocation());
            }
        };
    }

    /**
     * Builds the engine order from the tip's title, content and level, in that constructor order;
     * these are the only tip fields used.
     */
    public static DidiOrder toDidiOrder(RouteTip routeTip) {
        if (routeTip == null) {
            return null;
        }

        return new DidiOrder(routeTip.title, routeTip.content, routeTip.level);
    }

    /**
     * Repackages a lane picture as a common marker description: name becomes title, text becomes
     * snippet and index becomes kind, the icon is copied and the position is converted by
     * MapConverter.
     */
    public static MapMarkerInfo toMapMarkerInfo(LanePicture lanePicture) {
        if (lanePicture == null) {
            return null;
        }

        MapMarkerInfo mapMarkerInfo = new MapMarkerInfo();
        mapMarkerInfo.title = lanePicture.name;
        mapMarkerInfo.snippet = lanePicture.text;
        mapMarkerInfo.icon = lanePicture.icon;
        mapMarkerInfo.kind = lanePicture.index;
        mapMarkerInfo.position = MapConverter.toCommonLatLng(lanePicture.position);
        return mapMarkerInfo;
    }

    /**
     * Each of the three info-window requests goes to the common adapter, whose methods take no
     * marker, so the same views are supplied whichever CarMarker the engine asks about.
     */
    public static DidiMap.MultiPositionInfoWindowAdapter toInfoWindowAdapter(final Map.MultiPositionInfoWindowAdapter adapter) {
        if (adapter == null) {
            return null;
        }

        return new DidiMap.MultiPositionInfoWindowAdapter() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public View[] getInfoWindow(CarMarker marker) {
                return adapter.getInfoWindow();
            }

            @Override
            public View[] getOverturnInfoWindow(CarMarker marker) {
                return adapter.getOverturnInfoWindow();
            }

            @Override
            public View getInfoContents(CarMarker marker) {
                return adapter.getInfoContents();
            }
        };
    }

    /**
     * Returns null for a null callback. Otherwise each forwarding override calls one generic
     * callback method, and engine events whose overrides have empty bodies are not passed on.
     */
    public static TravelNaviListener toNaviListener(final NaviListener callback) {
        if (callback == null) {
            return null;
        }

        return new TravelNaviListener() {
            {
                // dead branch, only references Hack.class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onArrivingFreeWay() {

            }

            @Override
            public void onGpsStatusChanged(boolean status) {
                // GPS status and GPS switching are told apart only by the method called, onFlag
                // and onFlagB respectively.
                callback.onFlag(status);
            }

            @Override
            public void onGpsSwitched(boolean switchable) {
                callback.onFlagB(switchable);
            }

            @Override
            public void onSetDistanceToNextEvent(int distance) {
                // Both distances are passed on as the engine's int values, with no conversion.
                callback.onCode(distance);
            }

            @Override
            public void onSetDistanceTotalLeft(int distance) {
                callback.onCodeB(distance);
            }

            @Override
            public void onSetNextRoadName(String roadName) {
                callback.onText(roadName);
            }

            @Override
            public void onShowCamera(String s, ArrayList<CameraInfo> arrayList) {
            }

            @Override
            public void onShowCameraEnlargement(String label, Drawable icon) {
                // Camera enlargement show and hide pair with onIconSet and onPause, and crossing
                // enlargement show and hide with onIconClear and onResume, so a handler changed
                // for one side of a pair needs its partner changed too.
                callback.onIconSet(label, icon);
            }

            @Override
            public void onHideCamera() {
            }

            @Override
            public void onHideCameraEnlargement() {
                callback.onPause();
            }

            @Override
            public void onShowCrossingEnlargement(String label, Drawable icon) {
                callback.onIconClear(label, icon);
            }

            @Override
            public void onHideCrossingEnlargement() {
                callback.onResume();
            }

            @Override
            public void onShowServiceInfo(ServiceInfo serviceInfo) {
            }

            @Override
            public void onHideServiceInfo() {
            }

            @Override
            public void onRecomputeRouteFinished(boolean success) {
                // The recompute result carries its success flag to onFlagC, while the start of a
                // recompute arrives as onFinish, so handlers must follow this pairing.
                callback.onFlagC(success);
            }

            @Override
            public void onRecomputeRouteStarted() {
                callback.onFinish();
            }

            @Override
            public void onSatelliteValidCountChanged(int count) {
                callback.onCodeC(count);
            }

            @Override
            public void onArriveDestination() {
                // Arrival arrives as onStop and leaving the route as onStart.
                callback.onStop();
            }

            @Override
            public void onOffRoute() {
                callback.onStart();
            }

            @Override
            public void onTurnStart() {
                callback.onEventG();
            }

            @Override
            public void onTurnCompleted() {
                callback.onEventF();
            }

            @Override
            public void onEnterMountainRoad() {
                callback.onEventH();
            }

            @Override
            public void onExitMountainRoad() {
                callback.onEventI();
            }

            @Override
            public void onVoiceBroadcast(String string) {
                // A spoken text is sent as a GuideInfo with only the title set, type 0 and null
                // content, so receivers must read the text from the title.
                GuideInfo guideInfo = new GuideInfo();
                guideInfo.content = null;
                guideInfo.type = 0;
                guideInfo.title = string;
                callback.onNaviInfo(guideInfo);
            }

            @Override
            public void onTurnDirection(int type, long[] ids) {
                // The id array is handed on without copying, as the same array object the engine
                // passed.
                callback.onIds(type, ids);
            }

            @Override
            public void onUpdateDrivingRoadName(String roadName) {
                callback.onTextB(roadName);
            }

            @Override
            public void onUpdateMapView(String distance, NaviInfo naviInfo,
                    RouteStats routeStats) {

            }

            @Override
            public void showTrafficEvent() {

            }

            @Override
            public void onPassPassed(String id, int cnt) {

            }

            @Override
            public void onNearRoad(boolean isNearRoad) {
                callback.onFlagE(isNearRoad);
            }

            @Override
            public void onUpdateTraffc(ArrayList<Integer> ids,
                    ArrayList<LatLng> latlngs) {

            }

            @Override
            public void onHighWayEntry(String id) {
                callback.onHighWayEntry(id);
            }

            @Override
            public void onHighWayExit(String id) {
                callback.onHighWayExit(id);
            }
            
            @Override
            public void onShowLanePicture(String id, LanePicture picture) {
                // The picture is converted with toMapMarkerInfo, so a null picture arrives as a
                // null marker alongside its id.
                callback.onMarkerSet(id, NavigationConverter.toMapMarkerInfo(picture));
            }

            @Override
            public void onHideLanePicture() {
                callback.onEventJ();
            }

            @Override
            public void onShowWarningSchool(LatLng pos) {

            }

            @Override
            public void onHideWarningSchool() {

            }
        };
    }
}
