/*
 * Receives navigation progress data through one onData callback.
 */
package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.NaviProgress;

/**
 * 信息监听接口
 */
public interface DataListener {
    void onData(NaviProgress data);
}
