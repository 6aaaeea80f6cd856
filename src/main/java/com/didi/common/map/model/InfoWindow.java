package com.didi.common.map.model;

/** The window shown above a marker; it is itself drawn as a marker. */
public class InfoWindow {
    private final Marker infoWindowMarker;
    /**
     * Starts false; only setInfoWindowShown changes it, and the marker's own visibility is not
     * tracked here.
     */
    private boolean shown;

    public InfoWindow(Marker infoWindowMarker) {
        this.infoWindowMarker = infoWindowMarker;
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public boolean isInfoWindowShown() {
        return shown;
    }

    public void setInfoWindowShown(boolean shown) {
        this.shown = shown;
    }
}
