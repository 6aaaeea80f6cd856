// Stand-in for the maker's location SDK: a position fix (the same data as LocationInfo, under the
// name some callers use). The location service hands out this class, so every caller's name fits.
package com.didichuxing.bigdata.dp.locsdk;

public class LocationData extends DIDILocation {
    public LocationData(double latitude, double longitude, float accuracy, float speed, float direction,
                        String provider, long time) {
        super(latitude, longitude, accuracy, speed, direction, provider, time);
    }
}
