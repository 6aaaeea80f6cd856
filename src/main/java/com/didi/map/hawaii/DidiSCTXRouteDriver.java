/*
 * Runs a driver-side route session on top of a NavManager. It collects driver, order and position
 * data, starts and stops route calculation, and hands the route to a NavigationWrapper for full
 * navigation and back again. The constructor wires four internal adapters into the NavManager. The
 * route-download adapter builds each request from the fields set by setOrderInfo,
 * setStartDestinationPosition, setDriverConfig, setClientVersion and startSctx, while the other
 * three forward events to the caller's listeners. Two flags govern the session: sctxStarted is set
 * by startSctx and cleared by stop, while the shared static sctxActive is also cleared by
 * pauseForNavigation and set again by resumeAfterNavigation. Location and status updates reach the
 * NavManager only while sctxActive is true, and the intended sequence is setup calls, then
 * startSctx, optional pause and resume (or startSctxNavi), then stop.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.didi.map.hawaii.logger.HawaiiLogger;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.map.UiSettings;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.google.proto.DriverConfig;
import com.didi.map.travel.DriverInfo;
import com.didi.map.travel.listener.NaviListener;
import com.didi.map.travel.listener.OffRouteSearchListener;
import com.didi.map.travel.listener.RouteSearchListener;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.wrapper.NaviWrapperState;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class DidiSCTXRouteDriver {

    /**
     * Read by searchRouteCallback each time a route result arrives, to pick which of the two
     * NavManager navigation start methods runs.
     */
    public boolean lightNaviMode = false;
    public boolean cameraFollow = true;

    /**
     * Static, so every instance shares it, and getSource reports it in each route request.
     * Volatile lets readers outside the synchronized methods, such as getRemainTime and getSource,
     * see the latest write.
     */
    static volatile boolean sctxActive = false;  
    
    private MapView2 mapView = null;
    private NavManager navManager = null;
    private Context context = null;
    
    /**
     * Created only by startSctx; doParamGet takes the order id, business type and stage from it
     * for each route request.
     */
    private DidiOrder orderInfo = null;
    private String phoneNum;
    private String ticket;
    /**
     * Stays 0 until setOrderInfo is called, and is sent as text in every route request, so 0
     * becomes "0".
     */
    private long driverId = 0;
    /**
     * Set by setStartDestinationPosition or modifyDestination; read by doParamGet,
     * pauseForNavigation and checkNaviRequiredOptions.
     */
    private LatLng destination;
    private GpsPoint startPosition;
    
    /**
     * Only read in startSctx, where it is passed to NavManager.setCameraOverview.
     */
    private boolean cameraOverview = true;
    
    /**
     * The last margins given to setNavigationLineMargin, kept so startSctx can apply them again
     * after its defaults.
     */
    private int marginLeft = 0;
    private int marginRight = 0;
    private int marginTop = 0;
    private int marginBottom = 0;

    /**
     * Keeps startSctx from sending the zero defaults to NavManager when no margins were ever set.
     */
    private boolean marginSet = false;
    
    private boolean sctxStarted = false;  // true between startSctx and stop
    private boolean markerVisible = true;

    /**
     * The caller's listeners; the adapters below forward to them only while they are not null.
     */
    private RouteSearchListener routeSearchListener = null;
    private OffRouteSearchListener offRouteSearchListener = null;
    private NaviListener naviListener = null;

    /**
     * Each constant carries a fixed tag that toString returns; setDriverConfig sends that tag as
     * the default navigation engine.
     */
    public enum DriverNavType {
        AMAP_THIRD("amap-third"),
        SOSO_THIRD("soso-third"),
        BAIDU_THIRD("baidu-third"),
        SOSO_NATIVE("soso-native"),
        AMAP_NATIVE("amap-native"), // 对应高德内置
        DIDI_NATIVE("didi-native"); // 对应滴滴内置

        private final String type;
        private DriverNavType(String type)
        {
            this.type = type;
        }
        @Override
        public String toString()
        {
            return this.type;
        }
    };
    /**
     * Null until setDriverConfig is called; doParamGet then sends autoNav false and an empty
     * engine name.
     */
    private DriverConfig driverConfig = null;
    private String clientVersion = null;

    /**
     * Builds the NavManager and registers the four adapters before any public call can run, so
     * route requests and events flow through this object from the start. A null mapView is
     * reported but not rejected: setMapUiSettings skips its work, and setMap2D and reset2DCamera
     * fall back to the wrapper.
     */
    public DidiSCTXRouteDriver(Context context, MapView2 mapView)
    {
        this.context = context;

        initLogger();
        
        this.mapView = mapView;
        // The application context, not the caller's, is stored in the global, so a static
        // reference does not keep an Activity alive.
        NavigationGlobal.appContext = context.getApplicationContext();
        navManager = new NavManager(this.context);
        
        navManager.setMapView(this.mapView);
        navManager.setDownloadCallback(routeDownloaderCallback);
        navManager.setSearchRouteCallback(searchRouteCallback);
        navManager.setSearchOffCallback(searchOffCallback);
        navManager.setNaviCallback(naviCallback);

        // set debug sample rate 10
        navManager.setLogSampleRate(10);

        if (this.mapView == null)
        {
            NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.init, "driver init mapview = null");
        }
    }


    /**
     * Reported as the source of every route request doParamGet builds: 2 while sctxActive is true,
     * 1 otherwise. For example, after pauseForNavigation clears sctxActive, requests built through
     * routeDownloaderCallback carry 1; after resumeAfterNavigation they carry 2 again.
     */
    public int getSource()
    {
        return (sctxActive) ? 2 : 1;
    }

        
    // record logs and flush into sd card for debug navi
    private void initLogger()
    {        
        // Must run after context is stored. The listener created here copies each navigation log
        // line to the file logger and is kept in naviLogListener so startSctx can add it again and
        // stop can remove it.
        HawaiiLogger.init(context);

        naviLogListener = new LogListener()
        {
            @Override
            public void onLog(int level, String log)
            {
                HawaiiLogger.logToFile(log);
            }
        };
        NaviWrapperState.addLogListener(naviLogListener);
    }
    

    // driver navilistener
    private NaviListener naviCallback = new NaviListener()
    {

        // Each method of this adapter passes the event to naviListener when one is set and drops
        // it otherwise. setNaviListener can therefore be called before or after events begin, and
        // a null listener silently discards them.
        @Override
        public void onArriveDestination()
        {
            if (naviListener != null)
            {
                naviListener.onArriveDestination();
            }
        }

        @Override
        public void onTurnDirection(int type, long[] vals)
        {
            if (naviListener != null)
            {
                naviListener.onTurnDirection(type, vals);
            }
        }

        @Override
        public void onHighWayEntry(String name)
        {
            if (naviListener != null)
            {
                naviListener.onHighWayEntry(name);
            }
        }

        @Override
        public void onHighWayExit(String name)
        {
            if (naviListener != null)
            {
                naviListener.onHighWayExit(name);
            }
        }

        @Override
        public void onSetDistanceToNextEvent(int distance)
        {
            if (naviListener != null)
            {
                naviListener.onSetDistanceToNextEvent(distance);
            }
        }

        @Override
        public void onSetDistanceTotalLeft(int left)
        {
            if (naviListener != null)
            {
                naviListener.onSetDistanceTotalLeft(left);
            }
        }

        @Override
        public void onSetNextRoadName(String name)
        {
            if (naviListener != null)
            {
                naviListener.onSetNextRoadName(name);
            }
        }

        @Override
        public void onGpsStatusChanged(boolean on)
        {
            if (naviListener != null)
            {
                naviListener.onGpsStatusChanged(on);
            }
        }

        @Override
        public void onGpsSwitched(boolean on)
        {
            if (naviListener != null)
            {
                naviListener.onGpsSwitched(on);
            }
        }

        @Override
        public void onHideCamera()
        {
            if (naviListener != null)
            {
                naviListener.onHideCamera();
            }
        }

        @Override
        public void onHideCameraEnlargement()
        {
            if (naviListener != null)
            {
                naviListener.onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement()
        {
            if (naviListener != null)
            {
                naviListener.onHideCrossingEnlargement();
            }
        }

        @Override
        public void onHideLanePicture()
        {
            if (naviListener != null)
            {
                naviListener.onHideLanePicture();
            }
        }

        @Override
        public void onRecomputeRouteFinished(boolean arg0)
        {
            if (naviListener != null)
            {
                naviListener.onRecomputeRouteFinished(arg0);
            }
        }

        @Override
        public void onRecomputeRouteStarted()
        {
            if (naviListener != null)
            {
                naviListener.onRecomputeRouteStarted();
            }
        }

        @Override
        public void onSatelliteValidCountChanged(int count)
        {
            if (naviListener != null)
            {
                naviListener.onSatelliteValidCountChanged(count);
            }
        }

        @Override
        public void onShowCamera(String dis, ArrayList<CameraInfo> camList)
        {
            if (naviListener != null)
            {
                naviListener.onShowCamera(dis, camList);
            }
        }

        @Override
        public void onShowCameraEnlargement(String dis, Drawable resId)
        {
            if (naviListener != null)
            {
                naviListener.onShowCameraEnlargement(dis, resId);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String road, Drawable resId)
        {
            if (naviListener != null)
            {
                naviListener.onShowCrossingEnlargement(road, resId);
            }
        }

        @Override
        public void onShowLanePicture(String dis, LanePicture lane)
        {
            if (naviListener != null)
            {
                naviListener.onShowLanePicture(dis, lane);
            }
        }

        @Override
        public void onTurnCompleted()
        {
            if (naviListener != null)
            {
            	naviListener.onTurnCompleted();
            }
        }

        @Override
        public void onTurnStart()
        {
            if (naviListener != null)
            {
            	naviListener.onTurnStart();
            }
        }

        @Override
        public void onUpdateMapView(String road, NaviInfo info, RouteStats stats)
        {
            if (naviListener != null)
            {
                naviListener.onUpdateMapView(road, info, stats);
            }
        }

        @Override
        public void showTrafficEvent()
        {
            if (naviListener != null)
            {
                naviListener.showTrafficEvent();
            }
        }

        @Override
        public void onOffRoute()
        {
            if (naviListener != null)
            {
                naviListener.onOffRoute();
            }
            // Off-route is the only event that is also written to the NavManager log.
            if (navManager != null)
            {
                navManager.log("driver light navi off route");
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> typeList, ArrayList<LatLng> arrayList)
        {
            if (naviListener != null)
            {
                naviListener.onUpdateTraffc(typeList, arrayList);
            }
        }

        @Override
        public void onEnterMountainRoad()
        {
            if (naviListener != null)
            {
                naviListener.onEnterMountainRoad();
            }
        }

        @Override
        public void onExitMountainRoad()
        {
            if (naviListener != null)
            {
                naviListener.onExitMountainRoad();
            }
        }

        @Override
        public void onShowServiceInfo(ServiceInfo info)
        {
            if (naviListener != null)
            {
                naviListener.onShowServiceInfo(info);
            }
        }

        @Override
        public void onHideServiceInfo()
        {
            if (naviListener != null)
            {
                naviListener.onHideServiceInfo();
            }
        }

        @Override
        public void onShowWarningSchool(LatLng latLng)
        {
            if (naviListener != null)
            {
                naviListener.onShowWarningSchool(latLng);
            }
        }

        @Override
        public void onHideWarningSchool()
        {
            if (naviListener != null)
            {
                naviListener.onHideWarningSchool();
            }
        }

        @Override
        public void onVoiceBroadcast(String s)
        {
            if (naviListener != null)
            {
                naviListener.onVoiceBroadcast(s);
            }
        }

        @Override
        public void onUpdateDrivingRoadName(String name)
        {
            if (naviListener != null)
            {
                naviListener.onUpdateDrivingRoadName(name);
            }
        }

        @Override
        public void onPassPassed(String name, int passId)
        {
            if (naviListener != null)
            {
                naviListener.onPassPassed(name, passId);
            }
        }

		@Override
		public void onArrivingFreeWay() {
			if (naviListener != null)
            {
				naviListener.onArrivingFreeWay();
            }
		}

		@Override
		public void onNearRoad(boolean isOnRoad) {
			if (naviListener != null)
            {
				naviListener.onNearRoad(isOnRoad);
            }
		}
    };


    // driver offroute listener
    private OffRouteSearchListener searchOffCallback = new OffRouteSearchListener()
    {

        // The start of an off-route search is always logged and is forwarded when a listener is
        // set.
        @Override
        public void onBeginToSearch()
        {

            if (offRouteSearchListener != null)
            {
                offRouteSearchListener.onBeginToSearch();
            }
            navManager.log("driver searchOff onBeginToSearch end");
        }

        @Override
        public void onFinishToSearch(ArrayList<TrafficInfo> route, String desc)
        {
            // A null or empty result is only logged; the registered listener never hears about a
            // failed off-route search.
            if (route == null || route.isEmpty())
            {
                navManager.log("driver searchOff onFinishToSearch error");
                return;
            }

            if (offRouteSearchListener != null)
            {
                offRouteSearchListener.onFinishToSearch(route, desc);
            }
            navManager.log("driver searchOff onFinishToSearch end");
        }

        // Retry failures and navigation fences are logged only and never reach
        // offRouteSearchListener.
        @Override
        public void onOffRouteRetryFail()
        {
            navManager.log("driver searchOff onOffRouteRetryFail");
        }

        @Override
        public void onNavigationFence()
        {
            navManager.log("driver searchOff onNavigationFence");
        }
    };


    // supplies the route request parameters from start position and destination
    private RouteDownloadCallback routeDownloaderCallback = new RouteDownloadCallback()
    {
        // Returns the parameters for a route download. It reads the fields at call time, so each
        // request reflects the latest positions, order, config and the current getSource value.
        @Override
        public DriverRouteParamReq doParamGet()
        {
            // GPS传递
            GpsPoint endGpspoint = null;
            // The destination is converted from LatLng to a GpsPoint; with no destination set, the
            // request gets a null end point.
            if (destination != null)
            {
                endGpspoint = new GpsPoint();
                endGpspoint.latitude = destination.latitude;
                endGpspoint.longitude = destination.longitude;
            }

            // A missing driver config gives autoNav false and an empty engine name, and a missing
            // client version gives an empty string. A missing order gives an empty order id and
            // stage 0. The phone number and ticket are passed as stored, null if setOrderInfo was
            // never called.
            DriverRouteParamReq param = new DriverRouteParamReq.Builder().autoNav(driverConfig == null ? false : driverConfig.autoStartNavi)
                                                                         .naviEngine(driverConfig == null ? "" : driverConfig.defaultNaviEngine)
                                                                         .bizType(Integer.valueOf(orderInfo == null ? "" : orderInfo.bizType))
                                                                         .clientVersion(clientVersion == null ? "" : clientVersion)
                                                                         .driverId(String.valueOf(driverId))
                                                                         .from(startPosition).to(endGpspoint)
                                                                         .orderId(orderInfo == null ? "" : orderInfo.orderId)
                                                                         .orderStage(orderInfo == null ? 0 : orderInfo.orderStage)
                                                                         .phoneNum(phoneNum).ticket(ticket)
                                                                         .source(getSource()).build();
            if (navManager != null)
            {
                navManager.log("sctx oParamGet dest:" + String.valueOf(destination));
                navManager.log("sctx oParamGet start:" + String.valueOf(startPosition));
            }
            return param;
        }

        @Override
        public void onRouteGet(byte[] route)  throws Exception
        {

        }
    };

    /**
     * Handles normal route-search results. The listener always hears that a search began, but
     * results arriving while sctxActive is false (stopped, or paused for navigation) are dropped
     * before the old route is cleared or the listener is told.
     */
    private RouteSearchListener searchRouteCallback = new RouteSearchListener()
    {

        @Override
        public void onBeginToSearch()
        {
            if (routeSearchListener != null)
            {
                routeSearchListener.onBeginToSearch();
            }
            navManager.log("driver searchRoute onBeginToSearch");
        }

        @Override
        public void onFinishToSearch(ArrayList<TrafficInfo> route, String desc)
        {
            if (!sctxActive)
            {
                navManager.log("driver searchRoute onFinishToSearch return");
                return;
            }

            if (navManager != null)
            {
                navManager.log("driver searchRoute onFinishToSearch start");
                // The previous route is cleared before the listener is told. The listener
                // therefore hears about every accepted result, even an empty one, and an empty
                // result leaves no route drawn.
                navManager.clearRoute();
            }
            
            if (routeSearchListener != null)
            {
                routeSearchListener.onFinishToSearch(route, desc);
            }

            if (route == null || route.isEmpty())
            {
                navManager.log("driver searchRoute onFinishToSearch error");
                return;
            }

            // Only a non-empty route gets here; lightNaviMode decides which of the two NavManager
            // start methods runs.
            if (lightNaviMode)
            {
                navManager.startNormalNavi();
            }
            else
            {
                navManager.log("driver searchRoute onFinishToSearch start light navi");
                navManager.startLightNavi();
            }
        }
    };


    /**
     * Replaces any earlier listener; passing null stops forwarding of navigation events.
     */
    public void setNaviListener(NaviListener l)
    {
        this.naviListener = l;
    }

    public void setRouteSearchListener(RouteSearchListener l)
    {
        this.routeSearchListener = l;
    }

    public void setOffRouteSearchListener(OffRouteSearchListener l)
    {
        this.offRouteSearchListener = l;
    }

    // set oder info must when your start
    public void setOrderInfo(DriverInfo driverInfo)
    {
        // A null DriverInfo is ignored and earlier values remain. The phone number also becomes
        // the log file prefix, and the ticket and phone number are copied into NavigationGlobal
        // for every component that reads those globals. The order itself is created later, by
        // startSctx.
        if (driverInfo == null)
        {
            return;
        }
                     
        phoneNum = driverInfo.phoneNum;
        navManager.setPhoneNumber(driverInfo.phoneNum);
        ticket = driverInfo.ticket;
        driverId = driverInfo.driverId;
        

        HawaiiLogger.setLogPrefix(phoneNum);
        NavigationGlobal.setDriverTicket(ticket);
        NavigationGlobal.setPhoneNumber(phoneNum);
    }


    public void setNavigationLineMargin(int l, int r, int t, int b)
    {
        // The values are stored and marginSet is recorded, so startSctx applies them again after
        // it resets NavManager's defaults.
        navManager.log("driver setNavigationLineMargin left:" + l + " right:" + r + " top:" + t + " bom:" + b);
        marginLeft = l;
        marginRight = r;
        marginTop = t;
        marginBottom = b;
        marginSet = true;
        navManager.setLineMargin(marginLeft, marginRight, marginTop, marginBottom);
    }


    public void setMarkerOverlayVisible(boolean v)
    {
        // Stored so startSctx reapplies the last choice; until this is called, the marker is
        // visible.
        navManager.log("driver setMarkerOvelayVisible visible:" + v);
        markerVisible = v;
        navManager.setMarkerVisible(markerVisible);
    }


    /**
     * Null arguments are reported and rejected, and the previous positions stay. Zero coordinates
     * are only reported: for example, a start of (0, 116.3) triggers a report but is still stored
     * and passed to NavManager.
     */
    public synchronized void setStartDestinationPosition(GpsPoint startPos, LatLng dest)
    {
        // bg check before set
        if (startPos == null || dest == null)
        {
            NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.setStartEnd, "driver setStartDestinationPosition start or end = null");
            return;
        }

        if (startPos != null && (startPos.getLatitude() == 0 || startPos.getLongitude() == 0))
        {
            NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.setStartEnd, "driver setStartDestinationPosition start getLatitude=" + startPos.getLatitude() + ",getLongitude=" + startPos.getLongitude());
        }

        if (dest != null && (dest.latitude == 0 || dest.longitude == 0))
        {
            NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.setStartEnd, "driver setStartDestinationPosition start latitude=" + dest.latitude + ",longitude=" + dest.longitude);
        }
        
        navManager.log("driver setMarkerOvelayVisible start:" + startPos.latitude + "," + startPos.longitude + "dest:" + dest.latitude + "," + dest.longitude);
        
        // Both the local fields and NavManager are updated; the fields feed doParamGet,
        // pauseForNavigation and checkNaviRequiredOptions.
        startPosition = startPos;
        navManager.setStartPosition(startPosition);

        destination = dest;
        navManager.setDestination(destination);

    }
    
    public void setNaviOptions(LocationProvider myLocationProvider)
    {
        // The provider goes straight to NavManager; nothing is kept in this object.
        navManager.setLocationProvider(myLocationProvider);
    }

    
    /**
     * True from a successful startSctx until stop, including while paused for navigation; unlike
     * sctxActive, it belongs to this instance.
     */
    public boolean isSctxStarted()
    {
        return sctxStarted;
    }

    
    /**
     * Ignored when orderId is empty (which is also reported) or when the session has already
     * started, so a second call before stop changes nothing. Otherwise it resets the camera,
     * disables map scrolling, and applies fixed NavManager defaults followed by the stored margins
     * and marker visibility. It then records the order globally and starts route calculation.
     */
    public synchronized void startSctx(String orderId, int bizType, int orderStage)
    {
        navManager.log("driver start orderId:" + orderId + " bizType:" + bizType + " orderStage:" + orderStage);

        if (ListUtils.isEmpty(orderId) || sctxStarted)
        {
            if(ListUtils.isEmpty(orderId))
            {
                navManager.log("driver start orderId is empty");
                NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.start, "driver start orderid = null");
            }
            return;
        }
        
        // navmanager and didirouter default set
        // 2D
        reset2DCamera(null);
        
        setMapUiSettings(false);
        cameraFollow = true;
        
        // The defaults for this session: traffic, guide line, turn display and map rotation are
        // off; auto zoom, dynamic routing and auto refresh are on; the overlay uses the car style.
        navManager.setTrafficEnabled(false);
        navManager.setAutoZoom(true);
        navManager.setGuideLine(false);
        navManager.setTurnEnabled(false);
        navManager.setMarkerVisible(markerVisible);
        navManager.setDynamicRouting(true);
        navManager.setMapRotate(false);
        navManager.setAutoRefresh(true);
        navManager.setCameraOverview(cameraOverview);
        navManager.setOverlayStyle("car");

        // reset log rate as debug rate 10
        navManager.setLogSampleRate(10);
        // stop removes this listener, so it is added again on every start.
        NaviWrapperState.addLogListener(naviLogListener);
        
        // startSctx and resumeAfterNavigation set level 2; stop and pauseForNavigation set level
        // 1.
        NaviConfig.level = 2;
        
        // bizType is stored as text, so 3 becomes "3"; doParamGet turns it back into an integer
        // for each request.
        orderInfo = new DidiOrder(orderId, Integer.toString(bizType), orderStage);
        navManager.setOrder(orderInfo);
        
        NavigationGlobal.setOrderId(orderId);
        
        if (marginSet)
        {
            navManager.setLineMargin(marginLeft, marginRight, marginTop, marginBottom);
        }

        // Both flags are set before startRouteCalc, so the first route result is not discarded by
        // the sctxActive check in searchRouteCallback.
        sctxStarted = true;
        sctxActive = true;
        
        navManager.updateCamera();
        navManager.setSctxEnabled(true);
        navManager.startRouteCalc();
        navManager.refreshView();
        NavigationGlobal.setSctx(true);
    }

    
    /**
     * Rejects null positions and any zero latitude or longitude silently, unlike
     * setStartDestinationPosition, which reports them. It acts only while the session is started
     * and not paused; otherwise the new positions are dropped rather than kept for later.
     */
    public synchronized void modifyDestination(GpsPoint startPos, LatLng dest)
    {
        // bg check before set
        if (dest == null || startPos == null)
        {
            return;
        }

        if (dest.latitude == 0 || dest.longitude == 0 || startPos.latitude == 0 || startPos.longitude == 0)
        {
            return;
        }

        if (sctxActive && sctxStarted && navManager != null)
        {
            navManager.log("driver modifyDestination:" + startPos.latitude + "," + startPos.longitude + "dest:" + dest.latitude + "," + dest.longitude);

            // startPosition is updated here, so later requests built by
            // routeDownloaderCallback use the new start.
            startPosition = startPos;
            navManager.setStartPosition(startPos);
            destination = dest;
            navManager.setDestination(destination);

            // The existing route state and overlays are torn down before startRouteCalc requests a
            // new route, which doParamGet builds from the updated positions.
            navManager.refreshRoute();
            navManager.recalcRoute();
            navManager.clearOverlay();
            navManager.resetCalc();
            navManager.updateRoute();
            navManager.startRouteCalc();
        }
    }
    

    /**
     * Always runs, even if startSctx never did. It turns gestures back on, restores log level 1,
     * takes its log listener out of the shared ones (startSctx adds it again) and clears the
     * global sctx flag.
     */
    public synchronized void stop()
    {
        navManager.log("driver stop");
        
        // driver close
        navManager.pauseNavi();
        navManager.clearRoute();

        // With both flags cleared, later locations, status updates and route results are ignored,
        // and getRemainTime returns 0.
        sctxStarted = false;
        sctxActive = false;
        navManager.setSctxEnabled(false);
        setMapUiSettings(true);
        
        // reset log level
        NaviConfig.level = 1;
        navManager.reset();
        NaviWrapperState.removeLogListener(naviLogListener);

        NavigationGlobal.setSctx(false);
    }


    // 即pause
    public synchronized void pauseForNavigation(NavigationWrapper naviManager)
    {
        // Acts only while the session is started and active, so a second call before
        // resumeAfterNavigation only logs.
        navManager.log("driver pause4Navigation mIsSctxOpened:" + sctxStarted);
        if (sctxStarted && sctxActive)
        {
            navManager.setSctxEnabled(false);
            setMapUiSettings(true);
            if (naviManager == null)
            {
                NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.pause4Navi, "driver pause4Navigation TencentNavigationManager = null");
                navManager.log("driver pause4Navigation-3: manager is null , return");
                return;
            }

            // NavManager stops and clears its drawing, and the wrapper is then set to 3D and given
            // the same start and destination this session used.
            navManager.pauseNavi();
            sctxActive = false;

            navManager.refreshRoute();
            navManager.recalcRoute();
            navManager.clearOverlay();
            
            NaviConfig.level = 1;
            navManager.prepareNavi();
            naviManager.set3D(true);            
            naviManager.setStartPosition(startPosition);
            naviManager.setDestinationPosition(destination);
            
            // 轻导航状态下绕过
            if (!navManager.isLightNaviActive())
            {
                // Unless light navigation is running, the wrapper gets NavManager's route. Its own
                // downloader is saved in mDownloader and replaced by routeDownloaderCallback, so
                // its later route requests carry this session's order, driver and positions, with
                // source 1 while paused.
                naviManager.setNaviRoute4Sctx(navManager.getNaviRoute());
                mDownloader = naviManager.getRouteDownloader();
                naviManager.setRouteDownloader(this.routeDownloaderCallback);
                mynaviManger = naviManager;
                navManager.log("driver pause4Navigation-4: set mDownloader to manager");
            }
        }
        else
        {
            navManager.log("driver pause4Navigation-2 mIsSctxOpened:" + sctxStarted + " |mIsSctxed:" + sctxActive + " |return!!!");
        }
    }


    public synchronized void resumeAfterNavigation(NavigationWrapper naviManager)
    {
        // Acts only when the session is started and paused (sctxActive false); calling it without
        // a pause, or after stop, does nothing.
        navManager.log("driver resumeAfterNavigation mIsSctxOpened:" + sctxStarted);
        if (sctxStarted && !sctxActive)
        {
            setMapUiSettings(false);
            if (naviManager == null)
            {
                // 自定义错误原因，检查此处竟然为null
                NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.resume4Sctx, "driver resumeAfterNavigation TencentNavigationManager = null");
            }
            
            if (naviManager != null)
            {
                // setMap2D resets the camera and re-enables NavManager, and the wrapper gets back
                // the downloader that pauseForNavigation saved.
                setMap2D(naviManager);
                naviManager.setRouteDownloader(mDownloader);
            }

            NaviConfig.level = 2;
            sctxActive = true;
            // If NaviWrapperState's arrival flag is set, NavManager handles the arrival before any
            // route is handed back.
            if (NaviWrapperState.arrivedDestination == true)
            {
                navManager.handleArrived();
                navManager.log("driver resumeAfterNavigation-2: NavigationGlobal.isNavArrivedDest() is true");
            }

            // The wrapper's current route goes back to NavManager unless light navigation is
            // running; in that case NavManager's navigation route is cleared.
            if (!navManager.isLightNaviActive())
            {
                if (naviManager != null)
                {
                    TrafficInfo currentRoute = naviManager.getCurrentRoute();
                	navManager.setCurrentRoute(currentRoute);
                	navManager.setNaviRoute(currentRoute);
                    navManager.log("driver resumeAfterNavigation-3 : set route form manager");
                }
                
            }
            else
            {
            	navManager.setNaviRoute((TrafficInfo) null);
                navManager.log("driver resumeAfterNavigation-4 : setNaviRoute4Sctx(null)");
            }
            

            // Light navigation restarts only when getLastLightTime is non-zero and light
            // navigation is not already active.
            if (navManager.getLastLightTime() != 0 && !navManager.isLightNaviActive())
            {
            	navManager.startLightNavi();
                navManager.log("driver resumeAfterNavigation-5 : start light navi");
            }
            navManager.refreshView();
            
            if (timer != null)
            {
                timer.cancel();
                // 取消计划任务
                timer.purge();
                timer = null;
            }

            if (requestCounter != null)
            {
                requestCounter = null;
            }

        }
    }

    
    /**
     * Rotation gestures are turned on in both cases; only scrolling follows enable, so startSctx
     * and resume block panning while stop and pause allow it. A missing map view, map or settings
     * object makes the call do nothing.
     */
    private void setMapUiSettings(boolean enable)
    {
        if (mapView != null)
        {
            DidiMap tencentMap = mapView.getMap();
            if (tencentMap != null)
            {
                UiSettings tencentSettings = tencentMap.getUiSettings();
                if (tencentSettings != null)
                {
                    tencentSettings.setRotateGesturesEnabled(true);
                    tencentSettings.setScrollGesturesEnabled(enable);
                }
            }
        }
    }


    /**
     * Without a map, it falls back to reset2DCamera, which then calls set3D(false) on the wrapper.
     * With a map, it stops any running animation, rebuilds the camera from its current target and
     * zoom with the last two values set to 0, and zooms to the route. In both cases, NavManager is
     * re-enabled afterwards.
     */
    private void setMap2D(NavigationWrapper naviManager)
    {
        if (mapView == null || mapView.getMap() == null)
        {
            navManager.log("driver map2D-2 : else branch");
            reset2DCamera(naviManager);
            if (navManager != null)
            {
                navManager.setSctxEnabled(true);
            }
        }
        else
        {
            if (navManager != null)
            {
                navManager.log("driver map2D-1 : map to 2D start");
            }
            DidiMap tmap = mapView.getMap();
            tmap.stopAnimation();
            CameraPosition pos = tmap.getCameraPosition();
            tmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(pos.target, pos.zoom, 0, 0)));
            // Passes null points and elements through zoomToNaviRoute, which also updates the
            // camera and turns route display on.
            zoomToRoutePoints(null);
            if (navManager != null)
            {
                navManager.setSctxEnabled(true);
            }
        }
    }

    // 内部设定为2D
    private void reset2DCamera(NavigationWrapper naviManager)
    {
        // Keeps the current target and zoom and sets the other two camera values to 0. The wrapper
        // is used only when there is no map, and a null wrapper, as startSctx passes, then means
        // nothing happens.
        if (mapView != null && mapView.getMap() != null)
        {
            DidiMap tmap = mapView.getMap();
            CameraPosition pos = tmap.getCameraPosition();
            tmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(pos.target, pos.zoom, 0, 0)));
        }
        else
        {
            if (naviManager != null)
            {
                naviManager.set3D(false);
            }
        }
    }


    public synchronized boolean isNormalNaviReady()
    {
        // True only when the session is started and active, NavManager holds a route,
        // getLastLightTime is non-zero and light navigation is not running. startSctxNavi makes
        // the same checks, except the one on sctxActive.
        return (sctxStarted && sctxActive &&
                navManager.getNaviRoute() != null && 
                navManager.getLastLightTime() != 0 && 
                !navManager.isLightNaviActive());
    }


    /**
     * Returns null when those checks fail or the wrapper is null. Otherwise it hands the session
     * to the wrapper through pauseForNavigation, starts the wrapper's navigation and returns a
     * one-element list holding NavManager's route.
     */
    public synchronized ArrayList<TrafficInfo> startSctxNavi(NavigationWrapper naviManager)
    {
    	navManager.log("driver startSctxNavi-1: light navi to normal navi");
        if (sctxStarted && 
        	navManager.getNaviRoute() != null && 
        	navManager.getLastLightTime() != 0 && 
        	!navManager.isLightNaviActive())
        {
            if (naviManager == null)
            {
                NavUserDataManager.getInstance().reportDriverParam(NavUserDataManager.SctxDriverParam.startSctxNavi, "driver startSctxNavi TencentNavigationManager = null");
                navManager.log("driver startSctxNavi-2: manager == null ,return!!!");
                return null;
            }
            pauseForNavigation(naviManager);
            naviManager.resumeCalcuteRouteTaskStatus();
            naviManager.startNavi();
            ArrayList<TrafficInfo> trafficInfolist = new ArrayList<TrafficInfo>();
            trafficInfolist.add(navManager.getNaviRoute());
            return trafficInfolist;
        }

        return null;
    }

    public boolean isLightNaviActive()
    {
        // Reports false when there is no NavManager.
        if (navManager != null)
        {
            return navManager.isLightNaviActive();
        }
        else
        {
            return false;
        }
    }


    public synchronized void onLocationChanged(GpsPoint lastGpsP, int mockLevel, String extr)
    {
        // Every call is passed to the sampled log, but the location reaches NavManager only while
        // sctxActive is true, so fixes that arrive during a navigation pause or after stop are
        // dropped here.
        logSampledLocation("driver onLocationChanged mIsSctxed: " + sctxActive + ",lat:" + lastGpsP.getLatitude() + " lon:" + lastGpsP.getLongitude() + " " + lastGpsP.toString());
        if (sctxActive)
        {
            navManager.onLocation(lastGpsP, mockLevel, extr);
        }
    }


    /*---- for sampled logs ----*/
    private int mapLogCount = 0;
    /**
     * Separate counters let location logs and status logs be sampled independently of each other.
     */
    private int sctxLogCount = 0;
    /**
     * Marks one call in every SAMPLE_RATE as sampled. With rate 10 and the counter starting at 0:
     * call 1 sees 0, is marked and resets the counter to 1; calls 2 to 10 see 1 to 9 and are not
     * marked; call 11 sees 10, is marked and resets to 1. Without a NavManager, the counter does
     * not move.
     */
    private void logSampledLocation(String log)
    {
        if (mapLogCount % SAMPLE_RATE == 0)
        {
            if (navManager != null)
            {
                navManager.logSampled(log, true);
                mapLogCount = 1;
            }
        }
        else
        {
            if (navManager != null)
            {
                navManager.logSampled(log, false);
                mapLogCount++;
            }
        }
    }
    
    /**
     * Uses the same sampling scheme as logSampledLocation, with its own counter.
     */
    private void logSampledStatus(String log)
    {
        if (sctxLogCount % SAMPLE_RATE == 0)
        {
            if (navManager != null)
            {
                navManager.logSampled(log, true);
                sctxLogCount = 1;
            }
        }
        else
        {
            if (navManager != null)
            {
                navManager.logSampled(log, false);
                sctxLogCount++;
            }
        }
    }


    public synchronized void onStatusUpdate(String provider, int status, String description)
    {
        logSampledStatus("driver onStatusUpdate mIsSctxed:" + sctxActive + " provider:" + provider + " status:" + status + "description" + description);
        // Status updates, like locations, reach NavManager only while sctxActive is true.
        if (sctxActive)
        {
            navManager.onStatus(provider, status, description);
        }
    }


    public int getRemainTime()
    {
        // Returns 0 while stopped or paused instead of asking NavManager.
        if (sctxActive)
        {
            return navManager.getRemainTime();
        }
        else
        {
            return 0;
        }
    }


    public CarMarker getOverlayStyle()
    {
        return navManager.getOverlayStyle();
    }


    public void setNaviLogListener(LogListener l)
    {
        // This listener goes to NavManager and is separate from the file-logging listener that
        // initLogger registers with NaviWrapperState.
        navManager.setLogListener(l);
    }


    public void addMapElement(BitmapDescriptor2 obj)
    {
        // Both map-element methods do nothing when there is no NavManager.
        if (navManager != null)
        {
            navManager.addMapElement(obj);
        }
    }


    public void removeMapElement(BitmapDescriptor2 obj)
    {
        if (navManager != null)
        {
            navManager.removeMapElement(obj);
        }
    }


    /**
     * Returns the NavManager's position, or null when there is no NavManager.
     */
    public LatLng getNaviPosition()
    {
        if (navManager != null)
        {
            return navManager.getNaviPosition();
        }
        return null;
    }


    public void zoomToNaviRoute(List<LatLng> points, List<RouteOverlayOption> elements)
    {
        // Stores the points and overlay elements, then updates the camera and turns route display
        // on; unlike setZoomPointsElements, it moves the camera right away.
        if (navManager != null)
        {
            navManager.log("Driver zoomToNaviRoute with outPonits and mapElements");
            navManager.setZoomPoints(points, elements);
            navManager.updateCamera();
            navManager.setRouteDisplay(true);
        }
    }


    public void zoomToRoutePoints(List<LatLng> points)
    {
        zoomToNaviRoute(points, null);
    }

    
    public void setZoomPointsElements(List<LatLng> points, List<RouteOverlayOption> elements)
    {
        // Only stores the points and elements for a later camera update; the log records their
        // counts, with 0 for null.
        navManager.log("setZoomPointsElements p-" + (points == null ? 0 : points.size()) + ", v-" + (elements == null ? 0 : elements.size()));
        navManager.setZoomPoints(points, elements);
    }


    public void setZoomPoints(List<LatLng> points)
    {
        setZoomPointsElements(points, null);
    }
    
    
    public void setDriverConfig(boolean autoNav, DriverNavType navType)
    {
        // A new config is built on every call, and a null navType gives an empty engine name.
        // doParamGet reads it for each request, so (true, DIDI_NATIVE) sends autoNav true and the
        // engine "didi-native".
        if (this.driverConfig != null)
        {
            driverConfig = null;
        }
        
        String type = (navType == null) ? "" : navType.toString();
        driverConfig = new DriverConfig.Builder().autoStartNavi(autoNav).defaultNaviEngine(type).build();
    }
    
    public void setClientVersion(String version)
    {
        // Sent as clientVersion in each route request; null is sent as an empty string.
        this.clientVersion = version;
    }

    /** The car's icon on the route. */
    public void setCarMarkerBitmap(BitmapDescriptor2 bitmap)
    {
        // Goes through addMapElement, so nothing happens without a NavManager.
        addMapElement(bitmap);
    }

    /** The icon of the driver's position before a route is shown. */
    public void setLocationMarkerBitmap(BitmapDescriptor2 bitmap)
    {
        if (navManager != null)
        {
            navManager.setVehicleIcon(bitmap);
        }
    }

    public boolean isArriveDest()
    {
        // Read from NaviWrapperState's static flag rather than from this object, so every instance
        // returns the same value.
        return NaviWrapperState.arrivedDestination;
    }

    /** Before startSctx: a route request needs the driver's info, the start position and the destination. */
    public boolean checkNaviRequiredOptions()
    {
        // Only the ticket is checked for the driver info; the phone number and driverId are not.
        return ticket != null && startPosition != null && destination != null;
    }

    /** Whether the route server marked the last route as mandatory for local navigation. */
    public boolean isMandatoryLocalNav()
    {
        return navManager != null && navManager.isMandatoryParse();
    }

    public boolean isRouteVisible()
    {
        if (navManager != null)
        {
            return navManager.isRouteVisible();
        }
        return false;
    }

    // route downloader of the navigation wrapper, restored after navigation
    private RouteDownloadCallback mDownloader;
    private NavigationWrapper mynaviManger = null;
    /**
     * The divisor for both sampled logs; it must stay non-zero, because the modulo would throw an
     * ArithmeticException on 0.
     */
    private int SAMPLE_RATE = 10;

    private Timer timer;
    private AtomicInteger requestCounter;
    /**
     * Created in initLogger, then added to or removed from NaviWrapperState's log listeners by
     * startSctx and stop.
     */
    private LogListener naviLogListener;

}
