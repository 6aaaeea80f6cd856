/*
 * Holds one map tile, identified by x, y and zoom, together with a bitmap and an alpha value that
 * a MapAlphaAnimation raises from a start value to 1.0 over 250 ms. The animation writes alpha
 * through the listener field, whose other callbacks do nothing, so only opacity is animated.
 * Position and target position are plain values that callers set. setBitmap starts a fade from
 * fully transparent, and release stops the animation and drops the bitmap and layer.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

import com.didi.map.core.animation.MapAlphaAnimation;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.point.DoublePoint;

public class FadingTile {
    private final int tileX;
    private final int tileY;
    private final int zoom;
    private DoublePoint position;
    private DoublePoint targetPosition;
    private float alpha = 0f;
    private MapAlphaAnimation animation;
    private volatile boolean fading = false;
    private boolean visible = true;
    private Bitmap bitmap = null;
    private TileLayer layer;
    private MapAnimation.SetAnimatePropertyListener listener = new MapAnimation.SetAnimatePropertyListener() {
        @Override
        public void setAlpha(final float alpha) {
            FadingTile.this.alpha = alpha;
        }

        @Override
        public void setPosition(final int offsetX, final int offsetY) {
   
        }

        @Override
        public void setScale(final float left, final float top) {
         
        }

        @Override
        public void setRotate(final float degree, final float xLeft, final float yTop, final float unit) {
          
        }

        @Override
        public void setRatio(final float ratio) {
          
        }
    };

    public FadingTile(int tileX, int tileY, int zoom) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.zoom = zoom;
    }

    /**
     * Everything here is guarded by the bitmap check, so on a tile with no bitmap this call leaves
     * the animation and layer as they are.
     */
    public void release() {
        if (bitmap != null) {
            if (animation != null) {
                animation.stopAnimation();
                animation = null;
            }
            bitmap = null;
            this.layer = null;
        }
    }

    /**
     * alpha is set to the start value before the animation begins, so the tile is drawn at that
     * opacity until the listener's first setAlpha callback.
     */
    public void startFade(float from, TileLayer layer) {
        this.layer = layer;
        fading = true;
        this.alpha = from;
        animation = new MapAlphaAnimation(from, 1.0f);
        animation.setAnimationProperty(listener);
        animation.setDuration(250);
        animation.startAnimation(null, null);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;

        // A null bitmap returns early, which keeps any earlier bitmap and fade. Otherwise the fade
        // restarts from 0 with no layer.
        startFade(0.0f, null);
    }

    public void setPosition2(DoublePoint position) {
        this.position = position;
    }

    public int getTileX() {
        return tileX;
    }

    public void setTargetPosition(DoublePoint target) {
        this.targetPosition = target;
    }

    public int getTileY() {
        return tileY;
    }

    public int getZoom() {
        return zoom;
    }

    public DoublePoint getPosition() {
        return position;
    }

    /**
     * Only the coordinates and zoom are compared, so tiles with different bitmaps, alphas or
     * positions are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FadingTile)) return false;

        FadingTile tile = (FadingTile) o;

        if (tileX != tile.tileX) return false;
        if (tileY != tile.tileY) return false;
        if (zoom != tile.zoom) return false;

        return true;
    }

    public DoublePoint getTargetPosition() {
        return targetPosition;
    }

    @Override
    public int hashCode() {
        // Example: tile (2, 3) at zoom 4 hashes to 14 + 33 + 52 = 99. Different tiles can share a
        // hash, and equals then tells them apart.
        int result = tileX * 7;
        result = result + tileY * 11;
        result = result + zoom * 13;
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as "2-3-4-", with a trailing dash.
        StringBuilder builder = new StringBuilder(24);
        builder.append(tileX).append("-")
                .append(tileY).append("-")
                .append(zoom).append("-");
        return builder.toString();
    }
}
