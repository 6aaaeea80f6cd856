/*
 * A route point whose position defaults to null, type to 0 and index to -1.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;

public class RoutePoint {
    public LatLng position = null;
    public int type = 0;
    public int index = -1;
}
