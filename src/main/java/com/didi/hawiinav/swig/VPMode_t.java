/*
 * Typed enum of two via-point pass modes whose integer values are read from native getters when
 * the class loads; swigToEnum maps a native int back to its constant.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class VPMode_t {
  private final String swigName;
  private final int swigValue;
  /**
   * Declared before the constants so that its initializer runs first; declared after them, it
   * would reset the counter that each constructor has just advanced.
   */
  private static int swigNext = 0;
  public static final VPMode_t AutoPassViaPointMode = new VPMode_t("AutoPassViaPointMode", swig_hawiinav_didiJNI.AutoPassViaPointMode_get());
  public static final VPMode_t ManualPassViaPointMode = new VPMode_t("ManualPassViaPointMode", swig_hawiinav_didiJNI.ManualPassViaPointMode_get());
  private static VPMode_t[] swigValues = {
    AutoPassViaPointMode,
    ManualPassViaPointMode
  };

  private VPMode_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  private VPMode_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = this.swigValue + 1;
  }

  private VPMode_t(String swigName, VPMode_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue + 1;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first and scans only if that fails. For example, values 0
   * and 1 hit directly, while values 5 and 9 fail the index check and are found by the loop. Any
   * unknown value throws.
   */
  public static VPMode_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VPMode_t.class + " with value " + swigValue);
  }

}
