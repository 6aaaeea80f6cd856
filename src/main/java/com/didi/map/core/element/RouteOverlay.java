package com.didi.map.core.element;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.OverlayCache;

import java.util.ArrayList;
import java.util.List;

/** A route drawn as its lines, one per section; the element manager draws it with the lines. */
public class RouteOverlay extends MapElement {
    private final List<MapLine> lines = new ArrayList<>();

    /**
     * Null lines are ignored.
     */
    public synchronized void addLine(MapLine line) {
        if (line != null) {
            lines.add(line);
        }
    }

    public synchronized List<MapLine> getLines() {
        return new ArrayList<>(lines);
    }

    public void drawRoute(OverlayCache cache, OnMapTransformer transformer) {
        // Loops over a copy, so the lock is not held while drawing, and lines added meanwhile do
        // not disturb the loop.
        for (MapLine line : getLines()) {
            line.draw(cache, transformer);
        }
    }

    @Override
    public void draw(OverlayCache cache, OnMapTransformer transformer) {
        drawRoute(cache, transformer);
    }
}
