/*
 * Turns a marker with a running ValueAnimator by copying each animated value to the rotation of
 * the delegate's Google marker. Once the delegate's marker is null after removal, it cancels the
 * animator and detaches itself.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.ValueAnimator;

import com.didi.hotpatch.Hack;

class MarkerRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MarkerDelegate markerDelegate;
    final ValueAnimator rotateAnimator;

    MarkerRotationUpdateListener(MarkerDelegate markerDelegate, ValueAnimator rotateAnimator) {
        this.markerDelegate = markerDelegate;
        this.rotateAnimator = rotateAnimator;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        if (markerDelegate.marker != null) {
            // Needs Float values, such as those from ValueAnimator.ofFloat; any other type throws
            // ClassCastException on this cast.
            markerDelegate.marker.setRotation((Float) animation.getAnimatedValue());
        } else {
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
                rotateAnimator.removeUpdateListener(this);
            }
        }
    }
}
