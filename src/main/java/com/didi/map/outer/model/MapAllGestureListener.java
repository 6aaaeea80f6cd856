/*
 * Adds double-tap drag phases, plain moves and two-finger events to the one-finger callbacks:
 * down, up, single tap, pinch with spans, horizontal and vertical drags, and rotation by angle.
 * Each of these returns a boolean.
 */
package com.didi.map.outer.model;

import android.graphics.PointF;

/** All of the map's gestures, the two-finger ones too (screen pixels). */
public interface MapAllGestureListener extends MapGestureListener {
    boolean onDoubleTapDown(float x, float y);

    boolean onDoubleTapMove(float x, float y);

    boolean onDoubleTapUp(float x, float y);

    boolean onMove(float x, float y);

    boolean onTwoFingerDown();

    boolean onTwoFingerUp();

    boolean onTwoFingerSingleTap();

    boolean onTwoFingerMoveAgainst(PointF firstPoint, PointF secondPoint, double lastSpan, double currentSpan);

    boolean onTwoFingerMoveHorizontal(float offset);

    boolean onTwoFingerMoveVertical(float offset);

    boolean onTwoFingerRotate(PointF firstPoint, PointF secondPoint, float angle);
}
