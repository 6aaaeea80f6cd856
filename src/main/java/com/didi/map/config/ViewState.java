/*
 * Holds a map view's zoom, mode, tilt and follow flags for Callback listeners.
 */
package com.didi.map.config;

public class ViewState {

    public double zoomScale;

    public int zoomLevel;

    public int mode = -1;

    public boolean tilted;

    public boolean autoFollow;

    public interface Callback {
        void onChanged(ViewState state);
    }
}
