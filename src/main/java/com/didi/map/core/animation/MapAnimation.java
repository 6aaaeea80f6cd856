package com.didi.map.core.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.core.point.GeoPoint;

/**
 * A timed animation the engine draws frame by frame: each {@link #drawAnimation()} works out how
 * far the time has gone and hands the animated value to the property listener.
 */
public abstract class MapAnimation {
    public interface SetAnimatePropertyListener {
        void setAlpha(float alpha);

        void setPosition(int offsetX, int offsetY);

        void setScale(float scaleX, float scaleY);

        void setRotate(float degree, float x, float y, float z);

        void setRatio(float ratio);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    protected SetAnimatePropertyListener property;
    private AnimationListener listener;
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 250;
    private long startTime;
    private boolean started;
    private boolean ended;

    public void setAnimationProperty(SetAnimatePropertyListener listener) {
        this.property = listener;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        // Negative becomes 0, and 0 makes the first draw apply the end value and end.
        this.duration = Math.max(0, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Null is ignored and the current interpolator kept.
        if (interpolator != null) {
            this.interpolator = interpolator;
        }
    }

    /** Starts from now; the points are where a moving animation starts and ends, if it moves. */
    public boolean startAnimation(GeoPoint from, GeoPoint to) {
        // from and to are not used here. Calling again restarts from now and clears ended, so the
        // end listener can fire again.
        startTime = SystemClock.uptimeMillis();
        started = true;
        ended = false;
        if (listener != null) {
            listener.onAnimationStart();
        }
        return true;
    }

    public void stopAnimation() {
        // onAnimationEnd fires at most once per run: stopping after a natural end, or before a
        // start, says nothing.
        if (started && !ended) {
            ended = true;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isEnded() {
        return ended;
    }

    /** Applies the value for the time now; the last frame applies the end value and ends it. */
    public void drawAnimation() {
        if (!started || ended) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Example: duration 250 with 100 ms gone gives t = 0.4 before the interpolator. Past the
        // end t is capped at 1, so the exact end value is applied.
        float t = duration == 0 ? 1f : Math.min(1f, elapsed / (float) duration);
        applyFraction(interpolator.getInterpolation(t));
        // The end is judged on raw time, not the interpolated value, so an overshooting
        // interpolator still ends on time.
        if (t >= 1f) {
            ended = true;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    /** Hands the value at this fraction (0 to 1) of the animation to the property listener. */
    protected abstract void applyFraction(float fraction);
}
