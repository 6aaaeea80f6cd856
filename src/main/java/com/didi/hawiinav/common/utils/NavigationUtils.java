/*
 * Computes a signed distance along a point list between two positions, each given as a point index
 * plus an offset, summing the segment lengths between the indices and then adding the offset
 * difference.
 */
package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;

import java.util.List;

public final class NavigationUtils {
    public static float calculateDistance(List<GeoPoint> pointList, int curCoorIndex, int remainCoorIndex, int curPointDistanceFromLeft, int remainPointDistanceFromLeft) {
        // A negative index logs which one and returns Float.MAX_VALUE as a failure value; indices
        // past the end of the list are not checked, and List.get throws for them.
        if (curCoorIndex < 0 || remainCoorIndex < 0) {
            HWLog.error(1, "NavigationUtils", "calculateDistance failed: "
                    + (curCoorIndex < 0 ? "startCoorIndex=" + curCoorIndex + " " : "")
                    + (remainCoorIndex < 0 ? "endCoorIndex=" + remainCoorIndex : ""));
            return Float.MAX_VALUE;
        }
        float distanceSum = 0.0f;
        int orderSymbol = 1; // 1: 顺序，-1：逆序
        int end, start;
        // The sign is positive when cur is at or after remain. Example: cur 5 and remain 2 sum the
        // segments 5-4, 4-3 and 3-2; cur 2 and remain 5 sum the same segments and negate them;
        // equal indices sum nothing and leave only the offset difference.
        orderSymbol = (curCoorIndex >= remainCoorIndex) ? 1 : -1;
        start = orderSymbol == 1 ? curCoorIndex : remainCoorIndex;
        end = orderSymbol == 1 ? remainCoorIndex : curCoorIndex;

        for (int i = start; i > end; i--) {
            distanceSum += CoordinateUtils.getDistance(pointList.get(i), pointList.get(i - 1));
        }
        // Offsets are added after the sign is applied, since their difference already carries
        // its own direction.
        distanceSum = distanceSum * orderSymbol + (curPointDistanceFromLeft - remainPointDistanceFromLeft);
        return distanceSum;
    }
}
