/*
 * Seven independent on/off flags for touch gestures, each starting true. setAllGesturesEnabled
 * writes all seven at once, while each single setter changes only its own flag.
 */
package com.didi.map.core;

/** Which touch gestures the map answers; all on unless the host turns them off. */
public class MapSettings {
    private boolean scrollEnabled = true;
    private boolean pinchZoomEnabled = true;
    private boolean doubleTapZoomEnabled = true;
    private boolean twoFingerTapZoomEnabled = true;
    private boolean rotateEnabled = true;
    private boolean skewEnabled = true;
    private boolean singleTapEnabled = true;

    /** True when every gesture is off. */
    public boolean isAllGestureDisabled() {
        // Any one flag still on makes this false.
        return !scrollEnabled && !pinchZoomEnabled && !doubleTapZoomEnabled && !twoFingerTapZoomEnabled
                && !rotateEnabled && !skewEnabled && !singleTapEnabled;
    }

    /**
     * Overwrites every earlier single setting. Turning all off and then calling
     * setScrollEnabled(true) leaves scrolling as the only gesture.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollEnabled = enabled;
        pinchZoomEnabled = enabled;
        doubleTapZoomEnabled = enabled;
        twoFingerTapZoomEnabled = enabled;
        rotateEnabled = enabled;
        skewEnabled = enabled;
        singleTapEnabled = enabled;
    }

    /**
     * Plain accessors with no checks or side effects; a change counts wherever the flag is next
     * read.
     */
    public boolean isScrollEnabled() { return scrollEnabled; }
    public void setScrollEnabled(boolean enabled) { scrollEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return pinchZoomEnabled; }
    public void setPinchZoomEnabled(boolean enabled) { pinchZoomEnabled = enabled; }
    public boolean isDoubleTapZoomEnabled() { return doubleTapZoomEnabled; }
    public void setDoubleTapZoomEnabled(boolean enabled) { doubleTapZoomEnabled = enabled; }
    public boolean isTwoFingerTapZoomEnabled() { return twoFingerTapZoomEnabled; }
    public void setTwoFingerTapZoomEnabled(boolean enabled) { twoFingerTapZoomEnabled = enabled; }
    public boolean isRotateEnabled() { return rotateEnabled; }
    public void setRotateEnabled(boolean enabled) { rotateEnabled = enabled; }
    public boolean isSkewEnabled() { return skewEnabled; }
    public void setSkewEnabled(boolean enabled) { skewEnabled = enabled; }
    public boolean isSingleTapEnabled() { return singleTapEnabled; }
    public void setSingleTapEnabled(boolean enabled) { singleTapEnabled = enabled; }
}
