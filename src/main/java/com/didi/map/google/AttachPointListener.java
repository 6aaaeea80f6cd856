/*
 * Callback for a point, a degree value and a GPS-origin flag, relayed from the navigator.
 */
package com.didi.map.google;

import com.google.android.gms.maps.model.LatLng;

public interface AttachPointListener {
    void onUpdateAttachPoint(float degree, LatLng point, boolean isFromGps);
}
