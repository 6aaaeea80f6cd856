package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.core.point.GeoPoint;

/**
 * A GPS fix as the guidance engine takes it, and the engine's matched point that comes back:
 * coordinates in micro-degrees, direction in degrees, speed in m/s, timestamp in seconds.
 */
public class GpsPoint {
    public GeoPoint point = new GeoPoint();
    public float direction;
    public float speed;
    public float accuracy;
    public int source;
    public long timestamp;
    public int trigger;

    /** The point on the route that the engine matched, and where on the route it lies. */
    public GeoPoint matchedPoint = new GeoPoint();
    public float matchedDirection;
    /**
     * Starts at -1 (no segment), so a point the engine never matched keeps matchedStatus 0 in
     * fromRGGPSPoint.
     */
    public int matchedSegmentIndex = -1;
    public int matchedStatus;
    public int offset;

    public long getTime() {
        return timestamp;
    }

    /**
     * Only the raw point's coordinates are sent. matchedSegmentIndex and offset go along as its
     * place on the route, so -1 and 0 are sent for a point never matched.
     */
    public RGGPSPoint_t toRGGPSPoint() {
        RGGPSPoint_t p = new RGGPSPoint_t();
        RGGeoPoint_t geo = new RGGeoPoint_t();
        geo.setLng(point.getLongitudeE6());
        geo.setLat(point.getLatitudeE6());
        RGMapRoutePoint_t pos = new RGMapRoutePoint_t();
        pos.setGeoPoint(geo);
        pos.setCoorIdx(matchedSegmentIndex);
        pos.setShapeOffset(offset);
        p.setRouteMapPos(pos);
        p.setSource(source);
        // The engine takes whole seconds as an int; the cast keeps only the low 32 bits of the
        // long.
        p.setTimestamp((int) timestamp);
        p.setHeading(direction);
        p.setVelocity(speed);
        p.setLocationAccuracy(accuracy);
        return p;
    }

    /** The engine's matched point; a negative coordinate index means it matched no segment. */
    public static GpsPoint fromRGGPSPoint(RGGPSPoint_t p) {
        GpsPoint gps = new GpsPoint();
        // A null engine point gives a default GpsPoint: segment -1, status 0, all numbers 0.
        if (p == null) {
            return gps;
        }
        RGMapRoutePoint_t pos = p.getRouteMapPos();
        RGGeoPoint_t geo = pos == null ? null : pos.getGeoPoint();
        if (geo != null) {
            // The engine gives one position. It becomes both the fix and the matched point;
            // GeoPoint takes latitude before longitude.
            gps.point = new GeoPoint(geo.getLat(), geo.getLng());
            gps.matchedPoint = new GeoPoint(gps.point);
        }
        if (pos != null) {
            gps.matchedSegmentIndex = pos.getCoorIdx();
            gps.offset = pos.getShapeOffset();
        }
        gps.source = p.getSource();
        gps.timestamp = p.getTimestamp();
        gps.direction = p.getHeading();
        // The engine has one heading, so raw and matched direction get the same value.
        gps.matchedDirection = p.getHeading();
        gps.speed = p.getVelocity();
        gps.accuracy = p.getLocationAccuracy();
        gps.matchedStatus = gps.matchedSegmentIndex >= 0 ? 1 : 0;
        return gps;
    }

    public String toBriefString() {
        return point.getLongitudeE6() + "," + point.getLatitudeE6() + "," + direction + "," + speed + "," + timestamp;
    }

    @Override
    public String toString() {
        return "GpsPoint[" + toBriefString() + ", matched=" + matchedPoint + ", segment=" + matchedSegmentIndex
                + ", status=" + matchedStatus + "]";
    }
}
