/*
 * Typesafe enumeration class mapping five constants to native int codes. The first four are
 * numbered 0 to 3 from the shared counter swigNext, while RGBIKind_Outway takes its code from
 * native code during class initialization. swigToEnum converts a code back to a constant, and
 * swigValue and toString expose the code and the name.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGBIKindEnum {
    public static final RGBIKindEnum RGBIKind_Arrive = new RGBIKindEnum("RGBIKind_Arrive");
    public static final RGBIKindEnum RGBIKind_Hint = new RGBIKindEnum("RGBIKind_Hint");
    public static final RGBIKindEnum RGBIKind_DownloadEnlargeMap = new RGBIKindEnum("RGBIKind_DownloadEnlargeMap");
    public static final RGBIKindEnum RGBIKind_Tunnel = new RGBIKindEnum("RGBIKind_Tunnel");
    public static final RGBIKindEnum RGBIKind_Outway = new RGBIKindEnum("RGBIKind_Outway", swig_hawiinav_didiJNI.RGBIKind_Outway_get());
    private static RGBIKindEnum[] swigValues = new RGBIKindEnum[]{RGBIKind_Arrive, RGBIKind_Hint, RGBIKind_DownloadEnlargeMap, RGBIKind_Tunnel, RGBIKind_Outway};
    /**
     * Has no initializer, so it starts at 0 and is not reset after the constants above have
     * advanced it. The constructors keep it one past the last assigned code.
     */
    private static int swigNext;
    private final int swigValue;
    private final String swigName;

    /**
     * Tries the code as an array index first, which works whenever a constant's code equals its
     * position; for example, 2 returns swigValues[2], RGBIKind_DownloadEnlargeMap. Negative,
     * too-large or mismatched codes fall through to a scan of every constant, which also covers an
     * Outway code other than 4. If nothing matches, it throws IllegalArgumentException.
     */
    public static RGBIKindEnum swigToEnum(int swigValue) {
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            int i = 0;

            while (i < swigValues.length) {
                if (swigValues[i].swigValue == swigValue) {
                    return swigValues[i];
                }

                ++i;
            }

            throw new IllegalArgumentException("No enum " + RGBIKindEnum.class + " with value " + swigValue);
        }
    }

    private RGBIKindEnum(String swigName) {
        this.swigName = swigName;
        // Post-increment in declaration order gives Arrive 0, Hint 1, DownloadEnlargeMap 2 and
        // Tunnel 3.
        this.swigValue = swigNext++;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Moves swigNext to one past the given code, so any constant declared after this one would
     * continue numbering from there.
     */
    private RGBIKindEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private RGBIKindEnum(String swigName, RGBIKindEnum swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue + 1;
    }

    public final int swigValue() {
        return this.swigValue;
    }

    public String toString() {
        return this.swigName;
    }
}
