/*
 * Declares the contract for a view that draws a car's route for an order and reports on it.
 * Subclasses must supply the route request and response as raw bytes, the driver position, the
 * remaining distance and ETA, the car marker, show/hide and auto-zoom state, and the order
 * properties. Pause, resume, zoom-point and several configuration hooks have empty bodies here, so
 * on a subclass that does not override them those calls do nothing.
 */
package com.didi.common.navigation.base;

import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.route.CodeMessageListener;
import com.didi.common.navigation.callback.route.PositionListener;
import com.didi.common.navigation.callback.route.RoutePointListener;
import com.didi.common.navigation.callback.route.SegmentListListener;

import java.util.List;

public abstract class CarRouteView {

    public void onPause() {

    }

    public void onResume() {

    }

    public abstract void setDebugUrls(boolean debug);

    public abstract void setAttachRouteCallback(PositionListener positionListener);

    public abstract void setRouteChangeCallback(RoutePointListener routePointListener);

    public void setZoomPoints(List<LatLng> zoomPoints) {

    }

    public void setZoomPointsElements(List<LatLng> zoomPoints, List<MapElement> elements) {

    }

    public abstract void zoomToNaviRoute();

    /**
     * Only the no-argument zoomToNaviRoute is abstract; these overloads with explicit points or
     * map elements default to doing nothing.
     */
    public void zoomToNaviRoute(List<LatLng> zoomPoints) {

    }

    public void zoomToNaviRoute(List<LatLng> zoomPoints, List<MapElement> elements) {

    }

    public abstract int getOrderStage();

    public abstract byte[] getOrderRouteRequest();

    /**
     * The class fixes no byte format for this response or for getOrderRouteRequest; each subclass
     * defines it.
     */
    public abstract void setOrderRouteResponse(byte[] responseData);

    public abstract void setOrderRouteResponse(byte[] responseData, boolean stopAutoZoom);


    public abstract LatLng getCurrentDriverPosition();

    public abstract int getLeftDistance();

    public abstract int getLeftEta();

    public abstract Marker getCarMarker();

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setRoutePassPointInfoCallback(SegmentListListener segmentListListener);

    public abstract void destroy();

    public abstract void hide();

    public abstract void setAutoZoomToNaviRoute(boolean autoZoom);

    public abstract boolean isAutoZoomToNaviRoute();

    public abstract void show();

    public abstract boolean isShown();

    public abstract void setNavLogger(NavLogger logger);

    public abstract void setCarAnimateDuration(int duration);

    public abstract void setCarMarkerBitmap(BitmapDescriptor carBitMap);

    public abstract void setPsgBizType(int bizType);

    public abstract int getOrderRouteParseRet();


    public abstract void setOrderProperty(String orderID, int transport_mode, int map_type, LatLng to_pos, LatLng from_pos, LatLng current_dri_pos, String dri_id, long route_id);

    /**
     * Same as the shorter overload, plus a route request and response passed as strings rather
     * than the byte arrays used by getOrderRouteRequest and setOrderRouteResponse.
     */
    public abstract void setOrderProperty(String orderID, int transport_mode, int map_type, LatLng to_pos, LatLng from_pos, LatLng current_dri_pos, String dri_id, long route_id, String order_route_request, String order_route_response);

    /**
     * This flag is separate from onPause and onResume, and like them it is empty unless
     * overridden.
     */
    public void setOnPause(boolean pause) {

    }

    public void setEraseHistoryTrack(boolean erase) {

    }

    public void setTrafficDownloaderEnabled(boolean enable) {

    }

    public void setRoutePersonalCallback(CodeMessageListener l) {

    }

    public void setClientVersion(String sdkVersion) {

    }

    public abstract long getCurrentRouteId();
}
