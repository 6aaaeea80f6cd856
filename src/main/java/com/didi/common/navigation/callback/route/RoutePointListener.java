/*
 * Reports a from point, a to point and a current point as LatLng values.
 */
package com.didi.common.navigation.callback.route;

import com.didi.common.map.model.LatLng;

public interface RoutePointListener {
    void onPoints(LatLng from, LatLng to, LatLng curPoint);
}
