package rui.internal.shimmer;

/**
 * Timing of the light sweep over a slide button's text.
 */
public class ShimmerAnimator {

    /**
     * Stays 0 until setDuration is called.
     */
    private long mDuration;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }
}
