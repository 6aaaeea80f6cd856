/*
 * Operations a navigation view accepts: GPS fixes, visibility, zoom, mode and reset.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.location.GpsLocation;

public interface NavViewController {
    void onLocation(GpsLocation loc);
    void setVisible(boolean visible);
    void setZoom(int zoom);
    void setMode(int mode);
    void reset();
}
