/*
 * Drives a marker's opacity from a running ValueAnimator by writing each animated value to the
 * delegate's Google marker. Once the delegate's marker is null, as after MarkerDelegate.remove, it
 * cancels the animator and detaches itself instead of touching a missing marker.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.ValueAnimator;

import com.didi.hotpatch.Hack;

class MarkerAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MarkerDelegate markerDelegate;
    final ValueAnimator alphaAnimator;

    MarkerAlphaUpdateListener(MarkerDelegate markerDelegate, ValueAnimator alphaAnimator) {
        this.markerDelegate = markerDelegate;
        this.alphaAnimator = alphaAnimator;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        if (markerDelegate.marker != null) {
            // The cast needs an animator that produces Float values, such as one from
            // ValueAnimator.ofFloat; any other value type throws ClassCastException here.
            markerDelegate.marker.setAlpha((Float) animation.getAnimatedValue());
        } else {
            if (alphaAnimator != null && alphaAnimator.isRunning()) {
                alphaAnimator.cancel();
                alphaAnimator.removeUpdateListener(this);
            }
        }
    }
}
