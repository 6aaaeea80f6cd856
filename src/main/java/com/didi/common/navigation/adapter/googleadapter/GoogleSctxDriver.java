/*
 * Bridges the driver-side NavigationController API onto a DidiSCTXRouteDriver drawn on a
 * GoogleMap. The constructor takes the GoogleMap from the common Map's view tag and builds the
 * route driver from it. The active setters convert common types through GoogleMapConverter and
 * forward them, skipping the call when the driver is null, while many hooks are empty or return
 * fixed values. Route searches are started by start, and their results come back through the
 * listener installed by setSearchRouteCallbck. That listener also updates remainTime and notifies
 * the NaviListener, so setNaviCallback must run before a search finishes for that notification to
 * reach it.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.CustomView;
import com.didi.common.map.adapter.googlemapadapter.MarkerDelegate;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleMapConverter;
import com.didi.common.navigation.base.NavigationController;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.hotpatch.Hack;
import com.didi.map.google.DidiSCTXRouteDriver;
import com.didi.map.google.RouteSearchCallback;
import com.didi.map.google.model.DriverOrderRoute;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GoogleSctxDriver extends NavigationController {
     
    /**
     * The common map wrapper, used in getCarMarker to add the car marker to its default group.
     */
    private Map mMap; 
    /**
     * Native map taken from the view tag in the constructor and reused to build a MarkerDelegate.
     */
    private GoogleMap mGoogleMap;
    /**
     * Last non-null icon passed to setLocationMarkerBitmap, used when converting the driver's
     * marker options into a common Marker.
     */
    private BitmapDescriptor mBitmapDescriptor; 
    private DidiSCTXRouteDriver sctxRouteDriver;
    /**
     * Receives onCodeB after each finished route search, and stays null until setNaviCallback is
     * called.
     */
    private NaviListener mNavigationCallback;  
    /**
     * Remaining time taken from the last finished search, its count multiplied by 60, and 0 until
     * a search finishes.
     */
    private int remainTime = 0; 
    
    public GoogleSctxDriver(Context context, Map map) {
        this.mMap = map;
        // The view's tag must be a CustomView.MapViewTag whose own tag is the GoogleMap, otherwise
        // these casts throw and construction fails.
        mGoogleMap = (GoogleMap) ((CustomView.MapViewTag) mMap.getView()).getTag();
        sctxRouteDriver = new DidiSCTXRouteDriver(context, mGoogleMap);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {
            }
        }
    }
    
    @Override
    public void destroy() { 
    }
    
    @Override
    public int getRemainTime() {
        // The value changes only inside the search listener, so it reflects the last finished
        // search: a count of 12 gives 720.
        return remainTime;
    }
    
    @Override
    public void zoomToNaviRoute(List<LatLng> points) {
        if (sctxRouteDriver != null) {
            // Points are converted to Google coordinates before the driver centres the camera on
            // them.
            sctxRouteDriver.centerOnRoute(
                    GoogleMapConverter.toGoogleLatLngList(points));
        }
    }
    
    @Override
    public void zoomToNaviRoute(List<LatLng> points, List<MapElement> elements) {
    }
    
    @Override
    public void setZoomPoints(List<LatLng> points) {
    }
    
    @Override
    public void setZoomPointsElements(List<LatLng> points, List<MapElement> elements) {
    }

    @Override
    public void setStartDestinationPosition(LocationInfo start, LatLng destination) {
        if (sctxRouteDriver != null) {
            // The start LocationInfo becomes a route info object and the destination a Google
            // LatLng before both endpoints are pushed to the driver.
            sctxRouteDriver.updateEndpoints(
                    GoogleMapConverter.toRouteInfo(start),
                    GoogleMapConverter.toGoogleLatLng(destination));
        }
    }
    
    @Override
    public void modifyDestination(LocationInfo start, LatLng destination) {
    }
    
    @Override 
    public void setNaviCallback(NaviListener callback) { 
        // Stored only; it is used later when a search finishes.
        mNavigationCallback = callback;
    }
    
    @Override
    public void setRetryCount(int count) {
    }
    
    @Override
    public void setLocationMarkerBitmap(BitmapDescriptor marker) { 
        // A null icon is ignored, so the previous icon and mBitmapDescriptor stay in place.
        if (marker == null) {
            return;
        }
        mBitmapDescriptor = marker; 
        
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setMarkerIcon(GoogleMapConverter.toGoogleBitmapDescriptor(marker));
        }
    }
    
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setPadding(left, top, right, bottom);
        }
    }
    
    @Override
    public void setTrafficIconPosition(int top, String name, LatLng position) {
    }
    
    @Override
    public void onLocationChanged(LocationInfo locationInfo, int retCode, String retMessage) {
        if (sctxRouteDriver != null) {
            // Each location fix is converted and passed on with its return code and message.
            sctxRouteDriver.onLocationChanged(GoogleMapConverter.toRouteInfo(locationInfo), retCode, retMessage);
        }
    }

    @Override
    public void onStatusUpdate(String arg0, int arg1, String arg2) {
    }

    @Override 
    public void setDriverProperty(OrderInfo order) {
        if (sctxRouteDriver != null) {
            // The order is converted into the driver library's route model and set as its session.
            sctxRouteDriver.setSession(GoogleMapConverter.toRouteModel(order));
        }
    } 
    
    @Override
    public LatLng getCarPosition() { 
        return null;
    }
    
    @Override
    public LatLng getReportCarPosition() { 
        return null;
    }
    
    @Override
    public void setClientVersion(String version) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setDidiVersion(version);
        }
    }

    @Override
    public void setDriverConfig(boolean flag, DriverNavType type) {
        if (sctxRouteDriver != null) {
            // The common nav type enum is translated to the driver library's equivalent, with the
            // flag passed unchanged.
            sctxRouteDriver.setNaviConfig(flag, GoogleMapConverter.toDriverNavType(type));
        }
    }
    
    @Override
    public boolean isArriveDest() {
        return false;
    }
    
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitMap) {
    }

    @Override
    public void setSearchRouteCallbck(final SearchRouteCallback callback) { 
        if (sctxRouteDriver != null) {
            // Replaces any listener set earlier on the driver. With a null callback, the installed
            // listener does nothing at all, and remainTime is not updated.
            sctxRouteDriver.setListener(new RouteSearchCallback() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e1) {
                        }
                    }
                }

                @Override
                public void onBeginToSearch() {
                    if (callback != null) {
                        callback.onBeginToSearch();
                    }
                }

                @Override
                public void onFinishToSearch(DriverOrderRoute driverOrderRoute, String retMessage) {
                    if (callback != null) { 
                        // The single search result is wrapped in a one-element list of
                        // RouteDataHolder backed by GoogleSearchRouteAdapter.
                        ArrayList<RouteDataHolder> result = new ArrayList<RouteDataHolder>();
                        RouteDataHolder routeDataHolder = new RouteDataHolder(new GoogleSearchRouteAdapter(driverOrderRoute));
                        result.add(routeDataHolder);
                        // The client callback runs before remainTime is updated, so calling
                        // getRemainTime inside it still returns the previous search's value.
                        callback.onFinishToSearch(result, retMessage);
                        
                        // Count times 60: an ETA of 15 gives a remainTime of 900.
                        remainTime = routeDataHolder.getCount() * 60;
                        if (mNavigationCallback != null) {
                            // The holder's name is parsed with Integer.valueOf, so it must be a
                            // plain decimal string or a NumberFormatException is thrown inside
                            // this callback.
                            mNavigationCallback.onCodeB(Integer.valueOf(routeDataHolder.getName()).intValue());
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void setSearchOffRouteCallback(OffRouteCallback callback) {
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setMarkerVisible(visible);
        }
    }

    @Override
    public void setGetLatestLocationListener(LocationProvider callback) {
    }
    
    @Override
    public Marker getCarMarker() {  
        // A common Marker is rebuilt from the driver's current Google marker and its options, and
        // each call where both exist adds it to the map's default group.
        com.google.android.gms.maps.model.Marker marker = sctxRouteDriver.getDriverMarker();
        com.google.android.gms.maps.model.MarkerOptions markerOptions = sctxRouteDriver
                .getMarkerOptions();
        if (marker != null && markerOptions != null) {
            MarkerDelegate markerDelegate = new MarkerDelegate(marker, markerOptions, mGoogleMap);
            return mMap.addMarkerToDefaultGroup(
                    markerDelegate,
                    GoogleMapConverter.toMarker(markerOptions,
                            mBitmapDescriptor));
        }
        
        return null;
    }
    
    @Override
    public void setNavLogger(NavLogger logger) {
    }
    
    @Override
    public boolean IsMandatoryLocalNav() {
        return false;
    }
    
    @Override
    public boolean checkNaviRequriedOptions() {
        return true;
    }
    
    @Override
    public boolean isSctxStarted() {  
        // True only while the driver reports that it is searching, and false without a driver.
        return sctxRouteDriver == null ? false
                : sctxRouteDriver.isSearching();
    }
    
    @Override
    public void start(String qu, int token, int retryCount) { 
        if (sctxRouteDriver != null) {
            // Query, token and retry count go straight to the driver's search, and results arrive
            // through the listener from setSearchRouteCallbck.
            sctxRouteDriver.startSearch(qu, token, retryCount);
        }
    }
    
    @Override
    public void stop() {
        if (sctxRouteDriver != null) {
            // Stopping clears the route the driver has drawn.
            sctxRouteDriver.clearRoute();
        }
    } 
    
    @Override public ArrayList<RouteDataHolder> startSctxNavi(final DidiNavigation didiNavigation){
        return null;
        
    }
    
    @Override
    public void pause4Navigation(DidiNavigation didiNavigation) {
    }
    
    @Override
    public void resumeAfterNavigation(DidiNavigation didiNavigation) {
    }
}
