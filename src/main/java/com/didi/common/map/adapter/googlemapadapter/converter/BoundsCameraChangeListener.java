/*
 * Watches camera moves while a bounds-fitting animation runs, and triggers a re-run of that
 * animation once the camera has zoomed in far enough. It does this by measuring the on-screen
 * distance between two stored reference points. The one-element done array is shared with
 * BoundsAnimationCallback, so the flag set here tells that callback not to post the animation a
 * second time.
 */
package com.didi.common.map.adapter.googlemapadapter.converter;

import android.graphics.Point;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLng;

/**
 * A camera-change listener shared with BoundsAnimationCallback through the one-element done array. It fires the
 * bounds re-animation at most once.
 */
final class BoundsCameraChangeListener implements Map.OnCameraChangeListener {

    /**
     * Single-element array so that this listener and BoundsAnimationCallback read and write the
     * same flag.
     */
    final boolean[] done;
    final DDGoogleMap ddGoogleMap;
    final LatLng north;
    final LatLng south;
    final LatLngBounds latLngBounds;
    final int left;
    final int right;
    final int top;
    final int bottom;

    BoundsCameraChangeListener(boolean[] done, DDGoogleMap ddGoogleMap, LatLng north, LatLng south, LatLngBounds latLngBounds, int left, int right, int top, int bottom) {
        this.done = done;
        this.ddGoogleMap = ddGoogleMap;
        this.north = north;
        this.south = south;
        this.latLngBounds = latLngBounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        Log.d("log3", "onCameraChange = " + done[0]);

        // Once set, done stops further re-posts, both from here and from BoundsAnimationCallback's callbacks.
        if (done[0]) {
            return;
        }

        Point nPoint = ddGoogleMap.getGoogleMap().getProjection().toScreenLocation(north);
        Point sPoint = ddGoogleMap.getGoogleMap().getProjection().toScreenLocation(south);

        float xDis = Math.abs(nPoint.x - sPoint.x);
        float yDis = Math.abs(nPoint.y - sPoint.y);

        // Example: north at pixel (100,200) and south at (190,320) gives dx 90 and dy 120, a
        // distance of exactly 150, so nothing fires. One more pixel of spread would fire. done is
        // set before the post, so the cancel that stopAnimation causes finds it already true.
        if (Math.sqrt(xDis * xDis + yDis * yDis) > 150) {
            Log.d("log3", " ======================zzz ");
            done[0] = true;
            GoogleMapConverter.postBoundsAnimation(ddGoogleMap, latLngBounds, left, right, top, bottom);
        }
    }
}
