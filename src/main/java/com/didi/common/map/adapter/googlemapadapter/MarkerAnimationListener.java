/*
 * Relays the start and end of a marker Animator to the delegate's animationCallback. It reads that
 * field on every event, so a callback assigned after construction still receives them.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didi.hotpatch.Hack;

class MarkerAnimationListener extends AnimatorListenerAdapter {
    final MarkerDelegate markerDelegate;

    MarkerAnimationListener(MarkerDelegate markerDelegate) {
        this.markerDelegate = markerDelegate;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (markerDelegate.animationCallback != null) {
            markerDelegate.animationCallback.onStart();
        }
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so onEnd also fires for cancelled
     * animations.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (markerDelegate.animationCallback != null) {
            markerDelegate.animationCallback.onEnd();
        }
    }
}
