package com.didi.map.common;

import com.didi.map.outer.model.LatLng;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Whether the map shows its night style. With the automatic switch on, night is between 18:00
 * and 6:00 solar time at the last known location (local clock time until one is known).
 */
public final class DayNight {
    /**
     * With the automatic switch on, the night flag set through setAutoSwitch is ignored.
     */
    private static boolean autoSwitch = true;
    private static boolean night;
    private static LatLng location;
    /**
     * Null means no call yet, so the first updateLoc reports a change.
     */
    private static Boolean lastNight;

    private DayNight() {
    }

    public static void setAutoSwitch(boolean auto, boolean isNight) {
        autoSwitch = auto;
        night = isNight;
    }

    /** Keeps the location; true when day or night differs from the last call's (the first call counts as a change). */
    public static boolean updateLoc(LatLng latLng) {
        // A null location keeps the previous one but still re-evaluates day or night.
        if (latLng != null) {
            location = latLng;
        }
        boolean nowNight = isNight();
        boolean changed = lastNight == null || lastNight != nowNight;
        lastNight = nowNight;
        return changed;
    }

    public static boolean isNight() {
        if (!autoSwitch) {
            return night;
        }
        double hour;
        if (location != null) {
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Each 15 degrees of longitude is one hour of solar time; for example, 12:00 UTC at
            // 120° east gives hour 20, which is night.
            hour = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + location.longitude / 15.0;
            // Java's % keeps the sign of the dividend, so the extra +24 turns a negative hour into
            // [0, 24); for example, -3 becomes 21.
            hour = (hour % 24 + 24) % 24;
        } else {
            // This uses the device clock and time zone, not solar time.
            Calendar local = Calendar.getInstance();
            hour = local.get(Calendar.HOUR_OF_DAY) + local.get(Calendar.MINUTE) / 60.0;
        }
        return hour >= 18 || hour < 6;
    }
}
