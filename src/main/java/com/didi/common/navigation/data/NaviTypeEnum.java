/*
 * Selects between the two supported navigation kinds, car and walking.
 */
package com.didi.common.navigation.data;

public enum NaviTypeEnum {
    NAVI_TYPE_CAR,      //驾车导航类型
    NAVI_TYPE_WALK,      //步行导航类型
}
