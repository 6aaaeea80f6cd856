package com.didi.map.outer.map;

import android.content.Context;
import android.view.View;

/**
 * The engine map view that the navigation and the bubble markers draw on: it makes its map, with
 * the map's surface filling it under the views laid over it.
 */
public class MapView2 extends MapView {
    public MapView2(Context context) {
        super(context);
        // The map is built first because the surface comes from its view control.
        DidiMap_V1 didiMap = new DidiMap_V1(this, context);
        map = didiMap;
        View surface = didiMap.getMapViewControl().getView();
        // With no surface the view holds only what is laid over it. Index 0 keeps the surface
        // below views added later.
        if (surface != null) {
            addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * map is always set by this constructor, so these calls don't meet null.
     */
    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onDestroy() {
        map.onDestroy();
    }
}
