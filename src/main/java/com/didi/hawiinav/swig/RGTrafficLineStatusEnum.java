/*
 * Enum-like class for five traffic line states. Their int values are read from native code while
 * the class initializes, so loading it calls into swig_hawiinav_didiJNI. swigValue sends a state
 * to native code, and swigToEnum turns a native int back into its constant.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGTrafficLineStatusEnum {
    public static final RGTrafficLineStatusEnum TLS_Unknow = new RGTrafficLineStatusEnum("TLS_Unknow", swig_hawiinav_didiJNI.TLS_Unknow_get());
    public static final RGTrafficLineStatusEnum TLS_Fast = new RGTrafficLineStatusEnum("TLS_Fast", swig_hawiinav_didiJNI.TLS_Fast_get());
    public static final RGTrafficLineStatusEnum TLS_Slow = new RGTrafficLineStatusEnum("TLS_Slow", swig_hawiinav_didiJNI.TLS_Slow_get());
    public static final RGTrafficLineStatusEnum TLS_Jam = new RGTrafficLineStatusEnum("TLS_Jam", swig_hawiinav_didiJNI.TLS_Jam_get());
    public static final RGTrafficLineStatusEnum TLS_Jamer = new RGTrafficLineStatusEnum("TLS_Jamer", swig_hawiinav_didiJNI.TLS_Jamer_get());
    /**
     * swigToEnum scans this array whenever a value does not sit at its own index.
     */
    private static RGTrafficLineStatusEnum[] swigValues = new RGTrafficLineStatusEnum[]{TLS_Unknow, TLS_Fast, TLS_Slow, TLS_Jam, TLS_Jamer};
    private static int swigNext;
    private final String swigName;
    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    public static RGTrafficLineStatusEnum swigToEnum(int i) {
        // Example: if TLS_Slow's native value is 2, index 2 matches and is returned at once. If it
        // were 7, the loop finds it by scanning. A value held by no constant throws
        // IllegalArgumentException, and when two constants share a value the scan returns the
        // earlier one.
        if (i >= swigValues.length || i < 0 || swigValues[i].swigValue != i) {
            for (int i2 = 0; i2 < swigValues.length; i2++) {
                if (swigValues[i2].swigValue == i) {
                    return swigValues[i2];
                }
            }
            throw new IllegalArgumentException("No enum " + RGTrafficLineStatusEnum.class + " with value " + i);
        }
        return swigValues[i];
    }

    private RGTrafficLineStatusEnum(String swigName) {
        this.swigName = swigName;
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
     * Every constant here uses this constructor. It also moves swigNext to value plus one for any
     * later one-argument constant.
     */
    private RGTrafficLineStatusEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private RGTrafficLineStatusEnum(String swigName, RGTrafficLineStatusEnum rGTrafficLineStatusEnum) {
        this.swigName = swigName;
        this.swigValue = rGTrafficLineStatusEnum.swigValue;
        swigNext = this.swigValue + 1;
    }
}
