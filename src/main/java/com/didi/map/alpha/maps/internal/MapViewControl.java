package com.didi.map.alpha.maps.internal;

import android.view.View;

/** Hands out the engine map's view, which the overlay delegates are built on. */
public class MapViewControl {
    private ViewProvider provider;

    public MapViewControl(ViewProvider provider) {
        this.provider = provider;
    }

    /** The map's view, or null once released. */
    public View getView() {
        return provider == null ? null : provider.getView();
    }

    /**
     * After this, getView returns null. Nothing sets the provider again.
     */
    public void release() {
        provider = null;
    }
}
