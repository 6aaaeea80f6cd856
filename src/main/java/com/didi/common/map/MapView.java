package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.internal.MapDelegate;

/**
 * The view that holds the common {@link Map}: {@link #init} picks the vendor and puts its view
 * inside. Only the Google vendor has a Java implementation here; with another vendor the map has
 * no delegate and its calls do nothing.
 */
public class MapView extends FrameLayout {
    private Map map;
    private MapVendor mapVendor;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first call creates the Map. Later calls keep the same Map object so callers'
     * references stay valid, and swap its delegate instead.
     */
    public void init(MapVendor vendor) {
        MapVendor old = mapVendor;
        mapVendor = vendor;
        MapDelegate delegate = createDelegate(vendor);
        // The old vendor's view is removed first, so a second init never leaves two map views
        // stacked.
        removeAllViews();
        if (delegate != null) {
            View view = delegate.getView();
            if (view != null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (map == null) {
            map = new Map(getContext(), delegate, this);
        } else {
            // The old vendor's state is torn down before the new delegate is set, and listeners
            // are then told which vendor was replaced.
            map.destroy();
            map.resetDelegate(delegate);
            map.notifyVendorChange(old);
        }
    }

    private MapDelegate createDelegate(MapVendor vendor) {
        // Any vendor but GOOGLE gives a null delegate, so no view is added.
        if (vendor == MapVendor.GOOGLE) {
            return new DDGoogleMap(getContext());
        }
        return null;
    }

    public Map getMap() {
        return map;
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    /** Lays the view out again so the vendor sees the new padded area. */
    public void notifyPaddingChanged(boolean animated) {
        requestLayout();
    }

    /**
     * Lifecycle calls that arrive before init find no map and are dropped.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (map != null) {
            map.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        if (map != null) {
            map.onStart();
        }
    }

    public void onResume() {
        if (map != null) {
            map.onResume();
        }
    }

    public void onPause() {
        if (map != null) {
            map.onPause();
        }
    }

    public void onStop() {
        if (map != null) {
            map.onStop();
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }
}
