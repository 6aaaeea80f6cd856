/*
 * Mutable navigation state: car position, target, speed, heading, remaining and total counts, a
 * route index and an arrived flag. It is handed to RouteAttachListener and onUpdateMapView.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public class NaviInfo
{
    public LatLng position;
    public LatLng target;
    public float speed;
    public float heading;
    public int remaining;
    public int total;
    public int index;
    public boolean arrived;

    public NaviInfo()
    {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
