package com.didi.map.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.didi.map.alpha.adapt.AdaptBubble;
import com.didi.map.alpha.adapt.AdaptMarker;
import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.alpha.maps.internal.BubbleMarkerDelegate;
import com.didi.map.alpha.maps.internal.BubblesOverlay;
import com.didi.map.alpha.maps.internal.MapTouchListener;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.animation.Animation;

import java.util.List;

/**
 * The engine map view as the bubble markers use it: which marker was tapped and which bubble it
 * shows, the info window animations, the shared bubbles overlay, and the taps and drags that reach
 * the overlays' touch listeners.
 */
public class OverlayMapView extends MapViewImpl {
    /** A bubble shown above its marker, or turned over below it when it would leave the top of the view. */
    public static final int BUBBLE_ABOVE = 0;
    /**
     * Returned by resolveBubbleState when the bubble would reach past the top of the view.
     */
    public static final int BUBBLE_OVERTURNED = 1;

    public interface OverlaySelectListener {
        void onOverlaySelected(AdaptOverlay overlay);
    }

    /** The bubble shown for the tapped marker, if any. */
    public volatile AdaptBubble shownBubble;
    public MapAnimation infoWindowAnimation;
    public Animation.AnimationListener infoWindowAnimationListener;
    public MapAnimation appearAnimation;
    public MapAnimation disappearAnimation;
    public MapAnimation movingAnimation;
    /** Told of every touch, so that a marker can be dragged. */
    public BubbleMarkerDelegate.MarkerDragListener dragListener;

    /**
     * Kept as "" rather than null for no tapped marker; setMarkerOnTapedId maps null to "", so the
     * getter never returns null.
     */
    private String markerOnTapedId = "";
    private BubblesOverlay bubblesOverlay;
    private OverlaySelectListener overlaySelectListener;
    /**
     * In pixels, scaled for the screen density. An up counts as a tap only within this distance of
     * the down on both axes.
     */
    private final int touchSlop;
    /**
     * Set on every down; the up is measured against them.
     */
    private float downX;
    private float downY;

    public OverlayMapView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public String getMarkerOnTapedId() {
        return markerOnTapedId;
    }

    public void setMarkerOnTapedId(String id, boolean redraw) {
        markerOnTapedId = id == null ? "" : id;
        if (redraw) {
            requestRedraw();
        }
    }

    /** Like setMarkerOnTapedId; with dropBubble the shown bubble is let go as well. */
    public void changeMarkerOnTapedId(String id, boolean dropBubble, boolean redraw) {
        // The bubble is only let go here and is not hidden; dispatchTap hides it with show(false,
        // false) before letting go.
        if (dropBubble) {
            shownBubble = null;
        }
        setMarkerOnTapedId(id, redraw);
    }

    public BubblesOverlay getBubblesOverlay() {
        return bubblesOverlay;
    }

    public void setBubblesOverlay(BubblesOverlay overlay) {
        // The old overlay leaves the view first, so only one bubbles overlay is ever added by this
        // method. A null overlay just removes the old one.
        if (bubblesOverlay != null) {
            removeOverlay(bubblesOverlay.getId(), true);
        }
        bubblesOverlay = overlay;
        if (overlay != null) {
            addOverlay(overlay);
        }
    }

    public void setOverlaySelectListener(OverlaySelectListener listener) {
        this.overlaySelectListener = listener;
    }

    public void registerTouchListener(Class<? extends AdaptOverlay> type, MapTouchListener listener) {
        setTouchListener(type, listener);
    }

    public void unregisterTouchListener(Class<? extends AdaptOverlay> type) {
        removeTouchListener(type);
    }

    /** Adds the overlay, or puts it again so that a changed z-index takes its place in the drawing order. */
    public void putOverlay(AdaptOverlay overlay) {
        if (overlay == null) {
            return;
        }
        // Holding overlayLock makes the remove and the add one step for others that take the same
        // lock.
        synchronized (overlayLock) {
            if (getOverlay(overlay.getId()) != null) {
                removeOverlay(overlay.getId(), false);
            }
            addOverlay(overlay);
        }
    }

    public void removeOverlays(Class<? extends AdaptOverlay> type) {
        clearOverlays(type);
    }

    /** The overlay with the id; with inBubbles, a marker whose bubble has that id is found too. */
    public AdaptOverlay findOverlay(String id, boolean inBubbles) {
        AdaptOverlay overlay = getOverlay(id);
        // A direct id match wins over a bubble id. A null id never searches the bubbles.
        if (overlay != null || !inBubbles || id == null) {
            return overlay;
        }
        // The first marker in list order whose bubble has the id is returned.
        for (AdaptOverlay o : getOverlays()) {
            if (o instanceof AdaptMarker && ((AdaptMarker) o).getBubble() != null
                    && id.equals(((AdaptMarker) o).getBubble().getId())) {
                return o;
            }
        }
        return null;
    }

    public void requestRedraw() {
        requestRender();
    }

    /** Above the marker, unless the bubble would then reach past the top of the view. */
    public int resolveBubbleState(AdaptBubble bubble, AdaptMarker marker) {
        // Any missing input falls back to showing the bubble above.
        if (bubble == null || marker == null || marker.getPosition() == null || getMap() == null) {
            return BUBBLE_ABOVE;
        }
        DoublePoint anchor = getMap().getProjection().toScreentLocation(marker.getPosition());
        if (anchor == null) {
            return BUBBLE_ABOVE;
        }
        // E.g. anchor y 120, icon height 80 and anchorV 0.5 give a top of 80; a bubble 100 high
        // gives 80 - 100 < 0, so it is overturned.
        double markerTop = anchor.y - marker.getIconHeight() * marker.getAnchorV();
        return markerTop - bubble.getBubbleHeight() < 0 ? BUBBLE_OVERTURNED : BUBBLE_ABOVE;
    }

    /**
     * Every touch goes to the drag listener. A tap (a touch that did not move past the touch slop)
     * goes to the topmost overlay that it hits: the touch listener registered for that overlay's
     * class gets it, and the overlay select listener is told.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, the up of a tap too, goes to the drag listener before any tap handling.
        if (dragListener != null) {
            dragListener.onDragTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Each axis is checked on its own: with a slop of 8, moving 5 across and 7 down is
                // still a tap.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop
                        && dispatchTap(event.getX(), event.getY())) {
                    // The map's gestures end without a tap, so a tapped overlay is no map click too.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    // Events from obtain come from a pool and go back with recycle.
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        // Downs, moves, and ups that no overlay took reach the map's own gestures.
        return super.onTouchEvent(event);
    }

    /** Hands a tap at a screen point to the hit overlay's touch listener; false when none took it. */
    public boolean dispatchTap(float x, float y) {
        List<AdaptOverlay> overlays = getOverlays();
        // Worked out once for all overlays; it is null without a map, so touch listeners must
        // accept a null point.
        GeoPoint geo = getMap() == null ? null : getMap().getProjection().fromScreenLocation(new DoublePoint(x, y));
        // From the end of the list back, so a later overlay is asked before an earlier one.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            AdaptOverlay overlay = overlays.get(i);
            if (!overlay.onTap(x, y)) {
                continue;
            }
            // Told of every hit overlay, even one whose touch listener then declines; the loop
            // then goes on to the next overlay.
            if (overlaySelectListener != null) {
                overlaySelectListener.onOverlaySelected(overlay);
            }
            // Looked up by the overlay's runtime class. A hit overlay without a listener does not
            // stop the loop.
            Object listener = getTouchListener(overlay.getClass());
            if (listener instanceof MapTouchListener && ((MapTouchListener) listener).onTouch(overlay, true, geo)) {
                return true;
            }
        }
        // A tap on the bare map hides the shown bubble when the map is set to do so.
        if (isOnTapMapViewInfoWindowHidden() && shownBubble != null) {
            shownBubble.show(false, false);
            shownBubble = null;
            // The tapped marker id is cleared too, and the view is redrawn.
            setMarkerOnTapedId("", true);
        }
        // Still false after the bubble is hidden, so the up goes on to the map.
        return false;
    }
}
