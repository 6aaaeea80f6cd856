/*
 * Groups consecutive navigation samples that exceed a positive speed limit. A sample that is not
 * speeding, or that arrives outside the allowed time gap, ends the group without joining it. The
 * tracker then pauses and posts itself, and run reports a copy of the group as SPEEDING, clears it
 * and unpauses.
 */
package com.didichuxing.tracklib.processing.navigation;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.model.NavigationInfo;
import com.didichuxing.tracklib.processing.BaseRiskTracker;
import com.didichuxing.tracklib.processing.ResultListener;
import com.didichuxing.tracklib.processing.RiskType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SpeedingChecker extends BaseRiskTracker<NavigationInfo> {
    private NavigationInfo lastInfo;

    private List<NavigationInfo> speedingInfos = new LinkedList<>();
    private SpeedingConfig config = new SpeedingConfig();


    public SpeedingChecker(ResultListener<NavigationInfo> l) {
        super(l);
    }

    @Override
    public void onData(NavigationInfo info) {
        double limitSpeed = info.getLimitSpeed();
        double currentSpeed = info.getSpeed();
        // A limit of 0 or less never counts as speeding.
        if (limitSpeed > 0 && currentSpeed > limitSpeed && !isTimeGapExceeded(lastInfo, info)) {
            speedingInfos.add(info);
        } else {
            if (!speedingInfos.isEmpty()) {
                setPaused(true);
                post(this);
            }
        }
        lastInfo = info;
    }

    private boolean isTimeGapExceeded(NavigationInfo lastInfo, NavigationInfo info) {
        long gap = 0L;
        if (lastInfo != null && info != null) {
            gap = info.getTimestamp() - lastInfo.getTimestamp();
        }
        // With no previous sample the gap stays 0, so the first sample is accepted; a clock that
        // moves backwards also ends the group.
        return gap < 0 || gap > config.maxTimeGap;
    }

    @Override
    public void run() {
        // The copy keeps the reported list intact when speedingInfos is cleared on the next line.
        report(RiskBehavior.SPEEDING, new ArrayList<>(speedingInfos));
        speedingInfos.clear();
        setPaused(false);
    }

    @Override
    protected RiskType getRiskType() {
        return RiskType.SPEEDING;
    }

    @Override
    public int getBatchSize() {
        return 8;
    }

    @Override
    public void flush() {
    }
}
