/*
 * Adapts the common NavigationController API onto a DidiSCTXRouteDriver bound to the map's
 * MapView2. It converts arguments and results between the common map and navigation models and the
 * SDK types through NavigationConverter and MapConverter. Each method that uses mSctxDriver checks
 * it for null first and, when it is missing, does nothing or returns false, 0 or null. The three
 * navigation hand-off methods take the NavigationWrapper from a DidiNavigation whose navigation is
 * a DiDiNavigation. getCarMarker keeps one common Marker per SDK car marker in a lazily built map.
 * getReportCarPosition and setTrafficIconPosition skip the driver and use SDK global or singleton
 * state instead.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.MarkerDelegate;
import com.didi.common.map.adapter.didiadapter.converter.MapConverter;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.adapter.didiadapter.converter.NavigationConverter;
import com.didi.common.navigation.base.NavigationController;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.hotpatch.Hack;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.CarMarker;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class DiDiSctxDriver extends NavigationController {
    /**
     * The common map given to the constructor; getCarMarker adds the wrapping car markers to it as
     * group markers.
     */
    private Map mMap;
    /**
     * The map's view cast to MapView2; the driver is bound to it, and it supplies the SDK map and
     * context used to wrap car markers.
     */
    private MapView2 mMapView;
    /**
     * Created once in the constructor and not reassigned in this class; every forwarded call goes
     * to it.
     */
    private DidiSCTXRouteDriver mSctxDriver;
    /**
     * Built by the first getCarMarker call that finds a car marker. Keys are SDK car markers and
     * values are the common markers added for them, so a repeated call reuses the marker instead
     * of adding a second one.
     */
    private HashMap<CarMarker, Marker> mMarkerMap;

    /**
     * The map's view must be a MapView2, or the cast throws ClassCastException and no driver is
     * created; the driver then works on that same view.
     */
    public DiDiSctxDriver(Context context, Map tencentMap) {
        mMap = tencentMap;
        mMapView = (MapView2) tencentMap.getView();
        mSctxDriver = new DidiSCTXRouteDriver(context, mMapView);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    /**
     * The order info is converted to the SDK form before the driver receives it.
     */
    @Override
    public void setDriverProperty(OrderInfo orderInfo) {
        if (mSctxDriver != null) {
            mSctxDriver.setOrderInfo(NavigationConverter.convertOrderInfo(orderInfo));
        }
    }

    @Override
    public void setNavigationLineMargin(int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        if (mSctxDriver != null) {
            mSctxDriver.setNavigationLineMargin(topMargin, bottomMargin, leftMargin, rightMargin);
        }
    }

    @Override
    public void setLocationMarkerBitmap(BitmapDescriptor bitmap) {
        if (mSctxDriver != null) {
            mSctxDriver.setLocationMarkerBitmap(MapConverter.toDidiBitmapDescriptor(bitmap));
        }
    }

    @Override
    public void setClientVersion(String clientVersion) {
        if (mSctxDriver != null) {
            mSctxDriver.setClientVersion(clientVersion);
        }
    }

    /**
     * The GPS flag is forwarded unchanged; only the nav type is converted to the SDK type.
     */
    @Override
    public void setDriverConfig(boolean isGPS, DriverNavType driverNavType) {
        if (mSctxDriver != null) {
            mSctxDriver.setDriverConfig(isGPS, NavigationConverter.toDriverNavType(driverNavType));
        }
    }

    @Override
    public void setNavLogger(NavLogger navLogger) {
        if (mSctxDriver != null) {
            mSctxDriver.setNaviLogListener(NavigationConverter.toLogListener(navLogger));
        }
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback searchRouteCallbck) {
        if (mSctxDriver != null) {
            mSctxDriver.setRouteSearchListener(NavigationConverter.toSearchCallback(searchRouteCallbck));
        }
    }

    @Override
    public void setSearchOffRouteCallback(OffRouteCallback offRouteCallback) {
        if (mSctxDriver != null) {
            mSctxDriver.setOffRouteSearchListener(NavigationConverter.toOffRouteCallback(offRouteCallback));
        }
    }

    @Override
    public boolean isSctxStarted() {
        return mSctxDriver != null ? mSctxDriver.isSctxStarted() : false;
    }

    /**
     * The start is converted to a GPS point and the destination to an SDK LatLng before both are
     * forwarded.
     */
    @Override
    public void setStartDestinationPosition(LocationInfo from, LatLng to) {
        if (mSctxDriver != null) {
            mSctxDriver.setStartDestinationPosition(NavigationConverter.toGpsPoint(from), MapConverter.toDidiLatLng(to));
        }
    }

    /**
     * Server address, port and sequence reach startSctx unchanged, with no conversion or
     * validation here.
     */
    @Override
    public void start(String sctxSvrUrl, int sctxSvrPort, int sequence) {
        if (mSctxDriver != null) {
            mSctxDriver.startSctx(sctxSvrUrl, sctxSvrPort, sequence);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        if (mSctxDriver != null) {
            mSctxDriver.setMarkerOverlayVisible(visible);
        }
    }

    @Override
    public void stop() {
        if (mSctxDriver != null) {
            mSctxDriver.stop();
        }
    }

    /**
     * Calls the same driver stop that stop uses.
     */
    @Override
    public void destroy() {
        if (mSctxDriver != null) {
            mSctxDriver.stop();
        }
    }

    /**
     * The provider is converted and handed to the driver through setNaviOptions.
     */
    @Override
    public void setGetLatestLocationListener(LocationProvider listener) {
        if (mSctxDriver != null) {
            mSctxDriver.setNaviOptions(NavigationConverter.toLocationProvider(listener));
        }
    }

    /**
     * mapController.getNavigation() must return a DiDiNavigation, or the cast throws
     * ClassCastException; the driver receives that navigation's NavigationWrapper.
     */
    @Override
    public void pause4Navigation(DidiNavigation mapController) {
        if (mSctxDriver != null) {
            DiDiNavigation didiNavigation = (DiDiNavigation) mapController.getNavigation();
            NavigationWrapper navigationWrapper = didiNavigation.getManager();
            mSctxDriver.pauseForNavigation(navigationWrapper);
        }
    }

    /**
     * Uses the same unwrapping as pause4Navigation; the driver's route result is converted to
     * RouteDataHolder items, and null is returned when there is no driver.
     */
    @Override
    public ArrayList<RouteDataHolder> startSctxNavi(DidiNavigation mapController) {
        if (mSctxDriver != null) {
            DiDiNavigation didiNavigation = (DiDiNavigation) mapController.getNavigation();
            NavigationWrapper navigationWrapper = didiNavigation.getManager();
            return NavigationConverter.toRouteDataHolders(mSctxDriver.startSctxNavi(navigationWrapper));
        }
        return null;
    }

    /**
     * Mirrors pause4Navigation, with the same cast and wrapper, but calls the driver's
     * resumeAfterNavigation.
     */
    @Override
    public void resumeAfterNavigation(DidiNavigation mapController) {
        if (mSctxDriver != null) {
            DiDiNavigation didiNavigation = (DiDiNavigation) mapController.getNavigation();
            NavigationWrapper navigationWrapper = didiNavigation.getManager();
            mSctxDriver.resumeAfterNavigation(navigationWrapper);
        }
    }

    @Override
    public void setNaviCallback(NaviListener naviCallback) {
        if (mSctxDriver != null) {
            mSctxDriver.setNaviListener(NavigationConverter.toNaviListener(naviCallback));
        }
    }

    /**
     * Converts the points and calls zoomToRoutePoints; the overload below also converts map
     * elements and calls zoomToNaviRoute.
     */
    @Override
    public void zoomToNaviRoute(List<LatLng> latLngList) {
        if (mSctxDriver != null) {
            mSctxDriver.zoomToRoutePoints(NavigationConverter.toMapLatLngs(latLngList));
        }
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> latLngList, List<MapElement> elements) {
        if (mSctxDriver != null) {
            mSctxDriver.zoomToNaviRoute(NavigationConverter.toMapLatLngs(latLngList), MapConverter.toDidiMapElements(elements));
        }
    }

    /**
     * Converts both lists the same way as the two-argument zoomToNaviRoute but calls
     * setZoomPointsElements.
     */
    @Override
    public void setZoomPointsElements(List<LatLng> latLngList, List<MapElement> elements) {
        if (mSctxDriver != null) {
            mSctxDriver.setZoomPointsElements(NavigationConverter.toMapLatLngs(latLngList), MapConverter.toDidiMapElements(elements));
        }
    }

    @Override
    public void setZoomPoints(List<LatLng> latLngList) {
        if (mSctxDriver != null) {
            mSctxDriver.setZoomPoints(NavigationConverter.toMapLatLngs(latLngList));
        }
    }

    /**
     * Returns null when the driver, the view or the driver's overlay style is missing. Trace: the
     * first call that sees car marker C creates mMarkerMap and finds no entry. It wraps C in a
     * MarkerDelegate and adds it to mMap under the tag CAR_SLIDING_MARKER_TAG, with C's options
     * converted to common options, then stores it. A later call that gets the same C returns the
     * stored Marker, while a different car marker gets a new one.
     */
    @Override
    public Marker getCarMarker() {
        if (mSctxDriver != null && mMapView != null && mSctxDriver.getOverlayStyle() != null) {
            CarMarker carMarker = mSctxDriver.getOverlayStyle();
            if (carMarker != null) {
                if (mMarkerMap == null) {
                    mMarkerMap = new HashMap<>();
                }
                // one wrapping marker per SDK car marker, created lazily
                Marker marker = mMarkerMap.get(carMarker);
                if (marker == null) {
                    // The delegate is built from the SDK car marker, its options and the SDK map
                    // taken from the view.
                    MarkerDelegate markerDelegate = new MarkerDelegate(carMarker, carMarker.getOptions(), mMapView.getMap());
                    marker = mMap.addGroupMarker("CAR_SLIDING_MARKER_TAG", markerDelegate,
                            MapConverter.toCommonMarkerOptions(carMarker.getOptions(), mMapView.getContext()));
                    mMarkerMap.put(carMarker, marker);
                }
                return marker;
            }
        }
        return null;
    }

    @Override
    public void onStatusUpdate(String status, int code, String msg) {
        if (mSctxDriver != null) {
            mSctxDriver.onStatusUpdate(status, code, msg);
        }
    }

    /**
     * Only the location is converted, to a GPS point; the code and message pass through unchanged.
     */
    @Override
    public void onLocationChanged(LocationInfo location, int code, String msg) {
        if (mSctxDriver != null) {
            mSctxDriver.onLocationChanged(NavigationConverter.toGpsPoint(location), code, msg);
        }
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        if (mSctxDriver != null) {
            mSctxDriver.setCarMarkerBitmap(MapConverter.toDidiBitmapDescriptor(bitmap));
        }
    }

    @Override
    public boolean isArriveDest() {
        return mSctxDriver != null ? mSctxDriver.isArriveDest() : false;
    }

    @Override
    public int getRemainTime() {
        // Returns the driver's remaining time, or 0 when there is no driver.
        return mSctxDriver != null ? mSctxDriver.getRemainTime() : 0;
    }

    @Override
    public boolean checkNaviRequriedOptions() {
        return mSctxDriver != null ? mSctxDriver.checkNaviRequiredOptions() : false;
    }

    @Override
    public void modifyDestination(LocationInfo from, LatLng to) {
        if (mSctxDriver != null) {
            mSctxDriver.modifyDestination(NavigationConverter.toGpsPoint(from), MapConverter.toDidiLatLng(to));
        }
    }

    /**
     * Converts the driver's navigation position to a common LatLng; returns null when there is no
     * driver.
     */
    @Override
    public LatLng getCarPosition() {
        if (mSctxDriver != null) {
            return MapConverter.toCommonLatLng(mSctxDriver.getNaviPosition());
        }
        return null;
    }

    /**
     * Reads the car position from NavigationGlobal's static state, not from the driver, so it
     * answers even without a driver.
     */
    @Override
    public LatLng getReportCarPosition() {
        return MapConverter.toCommonLatLng(NavigationGlobal.getCarLatLng());
    }

    /**
     * eventId must hold a decimal long, so "12345" becomes 12345L, while a null or non-numeric id
     * makes Long.valueOf throw NumberFormatException before anything is reported. The report goes
     * to the TrafficEventManager singleton, not to the driver, so no null check applies.
     */
    @Override
    public void setTrafficIconPosition(int status, String eventId, LatLng latLng) {
        TrafficEventManager.getInstance().reportTrafficEvent(status, Long.valueOf(eventId), MapConverter.toDidiLatLng(latLng));
    }

    @Override
    public boolean IsMandatoryLocalNav() {

        // The route server's mandatory flag of the route, or false when there is no driver.
        return mSctxDriver != null ? mSctxDriver.isMandatoryLocalNav() : false;
    }

    @Override
    public void setRetryCount(int count) {

    }
}
