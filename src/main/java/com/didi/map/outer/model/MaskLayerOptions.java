/*
 * Carries a mask layer's colour, z order, fade duration and visible and clickable flags through
 * chained setters that return this. The colour starts at 0x80000000, z index and fade duration at
 * zero, visible at true and clickable at false. Nothing is range-checked, so a negative fade
 * duration is stored as given.
 */
package com.didi.map.outer.model;

/** A coloured layer laid over the whole map, fading in over its fade duration. */
public class MaskLayerOptions {
    private int color = 0x80000000;
    private int zIndex;
    private long fadeDuration;
    private boolean visible = true;
    private boolean clickable;

    public MaskLayerOptions color(int color) { this.color = color; return this; }
    public int getColor() { return color; }
    public MaskLayerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public int getZIndex() { return zIndex; }
    public MaskLayerOptions fadeDuration(long ms) { this.fadeDuration = ms; return this; }
    public long getFadeDuration() { return fadeDuration; }
    public MaskLayerOptions visible(boolean visible) { this.visible = visible; return this; }
    public boolean isVisible() { return visible; }
    public MaskLayerOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public boolean isClickable() { return clickable; }
}
