/*
 * Maps the native camera-kind integers to 22 Java constants and converts integers back to
 * constants with swigToEnum. Each constant is created once, at class load, from a value read
 * through the JNI class. Static fields initialize in text order, so swigValues is built only after
 * every constant exists and lists them in declaration order. toString gives the constant's name,
 * and swigValue gives the native integer that setters pass back to native code.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGCameraKindEnum {
    /**
     * Running counter used only by the one-argument constructor. The other two constructors reset
     * it to one past the value they store.
     */
    private static int swigNext;
    public static final RGCameraKindEnum RGCameraKind_Unknown = new RGCameraKindEnum("RGCameraKind_Unknown",
            swig_hawiinav_didiJNI.RGCameraKind_Unknown_get());
    public static final RGCameraKindEnum RGCameraKind_RedLight = new RGCameraKindEnum("RGCameraKind_RedLight",
            swig_hawiinav_didiJNI.RGCameraKind_RedLight_get());
    public static final RGCameraKindEnum RGCameraKind_ElectronicMonitoring = new RGCameraKindEnum(
            "RGCameraKind_ElectronicMonitoring", swig_hawiinav_didiJNI.RGCameraKind_ElectronicMonitoring_get());
    public static final RGCameraKindEnum RGCameraKind_FixedSpeedTraps = new RGCameraKindEnum(
            "RGCameraKind_FixedSpeedTraps", swig_hawiinav_didiJNI.RGCameraKind_FixedSpeedTraps_get());
    public static final RGCameraKindEnum RGCameraKind_MobileSpeedZone = new RGCameraKindEnum(
            "RGCameraKind_MobileSpeedZone", swig_hawiinav_didiJNI.RGCameraKind_MobileSpeedZone_get());
    public static final RGCameraKindEnum RGCameraKind_BusOnlyWay = new RGCameraKindEnum("RGCameraKind_BusOnlyWay",
            swig_hawiinav_didiJNI.RGCameraKind_BusOnlyWay_get());
    public static final RGCameraKindEnum RGCameraKind_OneWay = new RGCameraKindEnum("RGCameraKind_OneWay",
            swig_hawiinav_didiJNI.RGCameraKind_OneWay_get());
    public static final RGCameraKindEnum RGCameraKind_EmergencyWay = new RGCameraKindEnum("RGCameraKind_EmergencyWay",
            swig_hawiinav_didiJNI.RGCameraKind_EmergencyWay_get());
    public static final RGCameraKindEnum RGCameraKind_NoneMotorWay = new RGCameraKindEnum(
            "RGCameraKind_NoneMotorWay", swig_hawiinav_didiJNI.RGCameraKind_NoneMotorWay_get());
    public static final RGCameraKindEnum RGCameraKind_QujianEnter = new RGCameraKindEnum("RGCameraKind_QujianEnter",
            swig_hawiinav_didiJNI.RGCameraKind_QujianEnter_get());
    public static final RGCameraKindEnum RGCameraKind_QujianExit = new RGCameraKindEnum("RGCameraKind_QujianExit",
            swig_hawiinav_didiJNI.RGCameraKind_QujianExit_get());
    public static final RGCameraKindEnum RGCameraKind_LianxuEnter = new RGCameraKindEnum("RGCameraKind_LianxuEnter",
            swig_hawiinav_didiJNI.RGCameraKind_LianxuEnter_get());
    public static final RGCameraKindEnum RGCameraKind_LianxuExit = new RGCameraKindEnum("RGCameraKind_LianxuExit",
            swig_hawiinav_didiJNI.RGCameraKind_LianxuExit_get());
    public static final RGCameraKindEnum RGCameraKind_GoToBeijing = new RGCameraKindEnum("RGCameraKind_GoToBeijing",
            swig_hawiinav_didiJNI.RGCameraKind_GoToBeijing_get());
    public static final RGCameraKindEnum RGCameraKind_TailNumber = new RGCameraKindEnum("RGCameraKind_TailNumber",
            swig_hawiinav_didiJNI.RGCameraKind_TailNumber_get());
    public static final RGCameraKindEnum RGCameraKind_Other = new RGCameraKindEnum("RGCameraKind_Other",
            swig_hawiinav_didiJNI.RGCameraKind_Other_get());
    public static final RGCameraKindEnum RGCameraKind_HOV = new RGCameraKindEnum("RGCameraKind_HOV",
            swig_hawiinav_didiJNI.RGCameraKind_HOV_get());
    public static final RGCameraKindEnum RGCameraKind_LaLian = new RGCameraKindEnum("RGCameraKind_LaLian",
            swig_hawiinav_didiJNI.RGCameraKind_LaLian_get());
    public static final RGCameraKindEnum RGCameraKind_IllegalPark = new RGCameraKindEnum("RGCameraKind_IllegalPark",
            swig_hawiinav_didiJNI.RGCameraKind_IllegalPark_get());
    public static final RGCameraKindEnum RGCameraKind_NumberLimit = new RGCameraKindEnum("RGCameraKind_NumberLimit",
            swig_hawiinav_didiJNI.RGCameraKind_NumberLimit_get());
    /**
     * Min and Max are ordinary entries. If either shares its native value with another kind,
     * swigToEnum may return a constant whose name differs from the one originally set.
     */
    public static final RGCameraKindEnum RGCameraKind_Min = new RGCameraKindEnum("RGCameraKind_Min",
            swig_hawiinav_didiJNI.RGCameraKind_Min_get());
    public static final RGCameraKindEnum RGCameraKind_Max = new RGCameraKindEnum("RGCameraKind_Max",
            swig_hawiinav_didiJNI.RGCameraKind_Max_get());
    /**
     * The order matters: the quick path in swigToEnum succeeds only for a constant whose array
     * index equals its native value.
     */
    private static RGCameraKindEnum[] swigValues = {RGCameraKind_Unknown, RGCameraKind_RedLight,
            RGCameraKind_ElectronicMonitoring, RGCameraKind_FixedSpeedTraps, RGCameraKind_MobileSpeedZone,
            RGCameraKind_BusOnlyWay, RGCameraKind_OneWay, RGCameraKind_EmergencyWay, RGCameraKind_NoneMotorWay,
            RGCameraKind_QujianEnter, RGCameraKind_QujianExit, RGCameraKind_LianxuEnter, RGCameraKind_LianxuExit,
            RGCameraKind_GoToBeijing, RGCameraKind_TailNumber, RGCameraKind_Other, RGCameraKind_HOV, RGCameraKind_LaLian,
            RGCameraKind_IllegalPark, RGCameraKind_NumberLimit, RGCameraKind_Min, RGCameraKind_Max};
    private final String swigName;
    private final int swigValue;

    /**
     * Takes the current counter and increments it. For example, right after a constant with value
     * 5, this constructor would assign 6.
     */
    private RGCameraKindEnum(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private RGCameraKindEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Copies another constant's value, giving a second name for the same integer. The counter
     * moves one past that shared value.
     */
    private RGCameraKindEnum(String swigName, RGCameraKindEnum other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    /**
     * With duplicate values, the quick check returns the constant at the index equal to the value
     * if that constant matches. Otherwise the scan returns the earliest match in the array. For
     * example, if RGCameraKind_HOV at index 16 had value 16, swigToEnum(16) would return it at
     * once. A negative value or one of 22 or more goes straight to the scan. No match throws
     * IllegalArgumentException.
     */
    public static RGCameraKindEnum swigToEnum(int value) {
        if (value < swigValues.length && value >= 0 && swigValues[value].swigValue == value) {
            return swigValues[value];
        }
        for (int index = 0; index < swigValues.length; index++) {
            if (swigValues[index].swigValue == value) {
                return swigValues[index];
            }
        }
        throw new IllegalArgumentException("No enum " + RGCameraKindEnum.class + " with value " + value);
    }

    public final int swigValue() {
        return this.swigValue;
    }

    public String toString() {
        return this.swigName;
    }
}
