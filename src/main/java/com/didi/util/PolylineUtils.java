package com.didi.util;

/**
 * Helpers for the navigation route line: the guidance engine's turn kinds as the turn arrow type
 * that the route polyline draws.
 */
public final class PolylineUtils {
    /** The turn kinds of the guidance engine that have a turn icon, and so an arrow on the line. */
    private static final int[] ARROW_TURNS = {1, 2, 3, 4, 6, 7, 8, 10, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 25,
            30, 31, 40, 41, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63};

    /**
     * Only static helpers, so no instances.
     */
    private PolylineUtils() {
    }

    /**
     * The arrow type for the engine's turn kind: the kind itself where the engine has a turn icon for
     * it, 0 (no arrow) for any other kind, such as going straight on.
     */
    public static int convertTurnIcon(int turnKind) {
        // A linear scan over a fixed list of 36 kinds. For example, 20 is in the list and gives
        // 20, while 5 is not and gives 0.
        for (int kind : ARROW_TURNS) {
            if (kind == turnKind) {
                return turnKind;
            }
        }
        return 0;
    }
}
