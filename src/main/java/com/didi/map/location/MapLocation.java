package com.didi.map.location;

/** A location fix as the map and navigation engines pass it around: the fields of {@link GpsLocation}. */
public class MapLocation extends GpsLocation {
}
