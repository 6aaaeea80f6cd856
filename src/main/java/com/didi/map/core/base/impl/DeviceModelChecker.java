/*
 * Reports whether the running device's Build.MODEL equals, ignoring case, any name in a fixed list
 * of device model names.
 */
package com.didi.map.core.base.impl;

import android.os.Build;

public class DeviceModelChecker {

	private static String[] blacklistedModels = { "GT-I9508V",
	"T8950",
	"R811", "G730-T00",
	"Y17t",
	"B199",
	"8817D",
	"G9250",
	"Nexus 5", "MI 4LTE",
	"HM NOTE 1LTETD",
	"8705",
	"5951",
    "A766",
    "A590",
    "T528W",
    "M8sw",
    "D816W",
    "8195",
    "GN705T",
    "G3588V",
    "Y27",
    "SM-G9008V",
    "N9109W",
    "S880",
    "MI NOTE LTE",
    "MI NOTE PRO",
    "LG-D802",
    };

	public static boolean isBlacklisted() {
		String model = Build.MODEL;
		for (String m : blacklistedModels) {
			// The match is exact apart from case, so a model name that merely contains a listed
			// name does not match.
			if (model.equalsIgnoreCase(m)) {
				return true;
			}
		}
		return false;
	}
}
