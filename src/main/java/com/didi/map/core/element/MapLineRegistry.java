package com.didi.map.core.element;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The lines on the map, by their ids: added with the map's addLine, taken off with removeLine. */
public final class MapLineRegistry {
    /**
     * A static concurrent map, so lines can be added and removed from any thread. Registering a
     * second line under the same id replaces the first.
     */
    private static final Map<Long, MapLine> lines = new ConcurrentHashMap<>();

    private MapLineRegistry() {
    }

    public static void register(MapLine line) {
        if (line != null) {
            lines.put(line.getId(), line);
        }
    }

    public static void unregister(MapLine line) {
        if (line != null) {
            lines.remove(line.getId());
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public static Map<Long, MapLine> getLines() {
        return lines;
    }
}
