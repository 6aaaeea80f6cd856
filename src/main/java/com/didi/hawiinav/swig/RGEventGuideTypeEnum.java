/*
 * Enumeration of two event guide types, easy and full screen, with integer codes fetched from
 * native code at class load. swigValue supplies a code to native calls and swigToEnum turns a
 * native code back into one of the two shared constants, throwing for any other code.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

@SuppressWarnings("cast")
public final class RGEventGuideTypeEnum {

	public final static RGEventGuideTypeEnum RGEventGuide_EasyGuideType = new RGEventGuideTypeEnum("RGEventGuide_EasyGuideType", swig_hawiinav_didiJNI.RGEventGuide_EasyGuideType_get());
	public final static RGEventGuideTypeEnum RGEventGuide_FullScreenGuideType = new RGEventGuideTypeEnum("RGEventGuide_FullScreenGuideType", swig_hawiinav_didiJNI.RGEventGuide_FullScreenGuideType_get());

	public final int swigValue() {
		return swigValue;
	}

	public String toString() {
		return swigName;
	}

	/**
	 * Fast path indexes swigValues by the code; if the code is out of range or the slot holds a
	 * different code, both constants are scanned. With codes 0 and 1, a lookup of 1 returns
	 * swigValues[1] directly.
	 */
	public static RGEventGuideTypeEnum swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + RGEventGuideTypeEnum.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private RGEventGuideTypeEnum(String swigName) {
		this.swigName = swigName;
		// Uses the running counter, so a constant without an explicit code follows the previous
		// one.
		this.swigValue = swigNext++;
		// never runs; only keeps a reference to the hotpatch class
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	@SuppressWarnings("unused")
	private RGEventGuideTypeEnum(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		// Moves the counter past this code, so a following constant without an explicit code would
		// get swigValue + 1.
		swigNext = swigValue+1;
	}

	@SuppressWarnings("unused")
	private RGEventGuideTypeEnum(String swigName, RGEventGuideTypeEnum swigEnum) {
		this.swigName = swigName;
		this.swigValue = swigEnum.swigValue;
		// Reuses another constant's code; swigToEnum returns the constant listed first in
		// swigValues for that code.
		swigNext = this.swigValue+1;
	}

	/**
	 * Lists the constants in declaration order, after they are initialized, so none of the entries
	 * is null.
	 */
	private static RGEventGuideTypeEnum[] swigValues = { RGEventGuide_EasyGuideType, RGEventGuide_FullScreenGuideType };
	private static int swigNext;
	private final int swigValue;
	private final String swigName;
}
