package com.didi.map.alpha.adapt;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.view.OverlayMapView;

/**
 * A marker on the engine map: its icon, position, anchor, rotation and alpha, a fixed screen point
 * that it can be pinned to, its click listener and animation, and the bubble it shows. The
 * renderer draws it from this state.
 */
public class AdaptMarker extends CarMarkerAdapter {
    private final OverlayMapView mapView;
    /** The marker that the app holds for this overlay; set once the overlay is on the map. */
    public CarMarker carMarker;
    public boolean clickable = true;
    public boolean naviStart;
    public boolean naviEnd;

    private GeoPoint position;
    private Bitmap bitmap;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float rotateAngle;
    private float alpha = 1.0f;
    private boolean fixingPointEnabled;
    /**
     * Mutated in place. getFixingPoint hands out a new Point, so callers cannot change the
     * marker's own point.
     */
    private final Point fixingPoint = new Point();
    private DidiMap.OnMarkerClickListener onClickListener;
    private MapAnimation animation;
    private Animation.AnimationListener animationListener;
    private AdaptBubble bubble;

    public AdaptMarker(OverlayMapView mapView) {
        this.mapView = mapView;
    }

    public void setMarkerOptions(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // Every field is replaced from the options, including ones not set there explicitly.
        position = MapUtil.getGeoPointFromLatLng(options.getPosition());
        setIcon(options.getIcon());
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        rotateAngle = options.getRotation();
        alpha = options.getAlpha();
        clickable = options.isClickable();
        setVisible(options.isVisible());
        setZIndex(options.getZIndex());
        invalidate();
    }

    @Override
    protected void draw() {
        // The renderer reads the icon, position and geometry kept here; a running animation moves on a frame.
        if (animation != null && animation.isStarted() && !animation.isEnded()) {
            animation.drawAnimation();
        }
    }

    public GeoPoint getPosition() {
        return position;
    }

    @Override
    protected OnMapTransformer getTransformer() {
        return mapView == null || mapView.getMap() == null ? null : mapView.getMap().getProjection();
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
        // Keeps the bubble on the marker; this may start the bubble's moving animation.
        if (bubble != null) {
            bubble.setPosition(position);
        }
        invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        // A null icon clears the bitmap, and the icon size then reads 0.
        setBitmap(icon == null ? null : icon.getBitmap());
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public int getIconWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getIconHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        invalidate();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isFixingPointEnabled() {
        return fixingPointEnabled;
    }

    public void setFixingPointEnable(boolean enabled) {
        this.fixingPointEnabled = enabled;
        invalidate();
    }

    public Point getFixingPoint() {
        return new Point(fixingPoint);
    }

    public void setFixingPoint(int x, int y) {
        fixingPoint.set(x, y);
        invalidate();
    }

    public DidiMap.OnMarkerClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.onClickListener = listener;
    }

    public void setAnimation(MapAnimation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Starts the animation that was set, at the marker's position; false without one. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.setAnimationListener(MapUtil.toMapAnimationListener(animationListener));
        // The animation starts and ends at the current position.
        boolean started = animation.startAnimation(position, position);
        if (mapView != null) {
            // A redraw is requested whether or not the animation started.
            mapView.requestRedraw();
        }
        return started;
    }

    public AdaptBubble getBubble() {
        return bubble;
    }

    public void setBubble(AdaptBubble bubble) {
        this.bubble = bubble;
    }

    public void hideInfoWindow() {
        if (bubble != null) {
            bubble.show(false, false);
        }
    }

    /**
     * Where the bubble's bottom centre sits from the marker's anchor point, in pixels: above the
     * icon, or below it for a turned-over bubble.
     */
    public Point getOffset(boolean overturned) {
        // Example: icon 40x60, anchor (0.25, 0.5) gives x = 10. y is -30 above the icon or +30
        // below it. With anchor (0.5, 1.0), the values are 0 and -60 or 0.
        int x = Math.round((0.5f - anchorU) * getIconWidth());
        int y = overturned ? Math.round((1.0f - anchorV) * getIconHeight())
                : -Math.round(anchorV * getIconHeight());
        return new Point(x, y);
    }

    /** The icon's rect on the screen; at the fixing point when the marker is pinned to one. */
    public Rect getScreenRect(OnMapTransformer transformer) {
        int x;
        int y;
        // When pinned, the fixing point replaces the projected position, so neither a transformer
        // nor a position is needed.
        if (fixingPointEnabled) {
            x = fixingPoint.x;
            y = fixingPoint.y;
        } else {
            if (transformer == null || position == null) {
                return null;
            }
            DoublePoint screen = transformer.toScreentLocation(position);
            if (screen == null) {
                return null;
            }
            x = (int) Math.round(screen.x);
            y = (int) Math.round(screen.y);
        }
        // Example: screen (100, 200), icon 40x60, anchor (0.5, 1.0) gives rect (80, 140, 120,
        // 200). Without a bitmap the rect is empty and contains nothing.
        int left = x - Math.round(anchorU * getIconWidth());
        int top = y - Math.round(anchorV * getIconHeight());
        return new Rect(left, top, left + getIconWidth(), top + getIconHeight());
    }

    /** The icon's rect on the screen of the map that the marker is on. */
    public Rect getBound() {
        if (mapView == null || mapView.getMap() == null) {
            return null;
        }
        return getScreenRect(mapView.getMap().getProjection());
    }

    @Override
    public boolean hitTest(float x, float y) {
        // An unclickable marker is never hit, whatever its rect.
        if (!clickable) {
            return false;
        }
        Rect rect = getBound();
        return rect != null && rect.contains((int) x, (int) y);
    }

    @Override
    public void onRelease() {
        // Hides and drops the bubble, so a later hideInfoWindow does nothing.
        if (bubble != null) {
            bubble.show(false, false);
            bubble = null;
        }
    }
}
