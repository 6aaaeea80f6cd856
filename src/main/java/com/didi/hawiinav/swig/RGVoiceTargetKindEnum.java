/*
 * Maps native voice target kinds to 22 named constants whose codes all come from JNI getters, so
 * none depends on the shared counter or on declaration order. Loading the class runs those 22
 * native calls, which need the native library to be linked already; otherwise the class fails to
 * initialize. swigToEnum turns a code from native back into a constant, and swigValue() passes it
 * the other way.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGVoiceTargetKindEnum {
  /**
   * Each constant calls the two-argument constructor, so its code is whatever native returns, with
   * no check here that codes are distinct or in range.
   */
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Intersection = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Intersection", swig_hawiinav_didiJNI.RGVoiceTargetKind_Intersection_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Camera = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Camera", swig_hawiinav_didiJNI.RGVoiceTargetKind_Camera_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_WarningSign = new RGVoiceTargetKindEnum("RGVoiceTargetKind_WarningSign", swig_hawiinav_didiJNI.RGVoiceTargetKind_WarningSign_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SA = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SA", swig_hawiinav_didiJNI.RGVoiceTargetKind_SA_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Tollgate = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Tollgate", swig_hawiinav_didiJNI.RGVoiceTargetKind_Tollgate_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Tunnel = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Tunnel", swig_hawiinav_didiJNI.RGVoiceTargetKind_Tunnel_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Traffic = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Traffic", swig_hawiinav_didiJNI.RGVoiceTargetKind_Traffic_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Heart = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Heart", swig_hawiinav_didiJNI.RGVoiceTargetKind_Heart_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Opening = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Opening", swig_hawiinav_didiJNI.RGVoiceTargetKind_Opening_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_PassLight = new RGVoiceTargetKindEnum("RGVoiceTargetKind_PassLight", swig_hawiinav_didiJNI.RGVoiceTargetKind_PassLight_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_FCross = new RGVoiceTargetKindEnum("RGVoiceTargetKind_FCross", swig_hawiinav_didiJNI.RGVoiceTargetKind_FCross_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Destination = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Destination", swig_hawiinav_didiJNI.RGVoiceTargetKind_Destination_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_TunnelMock = new RGVoiceTargetKindEnum("RGVoiceTargetKind_TunnelMock", swig_hawiinav_didiJNI.RGVoiceTargetKind_TunnelMock_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Lane = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Lane", swig_hawiinav_didiJNI.RGVoiceTargetKind_Lane_get());
  /**
   * Point_Min and Point_Max, like Section_Min and Section_Max below, are ordinary constants here;
   * if a code equals another constant's, swigToEnum returns whichever is listed first in
   * swigValues.
   */
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Point_Min = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Point_Min", swig_hawiinav_didiJNI.RGVoiceTargetKind_Point_Min_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Point_Max = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Point_Max", swig_hawiinav_didiJNI.RGVoiceTargetKind_Point_Max_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_CameraLimitSpeedSection = new RGVoiceTargetKindEnum("RGVoiceTargetKind_CameraLimitSpeedSection", swig_hawiinav_didiJNI.RGVoiceTargetKind_CameraLimitSpeedSection_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_LimitRoadSection = new RGVoiceTargetKindEnum("RGVoiceTargetKind_LimitRoadSection", swig_hawiinav_didiJNI.RGVoiceTargetKind_LimitRoadSection_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Section_Min = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Section_Min", swig_hawiinav_didiJNI.RGVoiceTargetKind_Section_Min_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Section_Max = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Section_Max", swig_hawiinav_didiJNI.RGVoiceTargetKind_Section_Max_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Alternative = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Alternative", swig_hawiinav_didiJNI.RGVoiceTargetKind_Alternative_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Other = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Other", swig_hawiinav_didiJNI.RGVoiceTargetKind_Other_get());

  /**
   * Returns the code read from native when the constant was made.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoiceTargetKindEnum swigToEnum(int swigValue) {
    // Index lookup works only for a code that equals its own position in swigValues, for example 3
    // for the fourth entry, RGVoiceTargetKind_SA, if native assigns 3 to it; other codes cost a
    // scan of all 22 entries.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Thrown when no constant carries the code; callers reading kinds from native code get this
    // instead of null.
    throw new IllegalArgumentException("No enum " + RGVoiceTargetKindEnum.class + " with value " + swigValue);
  }

  private RGVoiceTargetKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
    // Never runs; keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * Stores the native code and moves the shared counter to one past it.
   */
  private RGVoiceTargetKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives a constant the same code as an existing one and moves the counter past that code.
   */
  private RGVoiceTargetKindEnum(String swigName, RGVoiceTargetKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Order of lookup for swigToEnum: earlier entries win when codes repeat, and the fast path needs
   * an entry's index to equal its code.
   */
  private static RGVoiceTargetKindEnum[] swigValues = { RGVoiceTargetKind_Intersection, RGVoiceTargetKind_Camera, RGVoiceTargetKind_WarningSign, RGVoiceTargetKind_SA, RGVoiceTargetKind_Tollgate, RGVoiceTargetKind_Tunnel, RGVoiceTargetKind_Traffic, RGVoiceTargetKind_Heart, RGVoiceTargetKind_Opening, RGVoiceTargetKind_PassLight, RGVoiceTargetKind_FCross, RGVoiceTargetKind_Destination, RGVoiceTargetKind_TunnelMock, RGVoiceTargetKind_Lane, RGVoiceTargetKind_Point_Min, RGVoiceTargetKind_Point_Max, RGVoiceTargetKind_CameraLimitSpeedSection, RGVoiceTargetKind_LimitRoadSection, RGVoiceTargetKind_Section_Min, RGVoiceTargetKind_Section_Max, RGVoiceTargetKind_Alternative, RGVoiceTargetKind_Other };
  /**
   * Its initializer runs after all constants are built, resetting the counter to 0 once class
   * loading is done.
   */
  private static int swigNext = 0;
  /**
   * Fixed at construction; this is what crosses the JNI boundary.
   */
  private final int swigValue;
  /**
   * Returned by toString; it matches the Java field name of the constant.
   */
  private final String swigName;
}
