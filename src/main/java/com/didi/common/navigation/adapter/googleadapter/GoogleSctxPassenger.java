/*
 * Bridges the passenger-side CarRouteView API onto a DidiSCTXRoutePassenger drawn on a GoogleMap.
 * The constructor reads the GoogleMap and a shared marker map from tags on the common map's view.
 * If no GoogleMap is found, mSctxPassenger stays null and almost every method becomes a no-op or
 * returns a default. Order data goes in through setOrderProperty, request bytes come out of
 * getOrderRouteRequest, and the server reply is fed back through setOrderRouteResponse.
 * getCarMarker wraps the native car marker once and caches it in mMarkerMap, which destroy clears,
 * and it returns null until setCarMarkerBitmap has supplied an icon.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.MarkerDelegate;
import com.didi.common.map.adapter.googlemapadapter.converter.GoogleMapConverter;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.navigation.base.CarRouteView;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.route.CodeMessageListener;
import com.didi.common.navigation.callback.route.PositionListener;
import com.didi.common.navigation.callback.route.RoutePointListener;
import com.didi.common.navigation.callback.route.SegmentListListener;
import com.didi.hotpatch.Hack;
import com.didi.map.google.AttachPointListener;
import com.didi.map.google.DidiSCTXRoutePassenger;
import com.didi.map.google.proto.PersonalResultListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class GoogleSctxPassenger extends CarRouteView {
     
    private Map mMap; 
    private GoogleMap mGoogleMap;
    private DidiSCTXRoutePassenger mSctxPassenger; 
    /**
     * Maps each native car marker to its common wrapper and is shared through the view tag, so
     * lookups reuse one wrapper per marker; destroy sets it to null.
     */
    public ConcurrentHashMap<Marker, com.didi.common.map.model.Marker> mMarkerMap;
    /**
     * Icon from setCarMarkerBitmap; getCarMarker returns null while it is unset.
     */
    private BitmapDescriptor mCommonBitmap;
    
    public GoogleSctxPassenger(Context context, Map map, String debugUrlKey) {
        this.mMap = map;
        
        // Any exception during the tag lookups, including a tag of the wrong type for the marker
        // map cast, is printed and swallowed, leaving the fields null.
        try {
            if (mMap.getView() != null) {
                Object tag = mMap.getView().getTag();
                if (tag != null && tag instanceof GoogleMap) {
                    mGoogleMap = (GoogleMap) tag;
                    // The passenger is built only when the view tag really is a GoogleMap.
                    mSctxPassenger = new DidiSCTXRoutePassenger(context, mGoogleMap, debugUrlKey); 
                }
                
                // marker map kept on the map view under this tag key
                mMarkerMap = (ConcurrentHashMap<Marker, com.didi.common.map.model.Marker>) mMap.getView().getTag(117440512);
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
    
    @Override
    public byte[] getOrderRouteRequest() {
        if (mSctxPassenger == null) {
            // Without a passenger an empty array is returned rather than null, so callers can
            // still check its length.
            return new byte[0];
        }
        
        return mSctxPassenger.buildOrderRouteRequest();
    }
    
    @Override
    public void setOrderProperty(String orderStatus, int subStatus, int oid, com.didi.common.map.model.LatLng bubbleLatlng, com.didi.common.map.model.LatLng driverLatlng, com.didi.common.map.model.LatLng destLatlng, String productKey, long companyLine) {
     
        if (mSctxPassenger == null) {
            return;
        }
        
        // The three coordinates are converted to Google LatLng, and the other order fields pass
        // unchanged.
        mSctxPassenger.setOrderProperty(orderStatus, subStatus, oid, 
                GoogleMapConverter.toGoogleLatLng(bubbleLatlng), 
                GoogleMapConverter.toGoogleLatLng(driverLatlng),
                GoogleMapConverter.toGoogleLatLng(destLatlng),
                productKey,
                companyLine
                );
    }

    @Override
    public void setOrderProperty(String orderStatus, int subStatus, int oid, com.didi.common.map.model.LatLng bubbleLatlng, com.didi.common.map.model.LatLng driverLatlng, com.didi.common.map.model.LatLng destLatlng, String productKey, long companyLine, String routeVersion, String extVersion) {} 
    
    @Override
    public void setOrderRouteResponse(byte[] response) { 
        if (mSctxPassenger == null) {
            return;
        }
        
        // The raw response bytes go straight to the passenger for parsing.
        mSctxPassenger.onRouteResponse(response);
    }
    
    @Override
    public void setOrderRouteResponse(byte[] response, boolean replyTag) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // This form uses handleRouteResponse and forwards replyTag together with the bytes.
        mSctxPassenger.handleRouteResponse(response, replyTag);
    }
    
    @Override
    public int getOrderRouteParseRet() {
        return 0;
    }

    @Override
    public long getCurrentRouteId() {  
        if (mSctxPassenger == null) {
            // 0 is the fallback route id when no passenger exists.
            return 0l;
        }
        
        return mSctxPassenger.getCurrentRouteId(); 
    }

    @Override
    public int getOrderStage() {
        if (mSctxPassenger == null) {
            return 0;
        }
        
        // The order stage is the passenger's scene value.
        return mSctxPassenger.getScene();
    }

    @Override
    public com.didi.common.map.model.LatLng getCurrentDriverPosition() {
        if (mSctxPassenger == null) {
            return null;
        }
        
        // The driver location is converted back to the common LatLng type.
        return GoogleMapConverter.toDidiLatLng(
                mSctxPassenger.getDriverLocation()); 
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
        
       return mSctxPassenger.isVisible(); 
    }

    @Override
    public void destroy() {      
        if (mSctxPassenger == null) {
            return;
        }
        
        // getCarMarker is called twice here. The first call caches any wrapper it creates in
        // mMarkerMap, so the second returns the same object for removal.
        if (getCarMarker() != null) {
            if (mMap != null) {
                mMap.removeOverlay(getCarMarker());
            }
        } 
        
        mSctxPassenger.reset(); 
        
        if (mMarkerMap != null) { 
            // Clearing empties the map shared through the view tag. The local reference is then
            // dropped, so later getCarMarker calls return null.
            mMarkerMap.clear();
            mMarkerMap = null;
        }
    }

    @Override
    public int getLeftEta() {
        if (mSctxPassenger == null) {
            return 0;
        }
        
        // Remaining ETA as reported by the passenger, or 0 without one.
        return mSctxPassenger.getEta(); 
    }

    @Override
    public int getLeftDistance() {
        if (mSctxPassenger == null) {
            return 0;
        }
        
        // Remaining distance as reported by the passenger, or 0 without one.
        return mSctxPassenger.getDistance();
    }
     
    @Override
    public com.didi.common.map.model.Marker getCarMarker() {
        
        if (mSctxPassenger == null) {
            return null;
        }
        
        if (mCommonBitmap == null) {
            return null;
        }
        
        // The native marker currently drawn by the passenger, which may be null.
        Marker marker = mSctxPassenger.getMarker(); 
        if (mMarkerMap == null || marker == null) {
            return null;
        }
        
        // On a cache hit the existing wrapper is returned, so the same native marker always yields
        // the same common Marker.
        com.didi.common.map.model.Marker driverMarker = mMarkerMap.get(marker);
        if (driverMarker == null) { 
            com.didi.common.map.adapter.googlemapadapter.MarkerDelegate markerDelegate = 
                    new com.didi.common.map.adapter.googlemapadapter.MarkerDelegate(marker, (int)marker.getZIndex(), mGoogleMap); 
             
            com.didi.common.map.model.MarkerOptions markerOptions = new com.didi.common.map.model.MarkerOptions();
            markerOptions.icon(mCommonBitmap);
            // An anchor of 0.5, 0.5 centres the icon on the car position, and the rotation copies
            // the native marker's heading.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(GoogleMapConverter.toDidiLatLng(marker.getPosition()));
            markerOptions.rotation(marker.getRotation());
             
            final String MARKER_SLIDING_TAG = "CAR_SLIDING_MARKER_TAG";
            // Removing the group first leaves at most one sliding car marker in it, for example
            // when the passenger has swapped its native marker and the old wrapper is still there.
            mMap.removeGroup(MARKER_SLIDING_TAG);
            
            driverMarker = mMap.addGroupMarker(MARKER_SLIDING_TAG, markerDelegate, markerOptions);
            
            // Cached so that the next call with the same native marker skips the rebuild.
            mMarkerMap.put(marker, driverMarker); 
        }
        
        return driverMarker;
    }
    
    @Override
    public void setEraseHistoryTrack(boolean isErase) {
    }

    @Override
    public void setCarAnimateDuration(int duration) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The duration value is forwarded unchanged to setRouteWidth.
        mSctxPassenger.setRouteWidth(duration);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitMap) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The icon is stored even when null, and a null icon makes later getCarMarker calls return
        // null.
        mCommonBitmap = bitMap;
        mSctxPassenger.setMarkerIcon(GoogleMapConverter.toGoogleBitmapDescriptor(bitMap));
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // Margins become the passenger's padding in left, top, right, bottom order.
        mSctxPassenger.setPadding(left, top, right, bottom);
    }
    
    @Override
    public boolean isAutoZoomToNaviRoute() {
        return false;
    }

    @Override
    public void setAutoZoomToNaviRoute(boolean isAuto) {
    }

    @Override
    public void zoomToNaviRoute() {
        if (mSctxPassenger == null) {
            return;
        }
        
        // With no points there is nothing to zoom to here; the deprecated clearRoute does nothing.
        mSctxPassenger.clearRoute();
    }

    @Override
    public void setNavLogger(NavLogger callback) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The NavLogger is adapted into a session log listener by the navigation converter, not by
        // the map converter imported above.
        mSctxPassenger.setSessionListener(com.didi.common.navigation.adapter.googleadapter.converter.GoogleMapConverter.createLogListener(callback));
    }

    @Override
    public void setRoutePersonalCallback(final CodeMessageListener callback) {
        if (mSctxPassenger == null) {
            return;
        }
        
        mSctxPassenger.setRouteMsgListener(new PersonalResultListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRoutePersonalResult(int code, String message) {
                // Code and message are passed through unchanged.
                callback.onMessage(code, message);
            } 
        });
    }

    @Override
    public void setAttachRouteCallback(final PositionListener callback) {
        if (mSctxPassenger == null) {
            return;
        }
        
        mSctxPassenger.setAttachPointListener(new AttachPointListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onUpdateAttachPoint(float phase, LatLng pointOnRoute, boolean isMatch) {
                if (callback != null) {
                    // Phase and match flag pass unchanged, and only the point on the route is
                    // converted.
                    callback.onPosition(phase, GoogleMapConverter.toDidiLatLng(pointOnRoute), isMatch);
                }
            } 
        });
    }   
    
    @Override
    public void zoomToNaviRoute(List<com.didi.common.map.model.LatLng> points) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // Points are converted to Google coordinates before zooming.
        mSctxPassenger.zoomToPoints(
                GoogleMapConverter.toGoogleLatLngs(points));
    }

    @Override
    public void zoomToNaviRoute(List<com.didi.common.map.model.LatLng> result, List<MapElement> elements) {
        if (mSctxPassenger == null) {
            return;
        }
        // Only Marker elements with a non-null position add extra points: a marker at A, a line
        // and a marker with no position yield just A.
        List<com.google.android.gms.maps.model.LatLng> pointList = new ArrayList<com.google.android.gms.maps.model.LatLng>();
        if (elements != null) {
            for (MapElement mapElement : elements) {
                if (mapElement instanceof com.didi.common.map.model.Marker) {
                    com.didi.common.map.model.Marker mle = (com.didi.common.map.model.Marker) mapElement;
                    
                    if (mle.getPosition() != null) {
                        pointList.add(GoogleMapConverter.toGoogleLatLng(mle.getPosition()));
                    }
                }
            }
        }
             
        // Route points and marker points are handed over as separate lists.
        mSctxPassenger.zoomToNaviRoute2(GoogleMapConverter.toGoogleLatLngs(result), pointList);
    }

    @Override
    public void setZoomPoints(List<com.didi.common.map.model.LatLng> list) {
        // Setting zoom points zooms immediately through the same path as zoomToNaviRoute.
        zoomToNaviRoute(list);
    }

    @Override
    public void setZoomPointsElements(List<com.didi.common.map.model.LatLng> list, List<MapElement> points) {
        // Delegates to the two-list zoom, so only marker elements contribute extra points.
        zoomToNaviRoute(list, points);
    }

    @Override
    public void setRoutePassPointInfoCallback(SegmentListListener callback) {
    }

    @Override
    public void setTrafficDownloaderEnabled(boolean enable) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The enable flag is forwarded to setAutoRotateEnabled.
        mSctxPassenger.setAutoRotateEnabled(enable);
    } 
    
    @Override
    public void setRouteChangeCallback(final RoutePointListener callback) {
        
        if (mSctxPassenger == null) {
            return;
        } 
        
        mSctxPassenger.setRouteChangeCallback(new DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRouteComing(LatLng sgRouteChangePoint, LatLng prePoint, LatLng nextPoint) {
                if (callback != null) {
                    // All three points are converted to the common LatLng type before the
                    // callback.
                    callback.onPoints(
                            GoogleMapConverter.toDidiLatLng(sgRouteChangePoint), 
                            GoogleMapConverter.toDidiLatLng(prePoint), 
                            GoogleMapConverter.toDidiLatLng(nextPoint)
                    );
                }
            }
        });
    }

    @Override
    public void setClientVersion(String clientVersion) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The version string is passed to the passenger unchanged.
        mSctxPassenger.setDidiVersion(clientVersion);
    }

    @Override
    public void setPsgBizType(int type) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The business type is passed to the passenger unchanged.
        mSctxPassenger.setPsgBizType(type);
    }

    @Override
    public void setDebugUrls(boolean isEnabled) {
        if (mSctxPassenger == null) {
            return;
        }
        
        // The flag is forwarded to setAutoZoomEnabled.
        mSctxPassenger.setAutoZoomEnabled(isEnabled);
    }
}
