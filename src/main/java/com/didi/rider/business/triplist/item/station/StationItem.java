/*
 * Model for a route card. It holds start and end times, which StationBinder multiplies by 1000
 * before formatting, and the ordered stops. The first and last stops become the card's start and
 * end lines, and any stops in between go to the expand toggle.
 */
package com.didi.rider.business.triplist.item.station;

import com.didi.rider.business.triplist.item.stop.StopInfo;

import java.util.List;

public class StationItem {

    private long startTime, endTime;
    private List<StopInfo> stops;

    public StationItem(long startTime, long endTime, List<StopInfo> stops) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.stops = stops;
    }

    public static StationItem create(long startTime, long endTime, List<StopInfo> stops) {
        return new StationItem(startTime, endTime, stops);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<StopInfo> getStops() {
        return stops;
    }
}
