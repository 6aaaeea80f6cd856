/*
 * Maps the native tunnel-kind integers to three Java constants and converts them back with
 * swigToEnum. Each constant is created once, at class load, from a value read through the JNI
 * class. Static fields initialize in text order, so swigValues is filled after all three constants
 * exist.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGBITunnelKindEnum {
    /**
     * Next value for a constant created without an explicit one. Each constructor moves it one
     * past the value it just assigned.
     */
    private static int swigNext;
    public static final RGBITunnelKindEnum RGBITunnelUnknown = new RGBITunnelKindEnum("RGBITunnelUnknown",
            swig_hawiinav_didiJNI.RGBITunnelUnknown_get());
    public static final RGBITunnelKindEnum RGBITunnelEnter = new RGBITunnelKindEnum("RGBITunnelEnter",
            swig_hawiinav_didiJNI.RGBITunnelEnter_get());
    public static final RGBITunnelKindEnum RGBITunnelExit = new RGBITunnelKindEnum("RGBITunnelExit",
            swig_hawiinav_didiJNI.RGBITunnelExit_get());
    private static RGBITunnelKindEnum[] swigValues = {RGBITunnelUnknown, RGBITunnelEnter, RGBITunnelExit};
    private final String swigName;

    private final int swigValue;

    private RGBITunnelKindEnum(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private RGBITunnelKindEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private RGBITunnelKindEnum(String swigName, RGBITunnelKindEnum other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    /**
     * First tries the array slot whose index equals the value, then scans in array order and
     * returns the first match. For example, if the values were 0, 1 and 2, swigToEnum(2) returns
     * from the first check. A value of -1 skips that check, fails the scan and throws
     * IllegalArgumentException.
     */
    public static RGBITunnelKindEnum swigToEnum(int value) {
        if (value < swigValues.length && value >= 0 && swigValues[value].swigValue == value) {
            return swigValues[value];
        }
        for (int index = 0; index < swigValues.length; index++) {
            if (swigValues[index].swigValue == value) {
                return swigValues[index];
            }
        }
        throw new IllegalArgumentException("No enum " + RGBITunnelKindEnum.class + " with value " + value);
    }

    public final int swigValue() {
        return this.swigValue;
    }

    public String toString() {
        return this.swigName;
    }
}
