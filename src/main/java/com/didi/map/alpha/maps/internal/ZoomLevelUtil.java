package com.didi.map.alpha.maps.internal;

import com.didi.map.core.MapCore;

/** The engine's zoom levels as camera zoom levels, kept within the engine's range. */
final class ZoomLevelUtil {
    private ZoomLevelUtil() {
    }

    /**
     * Values above MAX_LEVEL become MAX_LEVEL and values below MIN_LEVEL become MIN_LEVEL; values
     * in range pass through.
     */
    static int toLevel(int engineLevel) {
        return Math.max(MapCore.MIN_LEVEL, Math.min(MapCore.MAX_LEVEL, engineLevel));
    }
}
