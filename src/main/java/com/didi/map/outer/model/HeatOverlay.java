/*
 * Holds a heat map's id and its last options. updateData stores the new options before sending
 * them to the control under that id. remove only tells the control and leaves the id and options
 * here.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.HeatOverlayControl;

/** A heat map on the map. */
public class HeatOverlay {
    private final HeatOverlayControl control;
    private final String id;
    private HeatOverlayOptions options;

    public HeatOverlay(HeatOverlayControl control, String id, HeatOverlayOptions options) {
        this.control = control;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public HeatOverlayOptions getOptions() {
        return options;
    }

    public void updateData(HeatOverlayOptions options) {
        this.options = options;
        control.update(id, options);
    }

    public void remove() {
        control.remove(id);
    }
}
