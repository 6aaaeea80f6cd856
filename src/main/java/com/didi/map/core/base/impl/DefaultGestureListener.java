/*
 * Implements each GestureListener method as a no-op: every boolean handler returns false, and
 * onSingleTapNotConfirm does nothing. Because the class is concrete, it must cover every method of
 * the interface. Subclasses such as MapGestureHandler override only the events they act on and
 * inherit these defaults for the rest.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

import com.didi.hotpatch.Hack;

public class DefaultGestureListener implements GestureListener {

    /**
     * The guarded block never runs, because Boolean.FALSE unboxes to false, so construction has no
     * side effects.
     */
    public DefaultGestureListener() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerUp() {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onMove(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerDown() {
        return false;
    }

    @Override
    public boolean onTwoFingerMoveVertical(float distanceY) {
        return false;
    }
    @Override
    public boolean onTwoFingerRotate(PointF p1, PointF p2, float deltaDegree) {
        return false;
    }


    @Override
    public boolean onTwoFingerSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerMoveAgainst(PointF p1, PointF p2, double lastSpan, double currentSpan) {
        return false;
    }

    /**
     * This is the only handler with no result, so the default simply leaves the event unhandled.
     */
    @Override
    public void onSingleTapNotConfirm() {
        
    }
}
