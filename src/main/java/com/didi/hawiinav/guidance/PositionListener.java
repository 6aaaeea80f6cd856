package com.didi.hawiinav.guidance;

/**
 * Receives the GPS status (0 no signal, else the number of satellites or state) and the mode
 * (3 simulation) of a location source.
 */
public interface PositionListener {
    /**
     * Called with 0 when the source has no signal at all.
     */
    void onGpsStatus(int status);

    void setMode(int mode);
}
