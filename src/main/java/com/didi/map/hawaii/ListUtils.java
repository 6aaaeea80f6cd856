package com.didi.map.hawaii;

import java.util.Collection;

/** Emptiness checks for the order ids and route lists that the route drivers and passengers get. */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Null and zero length count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
