/*
 * Enumeration of display-item happen kinds whose integer codes are read from native code when the
 * class loads. swigValue hands a code to native calls, and swigToEnum maps a native code back to
 * the single shared constant, so constants can be compared by identity.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

@SuppressWarnings("cast")
public final class RGDisplayItemHappenKind {

	public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemShow = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemShow", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemShow_get());
	public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemUpdate = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemUpdate", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemUpdate_get());
	public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemHide = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemHide", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemHide_get());
	public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemWillShow = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemWillShow", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemWillShow_get());

	public final int swigValue() {
		return swigValue;
	}

	public String toString() {
		return swigName;
	}

	/**
	 * First tries the code as an array index, which works when codes run 0 to 3 in declaration
	 * order; otherwise it scans all four. For example, if Hide's code were 2, swigValues[2]
	 * matches at once, while a code of 7 with no match throws.
	 */
	public static RGDisplayItemHappenKind swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + RGDisplayItemHappenKind.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private RGDisplayItemHappenKind(String swigName) {
		this.swigName = swigName;
		// Takes the next sequential code and advances the shared counter past it.
		this.swigValue = swigNext++;
		// never runs; only keeps a reference to the hotpatch class
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	@SuppressWarnings("unused")
	private RGDisplayItemHappenKind(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		// Records the follow-on code, so a constant built later without an explicit value would
		// get swigValue + 1.
		swigNext = swigValue+1;
	}

	@SuppressWarnings("unused")
	private RGDisplayItemHappenKind(String swigName, RGDisplayItemHappenKind swigEnum) {
		this.swigName = swigName;
		this.swigValue = swigEnum.swigValue;
		// Copies another constant's code, making an alias that swigToEnum resolves to whichever
		// constant comes first in swigValues.
		swigNext = this.swigValue+1;
	}

	/**
	 * Declared after the constants, so they are already set when this array is filled; the order
	 * also decides which index the fast path in swigToEnum tries.
	 */
	private static RGDisplayItemHappenKind[] swigValues = { RGDIHKind_DisplayItemShow, RGDIHKind_DisplayItemUpdate, RGDIHKind_DisplayItemHide, RGDIHKind_DisplayItemWillShow };
	private static int swigNext;
	private final int swigValue;
	private final String swigName;
}
