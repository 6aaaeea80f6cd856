package com.didi.map.alpha.maps.internal;

import android.view.View;
import android.view.ViewGroup;

import com.didi.map.core.base.impl.GestureListener;
import com.didi.map.core.base.impl.MapViewInterface;

/**
 * The map's on-screen furniture on the map's container: the my-location button's listener, where
 * the scale and logo are anchored (and with what margins), and the scale bar's length for the
 * current zoom.
 */
public class UiSettingManager {
    public interface MyLocationButtonListener {
        void onMyLocationButtonClick();
    }

    /** The scale bar's lengths in metres, one of which is shown for each zoom. */
    private static final int[] SCALE_STEPS = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
            50000, 100000, 200000, 500000, 1000000, 2000000};

    private ViewGroup container;
    private View mapView;
    private MyLocationButtonListener myLocationButtonListener;
    /**
     * The layout is anchor, left, top, right and bottom, all zero until set.
     */
    private final int[] logoAnchor = new int[5];
    private final int[] scaleAnchor = new int[5];
    private int scaleMeters;

    public UiSettingManager(ViewGroup container, View mapView) {
        this.container = container;
        this.mapView = mapView;
    }

    public void setMyLocationButtonListener(MyLocationButtonListener listener) {
        myLocationButtonListener = listener;
    }

    /** The my-location button was tapped. */
    public void onMyLocationButtonClick() {
        if (myLocationButtonListener != null) {
            myLocationButtonListener.onMyLocationButtonClick();
        }
    }

    public void addGestureListener(GestureListener listener) {
        // Listeners are dropped silently when the view is not a MapViewInterface, including after
        // release, which nulls mapView.
        if (mapView instanceof MapViewInterface && listener != null) {
            ((MapViewInterface) mapView).addListener(listener);
        }
    }

    public void setLogoAnchor(int anchor, int left, int top, int right, int bottom) {
        set(logoAnchor, anchor, left, top, right, bottom);
    }

    public void setScaleAnchor(int anchor, int left, int top, int right, int bottom) {
        set(scaleAnchor, anchor, left, top, right, bottom);
    }

    /** Anchor, then left, top, right and bottom margins. */
    public int[] getLogoAnchor() {
        // This is a copy, so changing the returned array does not move the logo.
        return logoAnchor.clone();
    }

    public int[] getScaleAnchor() {
        // This is a copy, so changing the returned array does not move the scale.
        return scaleAnchor.clone();
    }

    /**
     * into must have at least five slots.
     */
    private static void set(int[] into, int anchor, int left, int top, int right, int bottom) {
        into[0] = anchor;
        into[1] = left;
        into[2] = top;
        into[3] = right;
        into[4] = bottom;
    }

    /**
     * Picks the scale bar's length for the zoom: the largest step that fits in 100 pixels at the
     * equator (a zoom z shows 40075016 / (256 * 2^z) metres a pixel).
     */
    public void updateScaleView(float zoom) {
        // For example, zoom 10 gives 40075016.686 / 262144 ≈ 152.9 m a pixel, so 100 pixels is ≈
        // 15287 m and the chosen step is 10000.
        double metersPerPixel = 40075016.686D / (256 * Math.pow(2, zoom));
        double fits = metersPerPixel * 100;
        // When no step fits, as at high zoom, the smallest step of 5 m is kept even if it is
        // longer than 100 pixels.
        int chosen = SCALE_STEPS[0];
        for (int step : SCALE_STEPS) {
            if (step <= fits) {
                chosen = step;
            }
        }
        scaleMeters = chosen;
        // The view is redrawn so the new length shows; after release only the stored value
        // changes.
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    /** The scale bar's length in metres, 0 before the first update. */
    public int getScaleMeters() {
        return scaleMeters;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void release() {
        // Anchors and scaleMeters survive release; only the references to views and the listener
        // are dropped.
        myLocationButtonListener = null;
        container = null;
        mapView = null;
    }
}
