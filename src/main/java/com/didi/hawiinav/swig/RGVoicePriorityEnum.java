/*
 * Maps native voice priorities to three constants: Low takes its code from the JNI layer, and Mid
 * and High take the next two codes, so the priorities are consecutive in declaration order.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGVoicePriorityEnum {
  public final static RGVoicePriorityEnum RGVoicePriority_Low = new RGVoicePriorityEnum("RGVoicePriority_Low", swig_hawiinav_didiJNI.RGVoicePriority_Low_get());
  /**
   * Example: with native Low at 0, the counter is 1, so Mid gets 1 and High gets 2, and swigToEnum
   * finds each by index.
   */
  public final static RGVoicePriorityEnum RGVoicePriority_Mid = new RGVoicePriorityEnum("RGVoicePriority_Mid");
  public final static RGVoicePriorityEnum RGVoicePriority_High = new RGVoicePriorityEnum("RGVoicePriority_High");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoicePriorityEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached when no constant has the code, such as any code outside Low to Low plus 2.
    throw new IllegalArgumentException("No enum " + RGVoicePriorityEnum.class + " with value " + swigValue);
  }

  private RGVoicePriorityEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
    // Never runs; keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  private RGVoicePriorityEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVoicePriorityEnum(String swigName, RGVoicePriorityEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Order must match declaration so that, when Low is 0, each code equals its index.
   */
  private static RGVoicePriorityEnum[] swigValues = { RGVoicePriority_Low, RGVoicePriority_Mid, RGVoicePriority_High };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
