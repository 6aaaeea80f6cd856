/*
 * Enumeration of two reasons an event was missed, a strategy discard and others, with integer
 * codes read from native code at class load. swigValue gives the code for native calls, and
 * swigToEnum maps a code back to its constant or throws when none matches.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

@SuppressWarnings("cast")
public final class RGEventMissReasonEnum {

	public final static RGEventMissReasonEnum RGEventReason_StrategyDiscard = new RGEventMissReasonEnum("RGEventReason_StrategyDiscard", swig_hawiinav_didiJNI.RGEventReason_StrategyDiscard_get());
	public final static RGEventMissReasonEnum RGEventReason_Others = new RGEventMissReasonEnum("RGEventReason_Others", swig_hawiinav_didiJNI.RGEventReason_Others_get());

	public final int swigValue() {
		return swigValue;
	}

	public String toString() {
		return swigName;
	}

	/**
	 * Tries the code as an index first, then scans both constants; for example, with codes 0 and 1
	 * either lookup succeeds directly, while a code such as 5 ends in IllegalArgumentException.
	 */
	public static RGEventMissReasonEnum swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + RGEventMissReasonEnum.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private RGEventMissReasonEnum(String swigName) {
		this.swigName = swigName;
		// Draws the code from the shared counter and increments it.
		this.swigValue = swigNext++;
		// never runs; only keeps a reference to the hotpatch class
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	@SuppressWarnings("unused")
	private RGEventMissReasonEnum(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		// After an explicit code the counter is set to that code plus one.
		swigNext = swigValue+1;
	}

	@SuppressWarnings("unused")
	private RGEventMissReasonEnum(String swigName, RGEventMissReasonEnum swigEnum) {
		this.swigName = swigName;
		this.swigValue = swigEnum.swigValue;
		// Copies the given constant's code, so the two cannot be told apart by swigToEnum.
		swigNext = this.swigValue+1;
	}

	/**
	 * Filled after both constants are created, in the order swigToEnum's index check expects.
	 */
	private static RGEventMissReasonEnum[] swigValues = { RGEventReason_StrategyDiscard, RGEventReason_Others };
	private static int swigNext;
	private final int swigValue;
	private final String swigName;
}
