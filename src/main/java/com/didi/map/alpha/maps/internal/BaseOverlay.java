package com.didi.map.alpha.maps.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * An overlay drawn on the engine map: its colour, width, z-index and visibility, the zoom level it
 * was last drawn at, and whether it needs to be drawn again.
 */
public abstract class BaseOverlay {
    protected int color;
    protected int fillColor;
    protected float width;
    protected float zIndex;
    protected boolean visible = true;
    protected int zoom;
    /**
     * Starts true, so a new overlay reports that it needs drawing before its first frame.
     */
    private boolean invalid = true;

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setWidth(float width) {
        this.width = width;
        invalidate();
    }

    public float getWidth() {
        return width;
    }

    /**
     * Unlike the style setters, this does not invalidate. It only records the zoom the overlay was
     * drawn at.
     */
    public void setZoom(int value) {
        this.zoom = value;
    }

    public int getZoom() {
        return zoom;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        invalidate();
    }

    /** Draws one frame when the overlay is ready, and marks it drawn. */
    public void drawFrame(GL10 gl) {
        if (isReady()) {
            onDraw(gl);
        }
        // Cleared even when nothing was drawn, so a hidden overlay stops reporting itself invalid
        // until a setter changes it.
        invalid = false;
    }

    public void onDraw(GL10 gl) {
    }

    /**
     * By default only visibility decides. A subclass that overrides this changes what drawFrame
     * draws.
     */
    public boolean isReady() {
        return visible;
    }

    /** A tap at a screen point reaches a visible overlay's hitTest. */
    public boolean onTap(float x, float y) {
        return visible && hitTest(x, y);
    }

    public boolean hitTest(float x, float y) {
        return false;
    }

    public void update() {
    }

    public void invalidate() {
        invalid = true;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void onRelease2() {
    }
}
