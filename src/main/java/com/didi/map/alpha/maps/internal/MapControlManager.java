/*
 * Wraps an IMapControlDelegate and passes each call straight through with the same arguments,
 * returning the delegate's result unchanged. Many delegate methods are package-private, so these
 * public methods are how code outside this package reaches them. The only state of its own is
 * released, set by release, which stops animation once; the forwarding methods do not read it.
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

/** Forwards the engine map's calls for one kind of overlay to its IMapControlDelegate. */
public class MapControlManager {
    /**
     * Final and package-visible, so classes in this package can call the delegate directly. A null
     * delegate makes every method, release included, throw a NullPointerException.
     */
    final IMapControlDelegate delegate;
    /**
     * Starts false and only ever goes from false to true, in release.
     */
    private boolean released;

    public MapControlManager(IMapControlDelegate delegate) {
        this.delegate = delegate;
    }

    public CameraPosition getCameraPosition() {
        return delegate.getCameraPosition();
    }

    public void setTrafficEnabled(boolean flag) {
        delegate.setTrafficEnabled(flag);
    }

    public void setSatelliteEnabled(boolean flag) {
        delegate.setSatelliteEnabled(flag);
    }

    public void setMapType() {
        delegate.setMapType();
    }

    public int getMapType() {
        return delegate.getMapType();
    }

    public float getMaxZoomLevel() {
        return delegate.getMaxZoomLevel();
    }

    public float getMinZoomLevel() {
        return delegate.getMinZoomLevel();
    }

    /**
     * moveCamera and animateCamera both take a CameraUpdate; only animateCamera carries a duration
     * and a CancelableCallback, both passed on as given.
     */
    public void moveCamera(CameraUpdate cameraUpdate) {
        delegate.moveCamera(cameraUpdate);
    }

    public void animateCamera(CameraUpdate cameraUpdate, long durationMs, DidiMap.CancelableCallback callback) {
        delegate.animateCamera(cameraUpdate, durationMs, callback);
    }

    public void addMapGestureListener(MapGestureListener listener) {
        delegate.addMapGestureListener(listener);
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        delegate.removeMapGestureListener(listener);
    }

    public void addMapAllGestureListener(MapAllGestureListener gl) {
        delegate.addMapAllGestureListener(gl);
    }

    public void removeMapAllGestureListener(MapAllGestureListener gl) {
        delegate.removeMapAllGestureListener(gl);
    }

    /**
     * Lifecycle methods map one for one onto the delegate's package-private hooks; this class
     * keeps no lifecycle state and adds no ordering checks.
     */
    public void onDestroy() {
        delegate.onDestroy();
    }

    public void onPause() {
        delegate.onPause();
    }

    public void onResume() {
        delegate.onResume();
    }

    public void onRestart() {
        delegate.onRestart();
    }

    public void onStart() {
        delegate.onStart();
    }

    public void onStop() {
        delegate.onStop();
    }

    /**
     * The three level calculations return the delegate's float as is; calNaviLevel3 differs from
     * calNaviLevel2 only by the extra lastLevel argument.
     */
    public float calNaviLevel(LatLngBounds bounds, float skew, int lockPointY, boolean is3D) {
        return delegate.calNaviLevel(bounds, skew, lockPointY, is3D);
    }

    public float calNaviLevel2(LatLng curPos, LatLng catPos, float skew, float rotate, int iNaviBarHigh, int iNaviBarBottom, boolean is3D) {
        return delegate.calNaviLevel2(curPos, catPos, skew, rotate, iNaviBarHigh, iNaviBarBottom, is3D);
    }

    public float calNaviLevel3(LatLng curPos, LatLng catPos, float skew, float rotate, int iNaviBarHigh, int iNaviBarBottom, boolean is3D, float lastLevel) {
        return delegate.calNaviLevel3(curPos, catPos, skew, rotate, iNaviBarHigh, iNaviBarBottom, is3D, lastLevel);
    }

    public void stopAnimation() {
        delegate.stopAnimation();
    }

    public void setOnMapClickListener( DidiMap.OnMapClickListener listener) {
        delegate.setOnMapClickListener(listener);
    }

    public void setOnMapLongClickListener( DidiMap.OnMapLongClickListener listener) {
        delegate.setOnMapLongClickListener(listener);
    }

    /**
     * Listener and callback setters hand the object over as given, null included; what null does
     * is up to the delegate.
     */
    public void setOnMapLoadedCallback(DidiMap.OnMapLoadedCallback callback) {
        delegate.setOnMapLoadedCallback(callback);
    }

    public void setOnLableMarkerCallback(DidiMap.OnLableMarkerCallback callback) {
        delegate.setOnLableMarkerCallback(callback);
    }

    public void setOnCameraChangeListener( DidiMap.OnCameraChangeListener listener) {
        delegate.setOnCameraChangeListener(listener);
    }

    public void setOnCompassClickedListener(DidiMap.OnCompassClickedListener callback) {
        delegate.setOnCompassClickedListener(callback);
    }

    public void setNaviFixingProportion(float widthProportion, float heightProportion) {
        delegate.setNaviFixingProportion(widthProportion, heightProportion);
    }

    public void setNaviFixingProportion2D(float widthProportion, float heightProportion) {
        delegate.setNaviFixingProportion2D(widthProportion, heightProportion);
    }

    public void setCompassExtraPadding(int extralPadding) {
        delegate.setCompassExtraPadding(extralPadding);
    }

    public void setCompassExtraPadding(int paddingLeft, int paddingTop) {
        delegate.setCompassExtraPadding(paddingLeft, paddingTop);
    }

    public void setMapScreenCenterProportion(float widthProportion, float heightProportion, boolean smooth) {
        delegate.setMapScreenCenterProportion(widthProportion, heightProportion, smooth);
    }

    public void animateToNaviPosition(LatLng pos, float rotate, float skew, boolean is3D) {
        delegate.animateToNaviPosition(pos, rotate, skew, is3D);
    }

    /**
     * animateToNaviPosition2 and the five-argument animateToNaviPosition take identical parameters
     * yet reach two distinct delegate methods, so swapping one for the other changes which
     * implementation runs.
     */
    public void animateToNaviPosition2(LatLng pos, float rotate, float skew, float zoomLevel, boolean is3D) {
        delegate.animateToNaviPosition2(pos, rotate, skew, zoomLevel, is3D);
    }

    public void animateToNaviPosition(LatLng pos, float rotate, float skew, float zoomLevel, boolean is3D) {
        delegate.animateToNaviPosition(pos, rotate, skew, zoomLevel, is3D);
    }

    public String getCityName(LatLng latLng) {
        return delegate.getCityName(latLng);
    }

    /**
     * Returns nothing, so the caller gets no result here; the Handler is the one channel passed
     * in.
     */
    public void getScreenShot(Handler handler, Bitmap.Config config) {
        delegate.getScreenShot(handler, config);
    }

    public String getVersion() {
        return delegate.getVersion();
    }

    public void zoomToSpan(LatLng from, LatLng to, float zoomLevel) {
        delegate.zoomToSpan(from, to, zoomLevel);
    }

    public float getZoomToSpanLevel(LatLng from, LatLng to) {
        return delegate.getZoomToSpanLevel(from, to);
    }

    public float calcuteZoomToSpanLevel(int left, int right, int top, int bottom, LatLng from, LatLng to, LatLng center) {
        return delegate.calcuteZoomToSpanLevel(left, right, top, bottom, from, to, center);
    }

    public void setInfoWindowStillVisible(boolean visible) {
        delegate.setInfoWindowStillVisible(visible);
    }

    public void addModeListener(OnMapModeListener listener) {
        delegate.addModeListener(listener);
    }

    /**
     * Unlike the float-returning span methods, this returns a whole CameraPosition computed by the
     * delegate.
     */
    public CameraPosition calculateZoomToSpanLevel(List<RouteOverlayOption> options, List<LatLng> list, int left, int right, int top, int bottom) {
        return delegate.calculateZoomToSpanLevel(options, list, left, right, top, bottom);
    }

    public List<Rect> getElementScreenBound(List<String> idList) {
        return delegate.getElementScreenBound(idList);
    }

    /** The map is going away: its animations stop, and the control is no longer used. */
    public void release() {
        // Makes release idempotent: a second call finds released true and does nothing, so
        // stopAnimation runs at most once.
        if (!released) {
            // Set before stopAnimation, so if stopAnimation throws, the control already counts as
            // released and a repeat call will not reach it again.
            released = true;
            delegate.stopAnimation();
        }
    }

    /**
     * Reports the flag only; the forwarding methods keep working after release.
     */
    public boolean isReleased() {
        return released;
    }
}
