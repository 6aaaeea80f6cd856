/*
 * Declares the camera, gesture, lifecycle, navigation-view and listener operations that
 * MapControlManager forwards one for one. Most are package-private abstract methods, so a concrete
 * subclass must live in this package to override them; the public ones can also be called on the
 * delegate from outside it.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.RouteOverlayOption;
import java.util.List;

/** Implemented by MapManager. */
public abstract class IMapControlDelegate {
    public abstract CameraPosition getCameraPosition();

    public abstract void setTrafficEnabled(boolean flag);

    public abstract void setSatelliteEnabled(boolean flag);

    public abstract void setMapType();

    public abstract int getMapType();

    public abstract float getMaxZoomLevel();

    public abstract float getMinZoomLevel();

    public abstract void moveCamera(CameraUpdate cameraUpdate);

    /**
     * Gets durationMs and the callback from MapControlManager.animateCamera unchanged;
     * stopAnimation below is what MapControlManager.release calls, once.
     */
    public abstract void animateCamera(CameraUpdate cameraUpdate, long durationMs, DidiMap.CancelableCallback callback);

    abstract void addMapGestureListener(MapGestureListener listener);

    abstract void removeMapGestureListener(MapGestureListener listener);

    abstract void addMapAllGestureListener(MapAllGestureListener gl);

    abstract void removeMapAllGestureListener(MapAllGestureListener gl);

    /**
     * Package-private, so callers outside this package reach these lifecycle hooks through
     * MapControlManager's public methods of the same names.
     */
    abstract void onDestroy();

    abstract void onPause();

    abstract void onResume();

    abstract void onRestart();

    abstract void onStart();

    abstract void onStop();

    /**
     * Three level calculations: the first works from bounds, skew and a lock point's y; the second
     * from two positions, skew, rotate and the navigation bar's high and bottom values; the third
     * takes the second's inputs plus lastLevel.
     */
    abstract float calNaviLevel(LatLngBounds bounds, float skew, int lockPointY, boolean is3D);

    abstract float calNaviLevel2(LatLng curPos, LatLng catPos, float skew, float rotate, int iNaviBarHigh, int iNaviBarBottom, boolean is3D);

    abstract float calNaviLevel3(LatLng curPos, LatLng catPos, float skew, float rotate, int iNaviBarHigh, int iNaviBarBottom, boolean is3D, float lastLevel);

    public abstract void stopAnimation();

    abstract void setOnMapClickListener( DidiMap.OnMapClickListener listener);

    abstract void setOnMapLongClickListener( DidiMap.OnMapLongClickListener listener);

    abstract void setOnMapLoadedCallback(DidiMap.OnMapLoadedCallback callback);

    abstract void setOnLableMarkerCallback(DidiMap.OnLableMarkerCallback callback);

    abstract void setOnCameraChangeListener( DidiMap.OnCameraChangeListener listener);

    abstract void setOnCompassClickedListener(DidiMap.OnCompassClickedListener callback);

    abstract void setNaviFixingProportion(float widthProportion, float heightProportion);

    abstract void setNaviFixingProportion2D(float widthProportion, float heightProportion);

    /**
     * Overloads: one padding value, or left and top separately.
     */
    abstract void setCompassExtraPadding(int extralPadding);

    abstract void setCompassExtraPadding(int paddingLeft, int paddingTop);

    abstract void setMapScreenCenterProportion(float widthProportion, float heightProportion, boolean smooth);

    /**
     * The four-argument overload has no zoom level; animateToNaviPosition2 has the same parameters
     * as the five-argument overload but a separate name, so subclasses implement both.
     */
    abstract void animateToNaviPosition(LatLng pos, float rotate, float skew, boolean is3D);

    abstract void animateToNaviPosition2(LatLng pos, float rotate, float skew, float zoomLevel, boolean is3D);

    abstract void animateToNaviPosition(LatLng pos, float rotate, float skew, float zoomLevel, boolean is3D);

    abstract String getCityName(LatLng latLng);

    /**
     * Returns nothing, so the Handler is the only channel back to the caller that it takes.
     */
    abstract void getScreenShot(Handler handler, Bitmap.Config config);

    abstract String getVersion();

    abstract void zoomToSpan(LatLng from, LatLng to, float zoomLevel);

    /**
     * getZoomToSpanLevel takes only the two points; calcuteZoomToSpanLevel also takes four edge
     * values and a center.
     */
    abstract float getZoomToSpanLevel(LatLng from, LatLng to);

    abstract float calcuteZoomToSpanLevel(int left, int right, int top, int bottom, LatLng from, LatLng to, LatLng center);

    abstract void setInfoWindowStillVisible(boolean visible);

    public abstract void addModeListener(OnMapModeListener listener);

    /**
     * Takes lists and four edge values, and returns a whole CameraPosition rather than a float
     * level as the methods above do.
     */
    public abstract CameraPosition calculateZoomToSpanLevel(List<RouteOverlayOption> options, List<LatLng> list, int left, int right, int top, int bottom);

    public abstract List<Rect> getElementScreenBound(List<String> idList);
}

