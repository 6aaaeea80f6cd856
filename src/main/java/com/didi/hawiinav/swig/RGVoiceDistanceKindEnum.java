/*
 * Maps native distance kinds to named constants: Idle, Min and Max read their codes from the JNI
 * layer, and the five between Idle and Min count on from Idle's code. Because the counter is
 * shared during class initialization, the declaration order of the constants fixes their codes.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGVoiceDistanceKindEnum {
  public final static RGVoiceDistanceKindEnum RGVOP_Idle = new RGVoiceDistanceKindEnum("RGVOP_Idle", swig_hawiinav_didiJNI.RGVOP_Idle_get());
  public final static RGVoiceDistanceKindEnum RGVOP_A = new RGVoiceDistanceKindEnum("RGVOP_A");
  public final static RGVoiceDistanceKindEnum RGVOP_F = new RGVoiceDistanceKindEnum("RGVOP_F");
  public final static RGVoiceDistanceKindEnum RGVOP_M = new RGVoiceDistanceKindEnum("RGVOP_M");
  public final static RGVoiceDistanceKindEnum RGVOP_N = new RGVoiceDistanceKindEnum("RGVOP_N");
  /**
   * Example: if native Idle is 0, A to Action get 1 through 5 from the counter that Idle's
   * constructor set to 1.
   */
  public final static RGVoiceDistanceKindEnum RGVOP_Action = new RGVoiceDistanceKindEnum("RGVOP_Action");
  public final static RGVoiceDistanceKindEnum RGVOP_Min = new RGVoiceDistanceKindEnum("RGVOP_Min", swig_hawiinav_didiJNI.RGVOP_Min_get());
  public final static RGVoiceDistanceKindEnum RGVOP_Max = new RGVoiceDistanceKindEnum("RGVOP_Max", swig_hawiinav_didiJNI.RGVOP_Max_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoiceDistanceKindEnum swigToEnum(int swigValue) {
    // Direct lookup succeeds only where a code equals its position in swigValues; any other code
    // falls back to a scan that returns the first constant with that code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoiceDistanceKindEnum.class + " with value " + swigValue);
  }

  private RGVoiceDistanceKindEnum(String swigName) {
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
   * Sets the code from native and moves the counter past it so later one-argument constants follow
   * on.
   */
  private RGVoiceDistanceKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVoiceDistanceKindEnum(String swigName, RGVoiceDistanceKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGVoiceDistanceKindEnum[] swigValues = { RGVOP_Idle, RGVOP_A, RGVOP_F, RGVOP_M, RGVOP_N, RGVOP_Action, RGVOP_Min, RGVOP_Max };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
