/*
 * Spreads each gesture from one source over a list of MapGestureListener. Every boolean callback
 * walks the listeners in the order they were added, stops at the first that returns true and
 * returns true itself. It returns false when none of them takes the gesture, so the caller can
 * apply its own default. onSingleTapNotConfirm returns nothing and reaches every listener. The
 * list is copy-on-write, so a listener may add or remove listeners during a dispatch, even from
 * inside its own callback, without an exception. The loop already running keeps the snapshot it
 * started with.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each gesture to the listeners in the order they were added; the first that answers true
 * takes the gesture and the rest do not see it.
 */
public class GestureDispatcher implements MapGestureListener {
    /**
     * The order here is priority order: a listener added earlier gets the first chance to take
     * each gesture.
     */
    private final List<MapGestureListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(MapGestureListener listener) {
        // Null and duplicates are ignored, so no listener is called twice for one gesture. Adding
        // one again does not move it to the end.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MapGestureListener listener) {
        // Removing a listener that is not present changes nothing.
        listeners.remove(listener);
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        // With A then B, where A returns false and B returns true, this returns true and a
        // listener C after B never sees the tap.
        for (MapGestureListener listener : listeners) {
            if (listener.onSingleTap(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTwoFingerUp() {
        for (MapGestureListener listener : listeners) {
            if (listener.onTwoFingerUp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        // Each callback is dispatched on its own, so a listener that did not receive onDown,
        // because an earlier one took it, can still receive onUp.
        for (MapGestureListener listener : listeners) {
            if (listener.onUp(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        for (MapGestureListener listener : listeners) {
            if (listener.onFling(velocityX, velocityY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onMove(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onMove(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        for (MapGestureListener listener : listeners) {
            if (listener.onScroll(distanceX, distanceY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onDown(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onLongPress(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onDoubleTap(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onDoubleTapDown(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onDoubleTapUp(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onDoubleTapMove(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTwoFingerDown() {
        for (MapGestureListener listener : listeners) {
            if (listener.onTwoFingerDown()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTwoFingerMoveVertical(float distanceY) {
        for (MapGestureListener listener : listeners) {
            if (listener.onTwoFingerMoveVertical(distanceY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All listeners get the same PointF objects in turn, so a listener that changes them changes
     * what later listeners see.
     */
    @Override
    public boolean onTwoFingerRotate(PointF p1, PointF p2, float deltaDegree) {
        for (MapGestureListener listener : listeners) {
            if (listener.onTwoFingerRotate(p1, p2, deltaDegree)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTwoFingerSingleTap(float x, float y) {
        for (MapGestureListener listener : listeners) {
            if (listener.onTwoFingerSingleTap(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTwoFingerMoveAgainst(PointF p1, PointF p2, double lastSpan, double currentSpan) {
        // The spans are passed through unchanged; comparing lastSpan with currentSpan is left to
        // each listener.
        for (MapGestureListener listener : listeners) {
            if (listener.onTwoFingerMoveAgainst(p1, p2, lastSpan, currentSpan)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No short-circuit: every listener is told, including ones that took or missed the earlier
     * tap.
     */
    @Override
    public void onSingleTapNotConfirm() {
        for (MapGestureListener listener : listeners) {
            listener.onSingleTapNotConfirm();
        }
    }
}
