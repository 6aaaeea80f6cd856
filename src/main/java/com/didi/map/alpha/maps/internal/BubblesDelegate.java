/*
 * Finds the overlay lazily. With an OverlayMapView, the bubbles live on the view's own overlay, so
 * every delegate of that view shares them. With any other view, or none, this delegate keeps a
 * private overlay, and no render is requested for it. Bubble ids come from whichever overlay is
 * used.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.view.OverlayMapView;

/**
 * Puts bubbles on the map view's shared bubbles overlay (made on first need), and takes them off.
 */
public class BubblesDelegate {
    private View mapView;
    private BubblesOverlay own;

    public BubblesDelegate(View mapView) {
        this.mapView = mapView;
    }

    /**
     * Locking keeps two first calls on this delegate from each making an overlay.
     */
    private synchronized BubblesOverlay overlay() {
        if (mapView instanceof OverlayMapView) {
            OverlayMapView view = (OverlayMapView) mapView;
            if (view.getBubblesOverlay() == null) {
                view.setBubblesOverlay(new BubblesOverlay(view.getContext()));
            }
            return view.getBubblesOverlay();
        }
        if (own == null) {
            own = new BubblesOverlay(mapView == null ? null : mapView.getContext());
        }
        return own;
    }

    public int addBubble(BubbleOptions options) {
        int id = overlay().addBubble(options, null);
        requestRender();
        return id;
    }

    public boolean removeBubble(int id) {
        BubblesOverlay bubbles = overlay();
        // An unknown id returns false and asks for no redraw.
        if (!bubbles.containsBubble(id)) {
            return false;
        }
        bubbles.removeBubble(id);
        requestRender();
        return true;
    }

    public boolean containsBubble(int id) {
        return overlay().containsBubble(id);
    }

    private void requestRender() {
        if (mapView instanceof OverlayMapView) {
            ((OverlayMapView) mapView).requestRender();
        }
    }

    /**
     * After release, a later call resolves to a new private overlay with no context. Bubbles added
     * before release are then out of reach of this delegate.
     */
    public void release() {
        mapView = null;
        own = null;
    }
}
