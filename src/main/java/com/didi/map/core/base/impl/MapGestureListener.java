package com.didi.map.core.base.impl;

import android.graphics.PointF;

/**
 * The map's touch gestures: the one-finger ones of the map's gesture listener, and the rest; each
 * answers true when it used the gesture.
 */
public interface MapGestureListener extends com.didi.map.outer.model.MapGestureListener {
    /** The engine's gestures don't tell of the map coming to rest. */
    @Override
    default void onMapStable() {
    }

    /**
     * A dispatcher stops at the first true, so returning true hides the gesture from later
     * listeners.
     */
    boolean onTwoFingerUp();

    boolean onMove(float x, float y);

    boolean onDoubleTapDown(float x, float y);

    boolean onDoubleTapUp(float x, float y);

    boolean onDoubleTapMove(float x, float y);

    boolean onTwoFingerDown();

    boolean onTwoFingerMoveVertical(float distanceY);

    boolean onTwoFingerRotate(PointF p1, PointF p2, float deltaDegree);

    boolean onTwoFingerSingleTap(float x, float y);

    boolean onTwoFingerMoveAgainst(PointF p1, PointF p2, double lastSpan, double currentSpan);

    /**
     * This is a notice, not a claim; it has no answer, and all listeners get it.
     */
    void onSingleTapNotConfirm();
}
