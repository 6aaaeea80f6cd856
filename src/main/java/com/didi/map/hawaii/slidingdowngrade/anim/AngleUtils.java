/*
 * Angle helpers the sliding animator uses to point a marker along its path and to keep its turns
 * short.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.map.outer.model.LatLng;

/**
 * 计算角度的工具类
 */
public class AngleUtils {
    /**
     * 计算两个坐标点之间的朝向
     * <p/>
     * 朝向理解： 以正北方朝向为出发点，顺时针旋转至目标点的角度
     */
    public static float computeBearing(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null || endPoint == null) {
            return 0;
        }

        double dlat = endPoint.latitude - startPoint.latitude;
        double dlng = endPoint.longitude - startPoint.longitude;

        // Latitude and longitude are treated as flat axes: dlat 1, dlng 0 gives atan2 90, so
        // bearing 0 (north); dlat 0, dlng -1 gives 180, so -90. Results lie in [-90, 270).
        double angle = Math.atan2(dlat, dlng) / Math.PI * 180;

        return (float) (90 - angle);
    }


    /**
     * 考虑到角度存在正负的因素, 将步进值(角度)调整为最短的旋转角度表示
     */
    public static float shortestAngleDelta(float fromDegree, float toDegree) {

        float delta = fromDegree - toDegree;
        // One wrap in each direction: from 350 to 10 gives 340, then -20; from 10 to 350 gives
        // -340, then 20.
        if (delta < -180) {
            delta += 360;
        }
        if (delta > 180) {
            delta -= 360;
        }

        return delta;
    }

    /**
     * 优化旋转角度
     *
     * <p/>
     * - 如果 a - b 大于 180, 将 b 调整为 b + 360
     */
    public static float unwrapAngle(float a, float b) {
        float ans = b;
        // For example, a 350 and b 10 gives 370, within 180 of a; a 10 and b 350 stays 350.
        if ((a - b) > 180) {
            ans = b + 360;
        }
        return ans;
    }



}
