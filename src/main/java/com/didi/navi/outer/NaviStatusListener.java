/*
 * Callback pair for status text and GPS location updates; each update carries a status code and a
 * string bundle.
 */
package com.didi.navi.outer;

import com.didi.navi.outer.navigation.GpsPoint;

public interface NaviStatusListener
{
    public void onStatusUpdate(String info, int status, String bundle);
    public void onLocationChanged(GpsPoint location, int status, String stringBundle);
}
