/*
 * Enumeration of four event kinds (null, voice, display, behavior) whose integer codes come from
 * native code when the class loads. Native calls take swigValue, and swigToEnum returns the shared
 * constant for a code, so results can be compared with ==.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

@SuppressWarnings("cast")
public final class RGEventKindEnum {

	public final static RGEventKindEnum RGEventKind_Null = new RGEventKindEnum("RGEventKind_Null", swig_hawiinav_didiJNI.RGEventKind_Null_get());
	public final static RGEventKindEnum RGEventKind_Voice = new RGEventKindEnum("RGEventKind_Voice", swig_hawiinav_didiJNI.RGEventKind_Voice_get());
	public final static RGEventKindEnum RGEventKind_Display = new RGEventKindEnum("RGEventKind_Display", swig_hawiinav_didiJNI.RGEventKind_Display_get());
	public final static RGEventKindEnum RGEventKind_Behavior = new RGEventKindEnum("RGEventKind_Behavior", swig_hawiinav_didiJNI.RGEventKind_Behavior_get());

	public final int swigValue() {
		return swigValue;
	}

	public String toString() {
		return swigName;
	}

	/**
	 * If the code is a valid index whose entry carries that code, that entry is returned;
	 * otherwise all four are scanned. For example, codes 0 to 3 in declaration order all take the
	 * fast path, and any other code throws IllegalArgumentException.
	 */
	public static RGEventKindEnum swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + RGEventKindEnum.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private RGEventKindEnum(String swigName) {
		this.swigName = swigName;
		// Post-increment: this constant gets the current counter and the next one gets one more.
		this.swigValue = swigNext++;
		// never runs; only keeps a reference to the hotpatch class
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	@SuppressWarnings("unused")
	private RGEventKindEnum(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		// Keeps the counter one past the latest explicit code.
		swigNext = swigValue+1;
	}

	@SuppressWarnings("unused")
	private RGEventKindEnum(String swigName, RGEventKindEnum swigEnum) {
		this.swigName = swigName;
		this.swigValue = swigEnum.swigValue;
		// An alias shares its source's code, and the counter continues after it.
		swigNext = this.swigValue+1;
	}

	/**
	 * The array's order matches declaration order, which the index shortcut in swigToEnum relies
	 * on to avoid scanning.
	 */
	private static RGEventKindEnum[] swigValues = { RGEventKind_Null, RGEventKind_Voice, RGEventKind_Display, RGEventKind_Behavior };
	private static int swigNext;
	private final int swigValue;
	private final String swigName;
}
