package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

/** The engine map's view: a frame that holds the map's surface and the views laid over it. */
public class MapView extends FrameLayout {
    /**
     * Set by subclasses such as MapView2; a plain MapView leaves it null.
     */
    protected DidiMap map;

    public MapView(Context context) {
        super(context);
    }

    public DidiMap getMap() {
        return map;
    }
}
