package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.animation.MapAnimation;

/** An animation of a marker or line on the engine map; the engine runs its {@link #mapAnimation}. */
public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /** What the engine runs; null for a kind the engine draws on its own (moves, turns). */
    public MapAnimation mapAnimation;
    /** The same animation under the name the marker code reads. */
    public MapAnimation coreAnimation;
    /**
     * 250 unless set. Kinds with no mapAnimation keep the value only here.
     */
    private long duration = 250;
    private Interpolator interpolator;

    protected Animation(MapAnimation mapAnimation) {
        // Both fields start as the same object. Both are public, so they can be reassigned apart.
        this.mapAnimation = mapAnimation;
        this.coreAnimation = mapAnimation;
    }

    public void setDuration(long duration) {
        // Stored first, so getDuration holds even when there is no engine animation to pass it to.
        this.duration = duration;
        if (mapAnimation != null) {
            mapAnimation.setDuration(duration);
        }
    }

    /** The short name the navigation overlay calls. */
    public void a(long duration) {
        setDuration(duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Stored even without an engine animation, so getInterpolator and AnimationSet can read
        // it.
        this.interpolator = interpolator;
        if (mapAnimation != null) {
            mapAnimation.setInterpolator(interpolator);
        }
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
