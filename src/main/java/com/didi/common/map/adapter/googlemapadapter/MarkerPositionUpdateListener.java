/*
 * Moves a marker along a running ValueAnimator that produces Google LatLng values. When the Google
 * marker's tag holds a common Marker, each frame's position goes through that Marker; otherwise it
 * goes straight to the Google marker. A removed marker makes the listener cancel its animator and
 * detach itself.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.ValueAnimator;

import com.didi.common.map.adapter.googlemapadapter.converter.GoogleMapConverter;
import com.didi.common.map.model.Marker;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.LatLng;

class MarkerPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MarkerDelegate markerDelegate;
    final ValueAnimator translateAnimator;

    MarkerPositionUpdateListener(MarkerDelegate markerDelegate, ValueAnimator translateAnimator) {
        this.markerDelegate = markerDelegate;
        this.translateAnimator = translateAnimator;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (markerDelegate.marker == null) {
            if (translateAnimator != null && translateAnimator.isRunning()) {
                translateAnimator.cancel();
                translateAnimator.removeUpdateListener(this);
            }
        } else {
            // Animated values of any other type are ignored, so an animator producing the wrong
            // type leaves the marker where it is.
            if(animation.getAnimatedValue() instanceof LatLng) {
                LatLng latLng = (LatLng) animation.getAnimatedValue();
                Object tag = markerDelegate.marker.getTag();
                // Routing through the tag's common Marker converts the value back to the common
                // LatLng and uses that wrapper's own setPosition.
                if(tag != null && tag instanceof Marker){
                    ((Marker) tag).setPosition(GoogleMapConverter.toDidiLatLng(latLng));
                }else {
                    markerDelegate.marker.setPosition(latLng);
                }
            }

        }
    }
}
