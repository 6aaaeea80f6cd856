/*
 * Getter-only view of one route: its points, multicolor line segments, a count, a name and pass
 * points.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

public interface RouteData {
    List<LatLng> getPoints();

    LineOptions.MultiColorLineInfo[] getLineInfos();

    int getCount();

    String getName();

    List<RoutePoint> getPassPoints();
}
