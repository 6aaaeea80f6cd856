/*
 * Wraps a vendor-specific NaviController behind one navigation API that is bound to a map. The
 * constructor builds the controller through NavigationFactory and registers a vendor-change
 * listener that replaces it. The setters for listeners, config, way points and the location
 * provider store their argument in a field before forwarding it, so restoreSettings can apply it
 * to the replacement. Other setters only forward, so their values are not reapplied after a vendor
 * change. Each call to the controller first checks it for null, because the factory may return
 * null; with no controller the call does nothing.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.StateListener;
import com.didi.common.navigation.core.navigator.NaviController;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NavigatorHolder;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.PassengerReqParam;
import com.didi.common.navigation.data.RouteParams;
import com.didi.hotpatch.Hack;

import java.util.List;

public class DidiNavigation {

    private static final String TAG = "DidiNavigation";

    /**
     * Current controller. It is null when the factory failed and is replaced on each vendor
     * change, so a reference taken from getNavigation can go stale after a switch.
     */
    protected NaviController navigation;

    /**
     * Supplies the vendor and the UI settings, and is passed to the factory again on every
     * rebuild.
     */
    private Map              map;

    private Context          context;

    /**
     * This field and the five below hold the last value given to their setters, so restoreSettings
     * can reapply it; null means never set or cleared, and then nothing is reapplied.
     */
    private StateListener    ttsListener;

    private NaviListener     naviCallback;

    private OffRouteCallback offRouteCallback;

    private NaviConfig       naviConfig;

    private List<LatLng>     wayPoints;

    private LocationProvider locationProvider;

    /**
     * Vehicle kind carried by both option classes below, which default to CAR.
     */
    public enum VehicleType {
        CAR, BICYCLE;

        VehicleType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }
    }

    public static class NaviRouteType {
        public static final int ROUT_TYPE_VEHICLE = 1;
        public static final int ROUT_TYPE_FOOT = 2;

        public NaviRouteType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }
    }

    /**
     * The factory and the stored field both get the application context, so the context passed in
     * is not kept; map is dereferenced at once, so it must not be null.
     */
    public DidiNavigation(Context context, Map map) {
        this.navigation = NavigationFactory.create(context.getApplicationContext(), map);
        if (this.navigation != null) {
            // Line width 10 is applied to this controller and again to one rebuilt after a vendor
            // change.
            this.navigation.setNavigationLineWidth(10);
        }
        this.map = map;
        this.context = context.getApplicationContext();

        // This listener is registered only here and captures this object, so it reads and replaces
        // the live navigation field.
        map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e2) {}
                }
            }

            @Override
            public void onMapVendorChange(MapVendor mapVendor) {
                // If the first controller was null, a vendor change makes no new attempt and the
                // wrapper stays inert.
                if (navigation != null) {
                    // The old controller is destroyed before the new one is created; the stored
                    // listeners and settings are applied again to the new one.
                    navigation.onDestroy();
                    // The rebuild takes its context from the map, not from the stored context
                    // field.
                    navigation = NavigationFactory.create(map.getContext().getApplicationContext(), map);
                    if (navigation != null) {
                        restoreSettings();
                    }
                }
            }
        });
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    /**
     * Called only after a successful rebuild, so navigation is non-null here. Stored fields that
     * are null are skipped and leave the new controller's defaults. Start, destination, 3D,
     * day/night and the other forward-only settings are not reapplied.
     */
    private void restoreSettings() {
        navigation.setNavigationLineWidth(10);
        if (ttsListener != null) {
            navigation.setTtsListener(ttsListener);
        }
        if (naviCallback != null) {
            navigation.setNaviCallback(naviCallback);
        }
        if (offRouteCallback != null) {
            navigation.setSearchOffRouteCallback(offRouteCallback);
        }
        if (naviConfig != null) {
            navigation.setConfig(naviConfig);
        }
        if (wayPoints != null) {
            navigation.setWayPoints(wayPoints);
        }
        if (locationProvider != null) {
            navigation.setGetLatestLocationListener(locationProvider);
        }
    }

    /**
     * Returns the real navigation.
     */
    public NaviController getNavigation() {
        return this.navigation;
    }

    /**
     * 设置语音提示消息监听器
     * @param listener 监听器
     */
    public void setTtsListener(StateListener listener) {
        // The listener is stored before the null check, so a controller built later by a vendor
        // change still receives it; the other storing setters follow the same order.
        ttsListener = listener;
        if (navigation != null) {
            navigation.setTtsListener(listener);
        }
    }

    /**
     * 设置回调监听器，开发者可以根据导航过程中每一步的回调监听，实现对应的业务逻辑
     * @param callBack 回调
     */
    public void setNaviCallback(NaviListener callBack) {
        naviCallback = callBack;
        if (navigation != null) {
            navigation.setNaviCallback(callBack);
        }
    }

    /**
     * 设置显示偏航的回调监听
     * @param callBack 偏航回调
     */    
    public void setSearchOffRouteCallback(OffRouteCallback callBack) {
        offRouteCallback = callBack;
        if (navigation != null) {
            navigation.setSearchOffRouteCallback(callBack);
        }
    }

    /**
     * 设置是否使用默认资源
     * @param useDefaultRes true为使用默认资源，false反之
     */
    public void setUseDefaultRes(boolean useDefaultRes) {
        // This setter only forwards and stores nothing, so a vendor change drops the setting.
        if (navigation != null) {
            navigation.setUseDefaultRes(useDefaultRes);
        }
    }
    
    /**
     * 设置起点位置
     * @param position 起点
     */
    public void setStartPosition(LatLng position) {
        if (navigation != null) {
            navigation.setStartPosition(position);
        }
    }
    
    /**
     * 设置终点位置
     * @param position 终点
     */
    public void setDestinationPosition(LatLng position) {
        if (navigation != null) {
            navigation.setDestinationPosition(position);
        }
    }

    /**
     * 规划路径
     * @param params 包括路径所需要的参数以及路径的绘制属性
     * @param callback 规划路径的回调
     * @return  参数不完整或导航不可用时返回false
     */
    public boolean calculateRoute(RouteSearchOptions params, SearchRouteCallback callback) {
        // A missing options object or either missing endpoint returns false before the controller
        // is touched, even when one exists.
        if (params == null || params.start == null || params.destination == null) {
            return false;
        }

        if (navigation != null) {
            // With no GPS fix supplied, one is built from the start point plus the altitude,
            // direction, velocity and time fields. For example, start (39.9, 116.4) with direction
            // 90 gives a fix at that point with bearing 90.
            if (params.gpsLocation == null) {
                LocationInfo left = new LocationInfo();
                left.latitude = params.start.latitude;
                left.longitude = params.start.longitude;
                left.altitude = params.altitude;
                left.bearing = params.direction;
                left.speed = params.velocity;
                left.time = params.time;
                // This writes into the caller's options object, so reusing it for a later search
                // keeps this fix even if start is changed.
                params.gpsLocation = left;
            }
            
            return navigation.calculateRoute(params, callback);
        }

        // With no controller the search is not attempted.
        return false;
    }

    /**
     * 设置导航图层是否显示
     */
    public void setNavOverlayVisible(boolean visible) {
        if (navigation != null) {
            navigation.setNavOverlayVisible(visible);
        }
    }

    /**
     * 用户参数的配置
     */
    public void setConfig(NaviConfig config) {
        naviConfig = config;
        if (navigation != null) {
            navigation.setConfig(config);
        }
    }

    /**
     * 是否自动选择路径
     */
    public void setAutoChooseNaviRoute(boolean auto) {
        if (navigation != null) {
            navigation.setAutoChooseNaviRoute(auto);
        }
    }

    /**
     * 设置marker view是否显示
     */
    public void setMarkerOverlayVisible(boolean visible) {
        if (navigation != null) {
            navigation.setMarkerOvelayVisible(visible);
        }
    }

    /**
     * 设置途径点坐标
     */
    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
        if (navigation != null) {
            navigation.setWayPoints(wayPoints);
        }
    }

    /**
     * 设置是否使用科大讯飞
     */
    public void setKeDaXunFei(boolean kedaxunfei) {
        if (navigation != null) {
            navigation.setKeDaXunFei(kedaxunfei);
        }
    }

    /**
     * 设置获取最新位置的监听器
     */
    public void setGetLatestLocationListener(final LocationProvider listener) {
        locationProvider = listener;
        if (navigation != null) {
            navigation.setGetLatestLocationListener(listener);
        }
    }

    /**
     * 设置是否为3D模式
     */
    public void set3D(boolean is3D) {
        if (navigation != null) {
            navigation.set3D(is3D);
        }
    }

    /**
     * 设置Traver ID
     */
    public void setTraverId(boolean isterver, OrderInfo data, NavigatorHolder nh) {
        if (navigation != null) {
            navigation.setTraverId(isterver, data, nh);
        }
    }

    public void stopCalculateRouteTask() {
        if (navigation != null) {
            navigation.stopCalcuteRouteTask();
        }
    }

    public void removeNavigationOverlay() {
        if (navigation != null) {
            navigation.removeNavigationOverlay();
        }
    }

    // The calls below are the names the rider's route display uses; each hands on to the
    // controller or to the calls above.

    public void setAutoCameraEnabled(boolean enabled) {
        if (navigation != null) {
            // Mapped onto the controller's zoom-to-route animation switch.
            navigation.setZoomToRouteAnimEnable(enabled);
        }
    }

    public void setAutoFollowEnabled(boolean enabled) {
        // Only true has an effect, calling animateToCarPosition once; false makes no call at all.
        if (navigation != null && enabled) {
            navigation.animateToCarPosition();
        }
    }

    public void setNightModeEnabled(boolean enabled) {
        if (navigation != null) {
            // true selects automatic day/night switching rather than a fixed night mode, and false
            // selects day mode.
            navigation.setDayNightMode(enabled ? NaviDayNightTypeEnum.NAV_AUTO_MODE : NaviDayNightTypeEnum.NAV_DAY_MODE);
        }
    }

    public void setNaviConfig(NaviConfig config) {
        setConfig(config);
    }

    public void setCompassVisible(boolean visible) {
        // This and setTrafficVisible act on the map's UI settings directly, so they do not depend
        // on a controller existing.
        map.getUiSettings().setCompassEnabled(visible);
    }

    public void setTrafficVisible(boolean visible) {
        map.getUiSettings().setTrafficEnabled(visible);
    }

    public void setMarkerVisible(boolean visible) {
        setMarkerOverlayVisible(visible);
    }

    /**
     * Start and end markers of the route; null icons keep the default ones.
     */
    public void setRouteMarkers(boolean visible, BitmapDescriptor startIcon, BitmapDescriptor endIcon) {
        // Default resources stay on only when both icons are null; a start icon with a null end
        // icon, for example, leads to setUseDefaultRes(false).
        setMarkerOverlayVisible(visible);
        setUseDefaultRes(startIcon == null && endIcon == null);
    }

    public void setLocationProvider(LocationProvider provider) {
        setGetLatestLocationListener(provider);
    }

    public void stopNavigation() {
        if (navigation != null) {
            navigation.stopNavi();
        }
    }

    public void setOffRouteCallback(OffRouteCallback callback) {
        setSearchOffRouteCallback(callback);
    }

    public void setStateListener(StateListener listener) {
        setTtsListener(listener);
    }

    public void setNaviListener(NaviListener listener) {
        setNaviCallback(listener);
    }

    public void removeRoute() {
        removeNavigationOverlay();
    }

    public void setStartPoint(LatLng point) {
        setStartPosition(point);
    }

    public void setEndPoint(LatLng point) {
        setDestinationPosition(point);
    }

    public boolean searchRoute(RouteSearchOptions options, SearchRouteCallback callback) {
        return calculateRoute(options, callback);
    }

    /**
     * Mutable input for calculateRoute. start and destination are required, and gpsLocation is
     * derived from start and the altitude, direction, velocity and time fields when it is left
     * null.
     */
    public static class RouteSearchOptions {
        public static final int CALC_TYPE_DRAW_NAV       = 0;
        public static final int CALC_TYPE_DRAW_LINE      = 1;
        public static final int CALC_TYPE_DRAW_LINE_BYCLE = 2;
        
        public LatLng start;
        public LatLng destination;

        public int     lineColor;
        public int     lineWidth = 0;
        public int     lineZindex;
        public boolean withTraffic;
        public int     type;
        public SearchRouteCallback callback;
        public boolean isDriverReq;
        public boolean isSctx = true;
        public boolean isNavigation = true;
        public String  token;

        public String  phoneNumber;
        public PassengerReqParam passengerReqParam;
        public RouteParams       driverReqParam;
        public VehicleType vehicle = VehicleType.CAR;

        public LocationInfo gpsLocation;
        public double        altitude;
        public int           direction;
        public float         velocity;
        public long          time;

        public RouteSearchOptions(LatLng start, LatLng aim) {
            this.start = start;
            this.destination = aim;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        /**
         * Because this constructor sets gpsLocation, calculateRoute keeps that fix instead of
         * deriving one from start.
         */
        public RouteSearchOptions(LocationInfo gpsLocation, LatLng start, LatLng aim) {
            this.gpsLocation = gpsLocation;
            this.start = start;
            this.destination = aim;
        }
    }
    
    /**
     * Holds from/to endpoints and flags such as toll and highway avoidance, multiple routes and
     * pass-by points; multiple routes, sctx and navigation default to on and vehicle to CAR.
     */
    public static class ExtraRouteSearchOptions {
        public LatLng from;
        public LatLng to;
        public int lineColor;
        public boolean isDrawByBiz;
        public int lineWidth = 0;
        public boolean isMultiRoutes = true;
        public String token;
        public boolean isSctx = true;
        public boolean isNavigation = true;
        public boolean isAvoidToll;
        public boolean isAvoidHighway;

        public float angle;
        public String phoneNumber;
        public List<LatLng> passByPointList;
        public boolean shortestTimeOrShortestDistance;
        public boolean isDriverReq;
        public PassengerReqParam passengerReqParam;
        public RouteParams driverReqParam;
        public VehicleType vehicle = VehicleType.CAR;
        
        public ExtraRouteSearchOptions(LatLng from, LatLng to) {
            this.from = from;
            this.to = to;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }
    }
}
