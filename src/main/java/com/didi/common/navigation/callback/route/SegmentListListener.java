/*
 * Single-method callback that delivers a list of PassPointInfo values.
 */
package com.didi.common.navigation.callback.route;

import java.util.List;

import com.didi.common.navigation.data.PassPointInfo;

public interface SegmentListListener {
    // 返回passPoint
    void onSegments(List<PassPointInfo> points);
}
