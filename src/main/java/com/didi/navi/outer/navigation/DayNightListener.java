/*
 * Callback registered through NavigationWrapper.SetDayNightNotify; it receives one isNight flag
 * per call.
 */
package com.didi.navi.outer.navigation;

public interface DayNightListener {
	void NotifyDayNight(boolean isNight);
}
