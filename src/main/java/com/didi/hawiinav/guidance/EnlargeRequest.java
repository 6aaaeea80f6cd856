/*
 * Plain holder of an enlarge image URL, its map position and a source id.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.core.point.GeoPoint;

public class EnlargeRequest {
    public String url;
    public GeoPoint position;
    public int sourceId;
}
