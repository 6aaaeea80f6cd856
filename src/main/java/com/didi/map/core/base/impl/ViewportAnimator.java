package com.didi.map.core.base.impl;

import com.didi.map.config.AnimationTask;
import com.didi.map.core.CoreMap;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the map's viewport for the gestures: scroll, zoom, rotate and skew, applied to the map at
 * once; timed animations are kept until they finish, stop or are finished early.
 */
public class ViewportAnimator {
    /** The skew above which rotation and further skew are not allowed, in degrees. */
    public static final float MAX_SKEW = 40f;

    private final CoreMap map;
    private final List<AnimationTask> animations = new ArrayList<>();
    private float scale = 1f;
    private float rotation;
    private float skew;
    private boolean skewAndRotate = true;

    public ViewportAnimator(CoreMap map) {
        this.map = map;
    }

    public synchronized void addAnimation(AnimationTask task) {
        if (task != null) {
            animations.add(task);
        }
        // A frame is asked for even when the task is null.
        map.requestRender();
    }

    /** Steps every animation once and drops those that are done. */
    public synchronized void step() {
        // The walk goes backwards so removing an index does not skip the next animation.
        for (int i = animations.size() - 1; i >= 0; i--) {
            if (animations.get(i).isDone(null)) {
                // onFinish runs while this object's lock is held.
                animations.remove(i).onFinish();
            }
        }
    }

    public synchronized boolean isAnimating() {
        return !animations.isEmpty();
    }

    public synchronized void stopAnimation() {
        for (AnimationTask task : animations) {
            // Stop and finish both clear the list; they differ only in which callback each task
            // gets.
            task.onStop();
        }
        animations.clear();
    }

    public synchronized void finishAnimation() {
        for (AnimationTask task : animations) {
            task.onFinish();
        }
        animations.clear();
    }

    /** Moves the centre by a distance in pixels. */
    public void scrollBy(float dx, float dy) {
        DoublePoint c = map.getProjection().toScreentLocation(map.getCenter());
        // The centre moves to the point dx, dy pixels away from it; for example, dx 100 takes the
        // point 100 px to the right, so the content slides left.
        GeoPoint center = map.getProjection().fromScreenLocation(new DoublePoint(c.x + dx, c.y + dy));
        map.setCenter(center);
    }

    public float getScale() {
        return scale;
    }

    /** Sets the scale; each doubling is one zoom level up from the level at scale 1. */
    public void setScale(float scale) {
        if (scale <= 0) {
            return;
        }
        // This counts whole levels between old and new scale, each rounded to the nearest power of
        // two. For example, going from scale 1 to 3 rounds log2 1.58 to 2, so the level rises by
        // 2. A change under half a level keeps the scale but leaves the zoom level alone.
        int levels = (int) (Math.round(Math.log(scale) / Math.log(2))
                - Math.round(Math.log(this.scale) / Math.log(2)));
        this.scale = scale;
        if (levels != 0) {
            map.setZoomLevel(map.getZoomLevel() + levels);
        }
    }

    public void scaleBy(double factor, float x1, float y1, float x2, float y2, Runnable callback) {
        setScale((float) (scale * factor));
        if (callback != null) {
            callback.run();
        }
    }

    public void zoomInAt(float x, float y, Runnable callback) {
        // zoomInAt centres on the point first; zoomOutAt keeps the centre.
        map.setCenter(map.getProjection().fromScreenLocation(new DoublePoint(x, y)));
        setScale(scale * 2);
        if (callback != null) {
            callback.run();
        }
    }

    public void zoomOutAt(float x, float y, Runnable callback) {
        setScale(scale / 2);
        if (callback != null) {
            callback.run();
        }
    }

    /** False while the map is held flat and north-up (2D mode). */
    public boolean canSkewAndRotate() {
        return skewAndRotate;
    }

    public void setSkewAndRotate(boolean enabled) {
        this.skewAndRotate = enabled;
    }

    public void skewBy(float degrees) {
        // Skew is clamped to 0..MAX_SKEW; for example, 35 plus 10 gives 40.
        skew = Math.max(0, Math.min(MAX_SKEW, skew + degrees));
        map.requestRender();
    }

    public void rotateBy(float degrees, float x1, float y1, float x2, float y2) {
        // The second modulo folds negative values, so rotation stays in [0, 360); for example, 10
        // minus 30 gives 340.
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        map.requestRender();
    }

    public float getRotation() {
        return rotation;
    }

    public float getSkew() {
        return skew;
    }
}
