/*
 * Keeps the bitmaps, position and state of a marker's info window and turns them into a screen
 * rect for hit testing. Setters change a field and call invalidate; show, setPosition and
 * startAnimation choose a MapAnimation and set animating, and draw then steps that animation on
 * each frame until it reports ended. The appear, disappear and moving animations are the
 * OverlayMapView's own objects, so the animation field shares them with that view.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.view.OverlayMapView;

/**
 * The info window of a marker on the engine map, drawn from bitmaps captured from its views: the
 * window and an optional second one, and the turned-over pair used when the window sits below the
 * marker. It follows the marker's position, and plays the map view's appear, disappear and moving
 * animations.
 */
public class AdaptBubble extends AdaptOverlay {
    private final OverlayMapView mapView;
    private Bitmap bitmap;
    private Bitmap auxBitmap;
    private Bitmap overturnBitmap;
    private Bitmap overturnAuxBitmap;
    private float markerAnchorU = 0.5f;
    private float markerAnchorV = 1.0f;
    private int markerWidth;
    private int markerHeight;
    private boolean fixingPointEnabled;
    private GeoPoint position;
    private GeoPoint lastPosition;
    private Point offset = new Point();
    private Point overturnOffset = new Point();
    /**
     * Defaults to BUBBLE_ABOVE; only BUBBLE_OVERTURNED, together with a non-null overturnBitmap,
     * switches getScreenRect to the turned-over bitmaps and offset.
     */
    private int bubbleState = OverlayMapView.BUBBLE_ABOVE;
    private boolean showing;
    private boolean firstShow;
    private boolean switching;
    private boolean animating;
    private MapAnimation animation;
    private Animation.AnimationListener animationListener;

    public AdaptBubble(OverlayMapView mapView) {
        this.mapView = mapView;
    }

    /** The overlay that draws the bubble on the map. */
    public AdaptBubble getOverlay() {
        return this;
    }

    @Override
    protected void draw() {
        if (animating && animation != null) {
            animation.drawAnimation();
            // Cleared once the animation has not started or has ended, so later frames skip
            // drawing until something starts a new one.
            animating = animation.isStarted() && !animation.isEnded();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setAuxBitmap(Bitmap bitmap) {
        this.auxBitmap = bitmap;
        invalidate();
    }

    public void setOverturnBitmap(Bitmap bitmap) {
        this.overturnBitmap = bitmap;
        invalidate();
    }

    public void setOverturnAuxBitmap(Bitmap bitmap) {
        this.overturnAuxBitmap = bitmap;
        invalidate();
    }

    public void setMarkerGeometry(float anchorU, float anchorV, int width, int height) {
        this.markerAnchorU = anchorU;
        this.markerAnchorV = anchorV;
        this.markerWidth = width;
        this.markerHeight = height;
    }

    public void setFixingPointEnabled(boolean enabled) {
        this.fixingPointEnabled = enabled;
    }

    /** Moves the bubble; a shown bubble plays the map view's moving animation from where it was. */
    public void setPosition(GeoPoint position) {
        // All five checks must pass; for example, moving a shown bubble from A to an equal point
        // starts nothing, yet lastPosition still becomes A below.
        if (showing && mapView != null && mapView.movingAnimation != null && this.position != null
                && position != null && !position.equals(this.position)) {
            mapView.movingAnimation.startAnimation(this.position, position);
            animation = mapView.movingAnimation;
            animating = true;
        }
        this.lastPosition = this.position;
        this.position = position;
        invalidate();
    }

    public void setLastPosition(GeoPoint position) {
        this.lastPosition = position;
    }

    public void setOffsets(Point offset, Point overturnOffset) {
        // Null becomes a zero Point so getScreenRect can always add the offset; a non-null Point
        // is kept as given, so later changes to it move the bubble.
        this.offset = offset == null ? new Point() : offset;
        this.overturnOffset = overturnOffset == null ? new Point() : overturnOffset;
    }

    public void setBubbleState(int state) {
        this.bubbleState = state;
        invalidate();
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        // Turning animating off also calls stopAnimation on the current animation, if there is
        // one.
        if (!animating && animation != null) {
            animation.stopAnimation();
        }
    }

    /** Shows or hides the bubble; with anim, the map view's appear or disappear animation plays. */
    public void show(boolean visible, boolean anim) {
        showing = visible;
        setVisible(visible);
        if (anim && mapView != null) {
            MapAnimation a = visible ? mapView.appearAnimation : mapView.disappearAnimation;
            if (a != null && position != null) {
                // Start and end are the same point, so the animation plays in place.
                a.startAnimation(position, position);
                animation = a;
                animating = true;
            }
        }
        // Hiding resets firstShow and switching, so the next show starts with both false.
        if (!visible) {
            firstShow = false;
            switching = false;
        }
        if (mapView != null) {
            mapView.requestRedraw();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setAnimation(MapAnimation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public void startAnimation() {
        if (animation == null || position == null) {
            return;
        }
        animation.setAnimationListener(MapUtil.toMapAnimationListener(animationListener));
        // Starts from lastPosition when one exists, else from position itself; animating takes the
        // value that startAnimation returns, so a refused start leaves draw idle.
        animating = animation.startAnimation(lastPosition == null ? position : lastPosition, position);
    }

    /** The height of the window that the bubble shows: the main one with the second one under it. */
    public int getBubbleHeight() {
        return height(bitmap) + height(auxBitmap);
    }

    /** The bubble's rect on the screen: centred over the marker's icon, or under it when turned over. */
    public Rect getScreenRect(OnMapTransformer transformer) {
        if (transformer == null || position == null) {
            return null;
        }
        DoublePoint anchor = transformer.toScreentLocation(position);
        if (anchor == null) {
            return null;
        }
        // Falls back to the normal bitmaps and offset when the state is turned over but
        // overturnBitmap is null.
        boolean overturned = bubbleState == OverlayMapView.BUBBLE_OVERTURNED && overturnBitmap != null;
        Bitmap main = overturned ? overturnBitmap : bitmap;
        Bitmap aux = overturned ? overturnAuxBitmap : auxBitmap;
        int width = Math.max(width(main), width(aux));
        int height = height(main) + height(aux);
        Point off = overturned ? overturnOffset : offset;
        int centerX = (int) Math.round(anchor.x) + off.x;
        int edgeY = (int) Math.round(anchor.y) + off.y;
        int left = centerX - width / 2;
        // For example, an anchor of (100.4, 200.6), an offset of (0, -10), an 80x40 main bitmap
        // and no aux give centerX 100, edgeY 191, left 60 and top 151, so Rect(60, 151, 140, 191);
        // turned over, top would be 191 and the rect would hang below. An odd width such as 81
        // still gives left = centerX - 40.
        int top = overturned ? edgeY : edgeY - height;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public boolean hitTest(float x, float y) {
        Rect rect = mapView == null || mapView.getMap() == null ? null
                : getScreenRect(mapView.getMap().getProjection());
        // Only a showing bubble is hit; the touch point is truncated to ints, and a missing map
        // view or map gives no rect and so no hit.
        return showing && rect != null && rect.contains((int) x, (int) y);
    }

    private static int width(Bitmap b) {
        // A null bitmap counts as 0, so a missing second window adds nothing to width or height.
        return b == null ? 0 : b.getWidth();
    }

    private static int height(Bitmap b) {
        return b == null ? 0 : b.getHeight();
    }
}
