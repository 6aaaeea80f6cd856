// Stand-in for the maker's location SDK: one position fix (degrees, metres, m/s, degrees, ms since
// the epoch) and the source that gave it ("gps", "nlp_network", ...).
package com.didichuxing.bigdata.dp.locsdk;

public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final float speed;
    private final float direction;
    private final String provider;
    private final long time;

    public LocationInfo(double latitude, double longitude, float accuracy, float speed, float direction,
                        String provider, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.direction = direction;
        this.provider = provider == null ? "" : provider;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public String getProvider() {
        return provider;
    }

    public long getTime() {
        return time;
    }

    /** Metres above sea level; the fixes of this stand-in carry none, so 0. */
    public double getAltitude() {
        return 0;
    }

    @Override
    public String toString() {
        return provider + "(" + latitude + "," + longitude + " ±" + accuracy + "m @" + time + ")";
    }
}
