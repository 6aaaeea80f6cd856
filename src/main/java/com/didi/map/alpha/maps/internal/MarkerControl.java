/*
 * Holds an IMarkerDelegate and forwards each marker call to it with the same arguments, returning
 * its result unchanged; most delegate methods are package-private, so these public methods expose
 * them beyond this package. A marker is named by its String markerId on every call except
 * addMarker, clearMarkers, setInfoWindowUnique, getInfoWindowAnimationManager and exit, and exit
 * makes the same delegate call as clearMarkers.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;
import java.util.List;

/** Forwards the engine map's calls for one kind of overlay to its IMarkerDelegate. */
public class MarkerControl {
    /**
     * Final and package-visible, so code in this package can reach the delegate directly; if it is
     * null, every method throws a NullPointerException.
     */
    final IMarkerDelegate delegate;

    public MarkerControl(IMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The markerControl argument is passed on as given, not replaced by this instance, so the
     * delegate gets whichever control the caller names, null included.
     */
    public CarMarker addMarker(MarkerOptions markerOptions, MarkerControl markerControl) {
        return delegate.addMarker(markerOptions, markerControl);
    }

    /**
     * Same delegate call as exit below.
     */
    public void clearMarkers() {
        delegate.clearMarkers();
    }

    /**
     * getBound and getScreenRect both return a Rect for a marker id but reach separate delegate
     * methods, and only getScreenRect is public on the delegate.
     */
    public Rect getBound(String markerId) {
        return delegate.getBound(markerId);
    }

    public List<LatLng> getBounderPoints(String markerId) {
        return delegate.getBounderPoints(markerId);
    }

    public Point getFixingPoint(String markerId) {
        return delegate.getFixingPoint(markerId);
    }

    public InfoWindowAnimationManager getInfoWindowAnimationManager() {
        return delegate.getInfoWindowAnimationManager();
    }

    public DidiMap.OnMarkerClickListener getOnClickListener(String markerId) {
        return delegate.getOnClickListener(markerId);
    }

    public LatLng getPosition(String markerId) {
        return delegate.getPosition(markerId);
    }

    public float getRotateAngle(String markerId) {
        return delegate.getRotateAngle(markerId);
    }

    public Rect getScreenRect(String markerId) {
        return delegate.getScreenRect(markerId);
    }

    /**
     * showInfoWindow, hideInfoWindow and the is-queries return the delegate's boolean untouched;
     * nothing is cached here.
     */
    public boolean hideInfoWindow(String markerId) {
        return delegate.hideInfoWindow(markerId);
    }

    public boolean isClickable(String markerId) {
        return delegate.isClickable(markerId);
    }

    public boolean isFixingPointEnabled(String markerId) {
        return delegate.isFixingPointEnabled(markerId);
    }

    public boolean isInfoWindowShown(String markerId) {
        return delegate.isInfoWindowShown(markerId);
    }

    public void removeMarker(String markerId) {
        delegate.removeMarker(markerId);
    }

    public void setAlpha(String markerId, float alpha) {
        delegate.setAlpha(markerId, alpha);
    }

    public void setAnchor(String markerId, float anchorU, float anchorV) {
        delegate.setAnchor(markerId, anchorU, anchorV);
    }

    public void setAnimation(String markerId, Animation animation) {
        delegate.setAnimation(markerId, animation);
    }

    public void setAnimationListener(String markerId, Animation.AnimationListener listener) {
        delegate.setAnimationListener(markerId, listener);
    }

    /**
     * setBitmap takes a raw Bitmap, setIcon a BitmapDescriptor; they reach different delegate
     * methods.
     */
    public void setBitmap(String markerId, Bitmap bitmap) {
        delegate.setBitmap(markerId, bitmap);
    }

    public void setClickable(String markerId, boolean clickable) {
        delegate.setClickable(markerId, clickable);
    }

    public void setDraggable(String markerId, boolean draggable) {
        delegate.setDraggable(markerId, draggable);
    }

    public void setFixingPoint(String markerId, int x, int y) {
        delegate.setFixingPoint(markerId, x, y);
    }

    public void setFixingPointEnable(String markerId, boolean enabled) {
        delegate.setFixingPointEnable(markerId, enabled);
    }

    public void setIcon(String markerId, BitmapDescriptor icon) {
        delegate.setIcon(markerId, icon);
    }

    /**
     * Takes no marker id, so it sets the delegate-wide info-window flag rather than one marker's.
     */
    public void setInfoWindowUnique(boolean unique) {
        delegate.setInfoWindowUnique(unique);
    }

    public void setMarkerOptions(String markerId, MarkerOptions markerOptions) {
        delegate.setMarkerOptions(markerId, markerOptions);
    }

    public void setMarkerRotateAngle(String markerId, float rotateAngle) {
        delegate.setMarkerRotateAngle(markerId, rotateAngle);
    }

    public void setNaviState(String markerId, boolean naviStart, boolean naviEnd) {
        delegate.setNaviState(markerId, naviStart, naviEnd);
    }

    public void setOnClickListener(String markerId, DidiMap.OnMarkerClickListener listener) {
        delegate.setOnClickListener(markerId, listener);
    }

    public void setOnTapMapInfoWindowHidden(String markerId, boolean enable) {
        delegate.setOnTapMapInfoWindowHidden(markerId, enable);
    }

    /**
     * setPosition and setPositionNotUpdate share a signature but call separate delegate methods,
     * so picking one decides which implementation runs; the same holds for setMarkerRotateAngle
     * and setRotateAngleNotUpdate.
     */
    public void setPosition(String markerId, LatLng position) {
        delegate.setPosition(markerId, position);
    }

    public void setPositionNotUpdate(String markerId, LatLng position) {
        delegate.setPositionNotUpdate(markerId, position);
    }

    public void setRotateAngleNotUpdate(String markerId, float rotateAngle) {
        delegate.setRotateAngleNotUpdate(markerId, rotateAngle);
    }

    public void setSnippet(String markerId, String snippet) {
        delegate.setSnippet(markerId, snippet);
    }

    public void setTitle(String markerId, String title) {
        delegate.setTitle(markerId, title);
    }

    public void setVisible(String markerId, boolean visible) {
        delegate.setVisible(markerId, visible);
    }

    public void setZIndex(String markerId, float zIndex) {
        delegate.setZIndex(markerId, zIndex);
    }

    public boolean showInfoWindow(String markerId) {
        return delegate.showInfoWindow(markerId);
    }

    /**
     * Returns the delegate's boolean; setAnimation and setAnimationListener only pass values on
     * and start nothing here.
     */
    public boolean startAnimation(String markerId) {
        return delegate.startAnimation(markerId);
    }

    /** Leaves the map: every marker is cleared. */
    public void exit() {
        // Calls the same delegate method as clearMarkers; no state in this class changes, so the
        // control can still be used afterwards.
        delegate.clearMarkers();
    }
}

