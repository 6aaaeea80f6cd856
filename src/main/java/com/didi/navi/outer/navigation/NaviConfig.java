/*
 * Process-wide static settings: level starts at 1, defaultEnabled at true and debugFlag at false,
 * and any code can change them.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;

public class NaviConfig {
	public static int level = 1;
	public static boolean defaultEnabled = true;
	public static boolean debugFlag = false;

	static {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
}
