package com.didi.map.outer.map;

import android.location.Location;

/** Where the engine map's "my location" fixes come from. */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    /** Starts handing fixes to the listener. */
    void activate(OnLocationChangedListener listener);

    /**
     * Counterpart of activate, which starts the fixes.
     */
    void deactivate();
}
