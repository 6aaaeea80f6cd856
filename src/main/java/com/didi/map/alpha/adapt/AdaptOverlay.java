/*
 * Abstract base for map overlays: render() hands off to the subclass's draw(), and each instance
 * takes a unique string id from a counter shared by all instances.
 */
package com.didi.map.alpha.adapt;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.maps.internal.BaseOverlay;
import com.didi.map.core.OverlayElement;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdaptOverlay extends BaseOverlay implements OverlayElement {
    private static AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * The id is read after incrementing, so the first overlay gets "2"; the atomic counter keeps
     * ids distinct across threads.
     */
    private final String uid = String.valueOf(idCounter.incrementAndGet());

    public AdaptOverlay() {
        // Never runs; only references the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    protected abstract void draw();

    public final String getId() {
        return this.uid;
    }

    public void render() {
        draw();
    }

    public boolean isOpaque() {
        return false;
    }

    public void onRelease() {
    }
}
