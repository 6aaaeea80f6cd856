package com.didi.map.core.element;

/** Told when a named ground overlay of the map is tapped. */
public interface GroundOverlayClickListener {
    /**
     * The info carries the name, so one listener can serve several overlays.
     */
    void onClick(GroundOverlayInfo info);
}
