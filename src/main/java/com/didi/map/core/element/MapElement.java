package com.didi.map.core.element;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.OverlayCache;

/** Something that the engine map draws each frame and that a tap can hit. */
public abstract class MapElement {
    /** Hands the element to this frame's overlay cache. */
    public abstract void draw(OverlayCache cache, OnMapTransformer transformer);

    /** True when the tap at the screen point hit this element and was used. */
    public boolean onTap(OnMapTransformer transformer, float x, float y) {
        // By default an element ignores taps, so the tap passes on to the next element.
        return false;
    }
}
