/*
 * Choice of day, night or automatic display mode for navigation.
 */
package com.didi.common.navigation.data;

public enum NaviDayNightTypeEnum {
    NAV_DAY_MODE,
    NAV_NIGHT_MODE,
    NAV_AUTO_MODE
}
