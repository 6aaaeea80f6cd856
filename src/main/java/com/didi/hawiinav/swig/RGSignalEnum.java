/*
 * Enum-like class with three constants whose ints come from declaration order through the shared
 * swigNext counter. RGSignal_Real is 0, RGSignal_Simulate is 1 and RGSignal_Timer is 2. swigValue
 * gives the int passed to native code, and swigToEnum maps an int back to its constant.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGSignalEnum {
    public static final RGSignalEnum RGSignal_Real = new RGSignalEnum("RGSignal_Real");
    public static final RGSignalEnum RGSignal_Simulate = new RGSignalEnum("RGSignal_Simulate");
    public static final RGSignalEnum RGSignal_Timer = new RGSignalEnum("RGSignal_Timer");
    /**
     * The order must match the values for swigToEnum's index shortcut to hit; for value 2 it
     * returns swigValues[2] directly.
     */
    private static RGSignalEnum[] swigValues = new RGSignalEnum[]{RGSignal_Real, RGSignal_Simulate, RGSignal_Timer};
    /**
     * The field has no initializer, so the constants above run first and start from the default 0.
     */
    private static int swigNext;
    private final String swigName;
    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    public static RGSignalEnum swigToEnum(int i) {
        // Fast path when the value equals its position; otherwise a linear scan. An int that
        // matches no constant, such as 3, throws IllegalArgumentException.
        if (i < swigValues.length && i >= 0 && swigValues[i].swigValue == i) {
            return swigValues[i];
        }
        for (int i2 = 0; i2 < swigValues.length; i2++) {
            if (swigValues[i2].swigValue == i) {
                return swigValues[i2];
            }
        }
        throw new IllegalArgumentException("No enum " + RGSignalEnum.class + " with value " + i);
    }

    private RGSignalEnum(String swigName) {
        this.swigName = swigName;
        // Takes the current counter value, then advances the counter for the next constant.
        int i = swigNext;
        swigNext = i + 1;
        this.swigValue = i;
        // Never runs; only keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * An explicit value moves the counter, so a later one-argument constant continues from value
     * plus one.
     */
    private RGSignalEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private RGSignalEnum(String swigName, RGSignalEnum rGSignalEnum) {
        this.swigName = swigName;
        this.swigValue = rGSignalEnum.swigValue;
        swigNext = this.swigValue + 1;
    }
}
