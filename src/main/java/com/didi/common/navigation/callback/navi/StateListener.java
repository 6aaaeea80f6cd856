/*
 * Receives the navigation start and each guide-info update.
 */
package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.GuideInfo;

/**
 * 状态回调接口
 */
public interface StateListener {
    void onStart();


    void onNaviInfo(GuideInfo info);
}
