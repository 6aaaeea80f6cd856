/*
 * Payload for a speeding report: a type code, start and end times, and the NavigationInfo samples
 * recorded over that span. It has only setters, so the fields are filled before the object is
 * serialized by name, which @Keep preserves.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SpeedingReportJson {

    @Keep private int type;
    @Keep private long st;
    @Keep private long et;
    @Keep private List<NavigationInfo> locList;

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.st = startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.et = endTimestamp;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this report.
     */
    public void setLocList(List<NavigationInfo> locList) {
        this.locList = locList;
    }
}
