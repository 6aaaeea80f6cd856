package com.didi.map.common.utils;

import android.graphics.PointF;

/** Plane geometry on screen points. */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** Where line a1-a2 crosses line b1-b2, or null when they are parallel. */
    public static PointF intersection(PointF a1, PointF a2, PointF b1, PointF b2) {
        // The lines are treated as infinite, not as segments; for example, (0,0)-(2,2) and
        // (0,2)-(2,0) give d = -8 and cross at (1,1).
        float d = (a1.x - a2.x) * (b1.y - b2.y) - (a1.y - a2.y) * (b1.x - b2.x);
        // Zero means the lines are parallel or the same line; both cases return null.
        if (d == 0) {
            return null;
        }
        float ta = a1.x * a2.y - a1.y * a2.x;
        float tb = b1.x * b2.y - b1.y * b2.x;
        return new PointF((ta * (b1.x - b2.x) - (a1.x - a2.x) * tb) / d,
                (ta * (b1.y - b2.y) - (a1.y - a2.y) * tb) / d);
    }
}
