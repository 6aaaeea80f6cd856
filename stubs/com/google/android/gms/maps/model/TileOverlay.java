// Stand-in for Google's map SDK (not served): a plain model class with the members the app calls.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final String id;
    private final Collection<?> owner;
    private final TileProvider provider;
    private boolean visible = true;

    public TileOverlay(String id, TileOverlayOptions o, Collection<?> owner) {
        this.id = id;
        this.owner = owner;
        this.provider = o.getTileProvider();
    }

    public String getId() { return id; }
    public void remove() { owner.remove(this); }
    public TileProvider getTileProvider() { return provider; }
    /**
     * This does nothing here; in the Maps SDK it drops cached tiles so they are fetched again.
     */
    public void clearTileCache() { }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
