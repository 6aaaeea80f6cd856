/*
 * Mutable route statistics, including lane count and speed limit, passed alongside NaviInfo to
 * OnNavigationListener.onUpdateMapView.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;

public class RouteStats
{
    public int count;
    public int time;
    public int distance;
    public int laneCount;//车道数
    public int speedLimit;

    public RouteStats()
    {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
