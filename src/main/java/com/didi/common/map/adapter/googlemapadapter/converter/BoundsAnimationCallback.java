package com.didi.common.map.adapter.googlemapadapter.converter;

import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.model.LatLngBounds;
import com.google.android.gms.maps.GoogleMap;

/**
 * The animation callback that pairs with BoundsCameraChangeListener. On finish or cancel it removes the listener,
 * and it re-runs the bounds animation only if the listener never did.
 */
final class BoundsAnimationCallback implements GoogleMap.CancelableCallback {

    final DDGoogleMap ddGoogleMap;
    final Map.OnCameraChangeListener onCameraChangeListener;
    /**
     * One-element array shared with BoundsCameraChangeListener, so both see the same flag.
     */
    final boolean[] done;
    final LatLngBounds latLngBounds;
    /**
     * The four ints are passed unchanged to postBoundsAnimation.
     */
    final int left;
    final int right;
    final int top;
    final int bottom;

    BoundsAnimationCallback(DDGoogleMap ddGoogleMap, Map.OnCameraChangeListener onCameraChangeListener, boolean[] done, LatLngBounds latLngBounds, int left, int right, int top, int bottom) {
        this.ddGoogleMap = ddGoogleMap;
        this.onCameraChangeListener = onCameraChangeListener;
        this.done = done;
        this.latLngBounds = latLngBounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void onFinish() {

        Log.d("log3", " ====================== onFinish");
        // The listener is removed first so it cannot fire again during the re-posted animation.
        ddGoogleMap.removeOnCameraChangeListener(onCameraChangeListener);
        // done is still false when the points never got far enough apart on screen, so the bounds
        // animation is posted from here instead.
        if (!done[0]) {
            Log.d("log3", " ====================== onFinish");
            GoogleMapConverter.postBoundsAnimation(ddGoogleMap, latLngBounds, left, right, top, bottom);
        }
    }

    @Override
    public void onCancel() {

        Log.d("log3", " ====================== onCancel");
        // As on finish, the listener goes first so it cannot post a second animation.
        ddGoogleMap.removeOnCameraChangeListener(onCameraChangeListener);
        // A cancel also falls back to the bounds animation unless BoundsCameraChangeListener already triggered it.
        if (!done[0]) {
            Log.d("log3", " ====================== onCancel");
            GoogleMapConverter.postBoundsAnimation(ddGoogleMap, latLngBounds, left, right, top, bottom);
        }
    }
}
