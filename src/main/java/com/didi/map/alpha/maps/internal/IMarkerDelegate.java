/*
 * Declares the marker operations that MarkerControl forwards; apart from addMarker, clearMarkers,
 * setInfoWindowUnique and getInfoWindowAnimationManager, each takes a String markerId naming one
 * marker. Only getBounderPoints and getScreenRect are public; the rest are package-private, so an
 * implementing subclass has to sit in this package.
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

/** Implemented by BubbleMarkerDelegate. */
public abstract class IMarkerDelegate {
    /**
     * Receives whichever MarkerControl the caller passes, along with the options, and returns the
     * new CarMarker.
     */
    abstract CarMarker addMarker(MarkerOptions markerOptions, MarkerControl markerControl);

    /**
     * MarkerControl.clearMarkers and MarkerControl.exit both end here.
     */
    abstract void clearMarkers();

    abstract Rect getBound(String markerId);

    public abstract List<LatLng> getBounderPoints(String markerId);

    abstract Point getFixingPoint(String markerId);

    abstract InfoWindowAnimationManager getInfoWindowAnimationManager();

    abstract DidiMap.OnMarkerClickListener getOnClickListener(String markerId);

    abstract LatLng getPosition(String markerId);

    abstract float getRotateAngle(String markerId);

    public abstract Rect getScreenRect(String markerId);

    abstract boolean hideInfoWindow(String markerId);

    abstract boolean isClickable(String markerId);

    abstract boolean isFixingPointEnabled(String markerId);

    abstract boolean isInfoWindowShown(String markerId);

    abstract void removeMarker(String markerId);

    abstract void setAlpha(String markerId, float alpha);

    abstract void setAnchor(String markerId, float anchorU, float anchorV);

    abstract void setAnimation(String markerId, Animation animation);

    abstract void setAnimationListener(String markerId, Animation.AnimationListener listener);

    /**
     * Two ways to set the image: a Bitmap here, a BitmapDescriptor through setIcon.
     */
    abstract void setBitmap(String markerId, Bitmap bitmap);

    abstract void setClickable(String markerId, boolean clickable);

    abstract void setDraggable(String markerId, boolean draggable);

    abstract void setFixingPoint(String markerId, int x, int y);

    abstract void setFixingPointEnable(String markerId, boolean enabled);

    abstract void setIcon(String markerId, BitmapDescriptor icon);

    /**
     * Takes no marker id, so the flag applies to the delegate as a whole.
     */
    abstract void setInfoWindowUnique(boolean unique);

    abstract void setMarkerOptions(String markerId, MarkerOptions markerOptions);

    abstract void setMarkerRotateAngle(String markerId, float rotateAngle);

    abstract void setNaviState(String markerId, boolean naviStart, boolean naviEnd);

    abstract void setOnClickListener(String markerId, DidiMap.OnMarkerClickListener listener);

    abstract void setOnTapMapInfoWindowHidden(String markerId, boolean enable);

    /**
     * setPosition and setPositionNotUpdate share one signature, as do setMarkerRotateAngle and
     * setRotateAngleNotUpdate; each pair is two separate methods, so implementations give both.
     */
    abstract void setPosition(String markerId, LatLng position);

    abstract void setPositionNotUpdate(String markerId, LatLng position);

    abstract void setRotateAngleNotUpdate(String markerId, float rotateAngle);

    abstract void setSnippet(String markerId, String snippet);

    abstract void setTitle(String markerId, String title);

    abstract void setVisible(String markerId, boolean visible);

    abstract void setZIndex(String markerId, float zIndex);

    /**
     * showInfoWindow, hideInfoWindow and startAnimation return a boolean that MarkerControl hands
     * back as is.
     */
    abstract boolean showInfoWindow(String markerId);

    abstract boolean startAnimation(String markerId);
}

