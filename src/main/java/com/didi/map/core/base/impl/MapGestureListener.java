package com.didi.map.core.base.impl;

import android.graphics.PointF;

/** The map's touch gestures; each answers true when it used the gesture. */
public interface MapGestureListener {
    boolean onSingleTap(float x, float y);

    boolean onTwoFingerUp();

    boolean onUp(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onMove(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onDown(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onDoubleTapDown(float x, float y);

    boolean onDoubleTapUp(float x, float y);

    boolean onDoubleTapMove(float x, float y);

    boolean onTwoFingerDown();

    boolean onTwoFingerMoveVertical(float distanceY);

    boolean onTwoFingerRotate(PointF p1, PointF p2, float deltaDegree);

    boolean onTwoFingerSingleTap(float x, float y);

    boolean onTwoFingerMoveAgainst(PointF p1, PointF p2, double lastSpan, double currentSpan);

    void onSingleTapNotConfirm();
}
