package com.didi.map.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.config.MapContext;
import com.didi.map.core.base.impl.MapGLView;

/** The engine map's GL view as the overlays reach it: its map and its render requests. */
public class ConfigMapView extends MapGLView implements MapContext {
    /** Held while the overlays are read or changed. */
    public final Object overlayLock = new Object();
    /**
     * Insertion order is kept so that getOverlays' stable sort leaves overlays with equal z-index
     * in the order they were added.
     */
    private final Map<String, AdaptOverlay> overlays = new LinkedHashMap<>();
    /**
     * This map is guarded by its own monitor, not overlayLock.
     */
    private final Map<Class<?>, Object> touchListeners = new HashMap<>();

    public ConfigMapView(Context context) {
        super(context);
    }

    /** Adds the overlay under its id; false when it is null or already on the map. */
    public boolean addOverlay(AdaptOverlay overlay) {
        if (overlay == null) {
            return false;
        }
        synchronized (overlayLock) {
            // The first overlay added under an id wins, and a later one with the same id is turned
            // away.
            if (overlays.containsKey(overlay.getId())) {
                return false;
            }
            overlays.put(overlay.getId(), overlay);
        }
        requestRender();
        return true;
    }

    public AdaptOverlay getOverlay(String id) {
        synchronized (overlayLock) {
            // A null id returns null without a lookup.
            return id == null ? null : overlays.get(id);
        }
    }

    /** The overlays in drawing order: by z-index, and in the order added for equal ones. */
    public List<AdaptOverlay> getOverlays() {
        List<AdaptOverlay> list;
        synchronized (overlayLock) {
            // This is a snapshot taken under the lock. Sorting and the caller's use happen without
            // blocking adds or removes, and later changes don't reach this list.
            list = new ArrayList<>(overlays.values());
        }
        // Collections.sort is stable, so equal z-indexes keep insertion order. Float.compare puts
        // a NaN z-index after all others.
        java.util.Collections.sort(list, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return list;
    }

    public void removeOverlay(String id, boolean release) {
        AdaptOverlay removed;
        synchronized (overlayLock) {
            removed = overlays.remove(id);
        }
        // With release false the overlay leaves the map but is neither drawn nor released, so the
        // caller keeps it. An unknown id still triggers a render.
        if (removed != null && release) {
            // An adapted overlay's draw takes what it drew off the map (a polyline removes its
            // line), so it runs once before the overlay is released.
            removed.render();
            removed.onRelease();
        }
        requestRender();
    }

    /** Removes every overlay of the given class. */
    public void clearOverlays(Class<? extends AdaptOverlay> type) {
        List<AdaptOverlay> removed = new ArrayList<>();
        synchronized (overlayLock) {
            for (Iterator<AdaptOverlay> it = overlays.values().iterator(); it.hasNext(); ) {
                AdaptOverlay overlay = it.next();
                // isInstance also matches subclasses. A null type throws here.
                if (type.isInstance(overlay)) {
                    it.remove();
                    removed.add(overlay);
                }
            }
        }
        // The overlays are drawn and then released in the same order as in removeOverlay, outside
        // the lock.
        for (AdaptOverlay overlay : removed) {
            overlay.render();
            overlay.onRelease();
        }
        requestRender();
    }

    public void setOverlayZIndex(String id, float zIndex) {
        AdaptOverlay overlay = getOverlay(id);
        if (overlay != null) {
            // The overlay is not re-sorted and no render is requested. The new order shows on the
            // next getOverlays call.
            overlay.setZIndex(zIndex);
        }
    }

    public Object getTouchListener(Class<?> type) {
        synchronized (touchListeners) {
            return touchListeners.get(type);
        }
    }

    public void setTouchListener(Class<?> type, Object listener) {
        synchronized (touchListeners) {
            // One listener is kept per class, and a second set replaces the first. Storing null
            // reads back the same as absent.
            touchListeners.put(type, listener);
        }
    }

    public void removeTouchListener(Class<?> type) {
        synchronized (touchListeners) {
            touchListeners.remove(type);
        }
    }
}
