/*
 * Gives each new heat map a fresh id and passes it, and each later change or removal, to a
 * HeatOverlayDelegate, which holds the options; the HeatOverlay returned carries this control and
 * the id for those later calls.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;

import java.util.concurrent.atomic.AtomicInteger;

/** Adds heat maps to the map and hands each change of one to the delegate by its id. */
public class HeatOverlayControl {
    /**
     * Static, so every control shares one counter and ids run heat_1, heat_2 and on across all
     * instances.
     */
    private static final AtomicInteger ids = new AtomicInteger();
    private final HeatOverlayDelegate delegate;

    public HeatOverlayControl(HeatOverlayDelegate delegate) {
        this.delegate = delegate;
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        // Null options give null back and use up no id.
        if (options == null) {
            return null;
        }
        String id = "heat_" + ids.incrementAndGet();
        delegate.put(id, options);
        return new HeatOverlay(this, id, options);
    }

    public void update(String id, HeatOverlayOptions options) {
        if (options != null) {
            delegate.put(id, options);
        }
    }

    public void remove(String id) {
        delegate.remove(id);
    }
}
