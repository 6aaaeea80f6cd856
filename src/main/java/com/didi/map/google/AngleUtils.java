/*
 * Planar angle helpers in degrees for the heading between two map points and for turning between
 * headings the short way round.
 */
package com.didi.map.google;

import com.google.android.gms.maps.model.LatLng;

public class AngleUtils {
    public AngleUtils() {
    }

    public static float bearing(LatLng start, LatLng end) {
        if(start != null && end != null) {
            double x = end.latitude - start.latitude;
            double y = end.longitude - start.longitude;
            // Flat lat/lng approximation, measured clockwise from north: a point due north gives
            // 0, due east gives 90.
            return (float)(90.0D - Math.atan2(x, y) / 3.141592653589793D * 180.0D);
        } else {
            return 0.0F;
        }
    }

    public static float normalizeAngleDelta(float oldAngle, float newAngle) {
        // E.g. old 350 and new 10 give 340, which is folded to -20.
        float result = oldAngle - newAngle;
        if((double)result < -180.0D) {
            result += 360.0F;
        }

        if((double)result > 180.0D) {
            result -= 360.0F;
        }

        return result;
    }

    public static float adjustAngle(float oldAngle, float newAngle) {
        // E.g. old 350 and new 10 returns 370, so moving from 350 to 370 turns 20 degrees.
        if((double)(oldAngle - newAngle) > 180.0D) {
            newAngle += 360.0F;
        }

        return newAngle;
    }
}
