/*
 * Holds a map marker's image frames, geographic position and display settings, and derives its
 * pixel edges from the current frame's size and anchor. The constructor and setImage choose a
 * frame and call setBitmapSize, which recomputes the effective anchor and the left, right, top and
 * bottom edges. setFrameIndex repeats that only when the new frame's size differs. The geometry
 * and position setters raise the dirty flag read through isDirty, and setImage also marks the
 * image cached. Equality compares markerId alone.
 */
package com.didi.map.config;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.didi.map.core.point.GeoPoint;

public class BitmapMarker extends Overlay implements
		Overlay.OverlayListener {

	/**
	 * A non-null position is converted from E6 integers to degrees by dividing by 1e6; a null one
	 * leaves longitude and latitude at 0. Anchor and base anchor both start at the given values
	 * because setBitmapSize derives the anchor from the base.
	 */
	public BitmapMarker(String name, GeoPoint position, float anchorX,
			float anchorY, int pixelX, int pixelY, Bitmap... frames) {
		setOverlayListener(this);
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.baseAnchorX = anchorX;
		this.baseAnchorY = anchorY;
		this.pixelX = pixelX;
		this.pixelY = pixelY;
		if (position != null) {
			longitude = position.getLongitudeE6() / 1e6;
			latitude = position.getLatitudeE6() / 1e6;
		}
		setImage(name, frames);
	}

	/**
	 * Returns null when no frames are set, and falls back to frame 0 for an out-of-range index
	 * instead of failing.
	 */
	private Bitmap getFrame(int index) {
		if (frames == null) {
			return null;
		}

		if (index < 0 || index >= frames.length) {
			return frames[0];
		}

		return frames[index];
	}

	/**
	 * Set marker scale
	 */
	public void setScale(float scale) {
		this.scale = scale;
		setDirty(true);
	}

	/**
	 * Set anchor of the marker
	 */
	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.baseAnchorX = anchorX;
		this.baseAnchorY = anchorY;
		// Re-running setBitmapSize with the current size reapplies the pixel offset to the new
		// base anchor and refreshes the edges.
		setBitmapSize(bitmapWidth, bitmapHeight);
		setDirty(true);
	}

	/**
	 * Set angle of the marker
	 */
	public void setRotation(int angle) {
		rotation = angle;
		setDirty(true);
	}

	/**
	 * The pixel offset becomes a fraction of the bitmap size and the edges are in pixels around
	 * the anchor point, top positive. Example: width 100, height 50, pixelX 10, pixelY 0, base
	 * anchor (0.5, 1) gives anchor (0.4, 1.0), left -40, right 60, top 50, bottom 0.
	 */
	protected void setBitmapSize(int width, int height) {
		bitmapWidth = width;
		bitmapHeight = height;

		float pixelXf = pixelX * 1.0f / bitmapWidth;
		float pixelYf = pixelY * 1.0f / bitmapHeight;
		bounds = new RectF(pixelXf, -pixelYf, 0.0f, -0.0f);
		// The anchor is the requested anchor reduced by the pixel offset for the current size.
		anchorX = baseAnchorX - pixelXf;
		anchorY = baseAnchorY - pixelYf;

		left = -bitmapWidth * anchorX;
		right = bitmapWidth + left;
		top = bitmapHeight * anchorY;
		bottom = top - bitmapHeight;
	}

	public void setPosition(GeoPoint position) {
		if (position == null) {
			return;
		}
		// The divisor depends on lonLatInDegrees: when it is set the E6 values are stored
		// unchanged as degrees, otherwise 39900000 becomes 39.9. A null position returns early
		// without marking the marker dirty.
		double dx = 1e6;
		if (lonLatInDegrees) {
			dx = 1;
		}
		longitude = position.getLongitudeE6() / dx;
		latitude = position.getLatitudeE6() / dx;
		setDirty(true);
	}

	/**
	 * Synchronized with setFrameIndex and getBitmap so frames and frameIndex change together. A
	 * null array is ignored; an index outside the new array resets to 0, and the edges are
	 * recomputed only when the chosen frame is non-null.
	 */
	public final synchronized void setImage(String name, Bitmap... frames) {
		if (frames == null) {
			return;
		}

		setDirty(true);
		setCached(true);
		this.name = name;
		this.frames = frames;

		if (frameIndex < 0 || frameIndex >= frames.length) {
			frameIndex = 0;
		}

		if (frames[frameIndex] != null) {
			setBitmapSize(frames[frameIndex].getWidth(),
					frames[frameIndex].getHeight());
		}
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void setScaleXY(float x, float y) {
		scaleX = x;
		scaleY = y;
		setDirty(true);
	}

	/**
	 * The raw index is stored even when out of range, in which case getFrame draws frame 0
	 * instead.
	 */
	@Override
	public synchronized void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
		setDirty(true);
		Bitmap bitmap = getFrame(frameIndex);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Only recomputes bounds when the frame size changes.
			if (this.bitmapWidth != width || this.bitmapHeight != height) {
				setBitmapSize(width, height);
			}
		}

		super.setFrameIndex(frameIndex);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns the frame for the stored index, with the same fallback to frame 0 as getFrame.
	 */
	public synchronized Bitmap getBitmap(int render) {
		return getFrame(getFrameIndex());
	}

	/**
	 * Clearing the flag copies the current name into cachedName.
	 */
	public void setCached(boolean cached) {
		this.cached = cached;

		if (!cached) {
			cachedName = name;
		}
	}

	public boolean isCached() {
		return cached;
	}

	public String getCachedName() {
		return cachedName;
	}

	public void setLonLatInDegrees(boolean lonLatInDegrees) {
		this.lonLatInDegrees = lonLatInDegrees;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public float getScale() {
		return scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getRotation() {
		return rotation;
	}

	public boolean isLonLatInDegrees() {
		return lonLatInDegrees;
	}

	public boolean isClickable() {
		return clickable;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public String getName() {
		return name;
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getTop() {
		return top;
	}

	public float getBottom() {
		return bottom;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BitmapMarker)) {
			return false;
		}

		return markerId == ((BitmapMarker) o).markerId;
	}

	public Bitmap[] frames;
	private String name;
	private String cachedName;
	private RectF bounds;
	private int bitmapWidth;
	private int bitmapHeight;
	private int frameIndex = 0;

	/**
	 * Pixel offset subtracted from the base anchor as a fraction of the bitmap size.
	 */
	private int pixelX;
	private int pixelY;
	private float anchorX = 0.5F;
	private float anchorY = 0.5F;
	/**
	 * Anchor as requested; anchorX and anchorY hold it after the pixel offset is applied.
	 */
	private float baseAnchorX = 0.5F;
	private float baseAnchorY = 0.5F;
	/**
	 * Degrees by default, or the raw E6 values when lonLatInDegrees is set.
	 */
	public double longitude;
	public double latitude;
	private boolean dirty = false;
	/**
	 * Pixel edges relative to the anchor point, set by setBitmapSize.
	 */
	private float left = 0.0f;
	private float right = 0.0f;
	private float top = 0.0f;
	private float bottom = 0.0f;
	private float scale = 1.0F;
	private int rotation = 0;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private boolean lonLatInDegrees = false;

	private boolean visible = true;
	private boolean cached = false;
	private boolean clickable = false;
	private boolean draggable = false;
	public int markerId;
	private boolean animating = false;
}
