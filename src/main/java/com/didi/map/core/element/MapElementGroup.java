/*
 * Groups map elements so they draw and take taps as one element. Draws and tap tests run over a
 * copy of the list taken under the group's lock, so elements can be added or removed while a frame
 * draws or a tap is tested.
 */
package com.didi.map.core.element;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.OverlayCache;

import java.util.ArrayList;
import java.util.List;

/** Elements drawn and tapped together, in the order added. */
public class MapElementGroup extends MapElement {
    private final List<MapElement> elements = new ArrayList<>();

    public synchronized void add(MapElement element) {
        // Null and an element already present (by equals) are skipped, so each element is held
        // once.
        if (element != null && !elements.contains(element)) {
            elements.add(element);
        }
    }

    public synchronized void remove(MapElement element) {
        elements.remove(element);
    }

    public synchronized int size() {
        return elements.size();
    }

    public synchronized MapElement getElement(int index) {
        return elements.get(index);
    }

    private synchronized List<MapElement> copy() {
        return new ArrayList<>(elements);
    }

    @Override
    public void draw(OverlayCache cache, OnMapTransformer transformer) {
        for (MapElement e : copy()) {
            e.draw(cache, transformer);
        }
    }

    /** The last added element gets the tap first. */
    @Override
    public boolean onTap(OnMapTransformer transformer, float x, float y) {
        List<MapElement> list = copy();
        // The first child that answers true ends the search, so elements added earlier never see
        // that tap.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).onTap(transformer, x, y)) {
                return true;
            }
        }
        return false;
    }
}
