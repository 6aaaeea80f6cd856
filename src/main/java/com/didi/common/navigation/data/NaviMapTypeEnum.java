package com.didi.common.navigation.data;

public enum NaviMapTypeEnum {
    /**
     * Comments mark the 3D and 2D navigation modes and the two overview modes.
     */
    NAVIGATION_3D,  //3D导航地图模式
    FULLBROWSER_2D, //全览地图，不显示线路经过点
    FULLBROWSER_PASSPOINT_2D , //全览地图，显示线路经过点
    NAVIGATION_2D,  //2D导航地图模式
}
