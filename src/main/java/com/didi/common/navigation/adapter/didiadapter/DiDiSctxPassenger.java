/*
 * Puts a DidiSCTXRoutePassenger, built on the map's MapView2, behind the CarRouteView contract.
 * Most methods check that the engine exists and then forward the call to it, converting LatLng,
 * bitmaps, listeners and map elements with MapConverter and NavigationConverter. When the engine
 * is absent they return a fallback value instead. The engine's car marker is exposed as a
 * common-map Marker that is created on first request and cached by getCarMarker. destroy releases
 * the engine and then removes that marker and clears the cache.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.adapter.didiadapter.MarkerDelegate;
import com.didi.common.map.adapter.didiadapter.converter.MapConverter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.route.CodeMessageListener;
import com.didi.common.navigation.callback.route.PositionListener;
import com.didi.common.navigation.callback.route.RoutePointListener;
import com.didi.common.navigation.callback.route.SegmentListListener;
import com.didi.common.navigation.adapter.didiadapter.converter.NavigationConverter;
import com.didi.common.navigation.base.CarRouteView;
import com.didi.common.navigation.data.PassPointInfo;
import com.didi.hotpatch.Hack;
import com.didi.map.hawaii.DidiSCTXRoutePassenger;
import com.didi.map.hawaii.ZoomSettings;
import com.didi.map.hawaii.RoutePassPointInfo;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.CarMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class DiDiSctxPassenger extends CarRouteView {

    /**
     * Engine that does the routing and drawing work; it is assigned once in the constructor, and
     * most methods return early when it is null.
     */
    private DidiSCTXRoutePassenger mSctxPassenger;
    private Map mMap;
    private MapView2 mMapView;
    /**
     * Marker most recently returned by getCarMarker; destroy removes it from the map and clears
     * this field.
     */
    Marker marker;
    /**
     * Cache from engine CarMarker to its wrapping Marker, created lazily in getCarMarker so the
     * same CarMarker is wrapped and added to the map only once; destroy clears it and sets it to
     * null.
     */
    private HashMap<CarMarker, Marker> mMarkerMap;
    /**
     * Local copy of the car-follow setting last sent to the engine, read back by
     * isAutoZoomToNaviRoute; it starts as true.
     */
    private boolean mAutoZoomToNaviRoute = true;

    /**
     * map.getView() must return a MapView2, or the cast throws ClassCastException. The engine
     * receives the application context instead of the context passed in.
     */
    public DiDiSctxPassenger(Context context, Map map, String mapKey) {
        mMap = map;
        mMapView = (MapView2) mMap.getView();
        mSctxPassenger = new DidiSCTXRoutePassenger(context.getApplicationContext(), mMapView, mapKey);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setAttachRouteCallback(PositionListener callback) {
    }

    @Override
    public void setNavigationLineMargin(int top, int left, int right, int bottom) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setNavigationLineMargin(top, left, right, bottom);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor icon) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setCarMarkerBitmap(MapConverter.convertBitmapDescriptor(icon));
    }

    @Override
    public void setCarAnimateDuration(int duration) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setCarAnimateDuration(duration);
    }

    @Override
    public void setRouteChangeCallback(RoutePointListener callback) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setRouteChangeCallback(NavigationConverter.toRouteChangeCallback(callback));
    }

    /**
     * Converts the driver, destination and current positions to the engine's LatLng type; the
     * other arguments pass through unchanged.
     */
    @Override
    public void setOrderProperty(String orderId, int orderStage, int naviType, LatLng driverPoint, LatLng destPoint, LatLng currentPositon, String appVersion, long locationTime) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderProperty(orderId, orderStage, naviType, MapConverter.toOuterLatLng(driverPoint), MapConverter.toOuterLatLng(destPoint), MapConverter.toOuterLatLng(currentPositon), appVersion, locationTime);
    }

    /**
     * This overload, which also takes product and lang, goes to setOrderPropertyEx2 instead of
     * setOrderProperty.
     */
    @Override
    public void setOrderProperty(String orderId, int orderStage, int naviType, LatLng driverPoint, LatLng destPoint, LatLng currenctLocation, String appVersion, long locationTime, String product, String lang) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderPropertyEx2(orderId, orderStage, naviType, MapConverter.toOuterLatLng(driverPoint), MapConverter.toOuterLatLng(destPoint), MapConverter.toOuterLatLng(currenctLocation), appVersion, locationTime, product, lang);
    }

    @Override
    public void show() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.show();
    }

    @Override
    public void hide() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.hide();
    }

    @Override
    public boolean isShown() {
        if (mSctxPassenger == null) {
            return false;
        }
        return mSctxPassenger.isShown();
    }

    /**
     * The request bytes come from the engine; with no engine this returns an empty array rather
     * than null, so callers can check the length.
     */
    @Override
    public byte[] getOrderRouteRequest() {
        if (mSctxPassenger == null) {
            return new byte[0];
        }
        return mSctxPassenger.buildOrderRouteRequest();
    }

    /**
     * The engine parses the bytes returned for the request; its parse status can be read
     * afterwards through getOrderRouteParseRet.
     */
    @Override
    public void setOrderRouteResponse(byte[] data) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderRouteResponse(data);
    }

    @Override
    public long getCurrentRouteId() {
        if (mSctxPassenger == null) {
            return 0l;
        }
        return mSctxPassenger.getCurrentRouteId();
    }

    /**
     * The order stage is the value the engine reports as its scene.
     */
    @Override
    public int getOrderStage() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getScene();
    }

    /**
     * Returns null when there is no engine; otherwise it converts the engine's driver position to
     * the common LatLng type.
     */
    @Override
    public LatLng getCurrentDriverPosition() {
        if (mSctxPassenger == null) {
            return null;
        }
        return MapConverter.toLatLng(mSctxPassenger.getCurrentDriverPosition());
    }

    @Override
    public void destroy() {
        if (mSctxPassenger == null) {
            return;
        }
        // The engine is destroyed first; after that the car marker is taken off the map and the
        // wrapper cache is emptied.
        mSctxPassenger.destroy2();
        if (mMap != null) {
            mMap.removeOverlay(marker);
            marker = null;
        }
        if (mMarkerMap != null) {
            mMarkerMap.clear();
            mMarkerMap = null;
        }
    }

    /**
     * ETA and remaining distance both fall back to 0 when there is no engine.
     */
    @Override
    public int getLeftEta() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getEta();
    }

    @Override
    public int getLeftDistance() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getDistance();
    }

    /**
     * Looks up the engine's current CarMarker in mMarkerMap. On a miss it wraps the CarMarker in a
     * MarkerDelegate and adds it under the group tag. For example, repeated calls while the engine
     * keeps CarMarker A all return the same Marker. If the engine later returns B, the old group
     * is cleared and a new Marker is added and cached, while A's entry stays in the map.
     */
    @Override
    public Marker getCarMarker() {
        if (mSctxPassenger == null || mMapView == null || mSctxPassenger.getMapRoute() == null) {
            return null;
        }
        CarMarker carMarker = mSctxPassenger.getMapRoute();
        if (carMarker == null) {
            return null;
        }
        if (mMarkerMap == null) {
            mMarkerMap = new HashMap<>();
        }
        marker = mMarkerMap.get(carMarker);
        if (marker == null) {
            MarkerDelegate markerAdapter = new MarkerDelegate(carMarker, carMarker.getOptions(), mMapView.getMap());
            // Clearing the group before adding keeps at most one car marker under this tag on the
            // map.
            mMap.removeGroup("CAR_SLIDING_MARKER_TAG");
            marker = mMap.addGroupMarker("CAR_SLIDING_MARKER_TAG", markerAdapter, MapConverter.toMarkerOptions(carMarker.getOptions(), mMapView.getContext()));
            mMarkerMap.put(carMarker, marker);
        }
        return marker;
    }

    @Override
    public void zoomToNaviRoute() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.zoomToCurrentRoute();
    }

    @Override
    public void setNavLogger(NavLogger logger) {
        if (mSctxPassenger == null) {
            return;
        }
        // The common NavLogger is adapted to the engine's log listener type.
        mSctxPassenger.setLogListener(NavigationConverter.toLogListener(logger));
    }

    @Override
    public void setEraseHistoryTrack(boolean enabled) {
        ZoomSettings.zoomEnabled = enabled;
    }

    @Override
    public void setRoutePersonalCallback(CodeMessageListener callback) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setPersonalMsgListener(NavigationConverter.toPersonalListener(callback));
    }

    @Override
    public void setClientVersion(String appVersion) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setDidiVersion(appVersion);
    }

    @Override
    public void setPsgBizType(int productType) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setPsgBizType(productType);
    }

    @Override
    public void setDebugUrls(boolean isDebug) {
        if (mSctxPassenger == null) {
            return;
        }
    }

    /**
     * The engine's car-follow flag and the local copy are updated together, and only when the
     * engine exists, so the two stay in step.
     */
    @Override
    public void setAutoZoomToNaviRoute(boolean enable) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setCarFollowEnabled(enable);
            mAutoZoomToNaviRoute = enable;
        }
    }

    @Override
    public boolean isAutoZoomToNaviRoute() {
        // Reports the cached setting; with no engine it reports true.
        if (mSctxPassenger != null) {
            return mAutoZoomToNaviRoute;
        }
        return true;
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> points, List<MapElement> padding) {
        if (mSctxPassenger == null) {
            return;
        }
        // Both the points and the padding elements are converted to engine types before zooming.
        mSctxPassenger.zoomToPointsWithElements(MapConverter.toOuterLatLngList(points), MapConverter.convertMapElements(padding));
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> points) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.zoomToPoints(MapConverter.toOuterLatLngList(points));
    }

    @Override
    public void setZoomPointsElements(List<LatLng> points, List<MapElement> padding) {
        if (mSctxPassenger == null) {
            return;
        }
        // Passes the points and elements to the engine's setZoomPointsAndElements instead of the
        // immediate zoom methods used by zoomToNaviRoute.
        mSctxPassenger.setZoomPointsAndElements(MapConverter.toOuterLatLngList(points), MapConverter.convertMapElements(padding));
    }

    @Override
    public void setZoomPoints(List<LatLng> points) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setZoomPoints(MapConverter.toOuterLatLngList(points));
    }

    @Override
    public void setOrderRouteResponse(byte[] data, boolean routeError) {
        if (mSctxPassenger == null) {
            return;
        }
    }

    @Override
    public int getOrderRouteParseRet() {
        if (mSctxPassenger == null) {
            return -1;
        }
        // Returns -1 with no engine, otherwise the engine's response status for the last route
        // response.
        return mSctxPassenger.getResponseStatus();
    }

    @Override
    public void setTrafficDownloaderEnabled(boolean enabled) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setTrafficUpdateEnabled(enabled);
    }

    @Override
    public void onResume() {
        if(mSctxPassenger!=null){
            // Forwards the app lifecycle to the engine.
            mSctxPassenger.onAppResume();
        }
    }

    @Override
    public void onPause() {
        if(mSctxPassenger!=null){
            mSctxPassenger.onAppPause();
        }
    }

    /**
     * callback must be non-null, because onPassPointInfoUpdate calls it without a check.
     */
    @Override
    public void setRoutePassPointInfoCallback(final SegmentListListener callback) {
        if(mSctxPassenger!=null){
            mSctxPassenger.setRoutePassPointInfoCallback(new DidiSCTXRoutePassenger.DidiSctxRoutePassPointInfoCallback() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onPassPointInfoUpdate(List<RoutePassPointInfo> pointInfos) {
                    // Converts each non-null RoutePassPointInfo field by field. For example, input
                    // [p1, null, p2] gives a list of two entries. A null or empty input gives an
                    // empty list.
                    List<PassPointInfo> infoList=new ArrayList<PassPointInfo>();
                    if(pointInfos!=null&&pointInfos.size()>0){
                        for (RoutePassPointInfo info:pointInfos){
                            if(info!=null){
                                PassPointInfo passPointInfo=new PassPointInfo();
                                passPointInfo.setOrderId(info.getOrderId());
                                passPointInfo.setLat(info.getLat());
                                passPointInfo.setOdType(info.getOdType());
                                passPointInfo.setLng(info.getLng());
                                passPointInfo.setPointType(info.getPointType());
                                infoList.add(passPointInfo);
                            }
                        }
                    }
                    // The callback is always invoked with a non-null list, even when no points
                    // arrived.
                    callback.onSegments(infoList);
                }
            });
        }
    }
}
