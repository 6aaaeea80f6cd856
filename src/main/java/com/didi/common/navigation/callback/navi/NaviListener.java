/*
 * Callback set that a navigation session reports to. It covers lifecycle events (start, pause,
 * resume, stop, finish), guidance data, text, icon and marker updates keyed by string, boolean
 * flags, codes, and highway entry and exit ids. DiDiSctxDriver.setNaviCallback converts it to the
 * SDK listener before registering it.
 */
package com.didi.common.navigation.callback.navi;

import android.graphics.drawable.Drawable;

import com.didi.common.navigation.data.GuideInfo;
import com.didi.common.navigation.data.MapMarkerInfo;

/**
 * 导航监听接口
 */
public interface NaviListener {

    void onStart();

    void onCode(int cmd);

    /**
     * Receives a count together with an array of camera ids.
     */
    void onIds(int count, long[] cameraIds);

    void onNaviInfo(GuideInfo naviInfo);

    void onText(String cross_distance_description);

    void onTextCode(String trafficEventText, int eventType);

    /**
     * onIconSet and onIconClear both take a string key and a Drawable.
     */
    void onIconSet(String key, Drawable icon);

    void onMarkerSet(String key, MapMarkerInfo markerInfo);

    void onFlag(boolean isHireScreenshot);

    void onFlags(boolean isExpand, boolean isRequestDragInfo);

    void onStop();

    void onTextB(String roadAddressname);

    void onIconClear(String key, Drawable icon);

    void onFlagB(boolean isShowlinearlayout);

    void onCodeB(int i);

    void onPause();

    void onTextC(String removeCarMarkerTag);

    void onFlagC(boolean isSearching);

    void onCodeC(int heightListView);

    void onResume();

    void onTextD(String setCarMarkTag);

    void onFlagD(boolean isChange);


    void onFinish();

    void onFlagE(boolean status);

    void onEventF();

    void onEventG();

    void onEventH();

    void onEventI();

    void onEventJ();

    void onEventK();

    void onEventL();

    void onEventE();

    void onHighWayEntry(String id);

    void onHighWayExit(String id);
}
