/*
 * Wraps a native prefix kind as three constants, each pairing a name with an int code; swigValue()
 * gives the code for native calls, swigToEnum turns a code back into its constant, and toString
 * gives the name.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGVIPrefixKindEnum {
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Null = new RGVIPrefixKindEnum("RGVIPrefixKind_Null");
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Ding = new RGVIPrefixKindEnum("RGVIPrefixKind_Ding");
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Passed = new RGVIPrefixKindEnum("RGVIPrefixKind_Passed");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVIPrefixKindEnum swigToEnum(int swigValue) {
    // Fast path: a code equal to its array position, such as 2 for RGVIPrefixKind_Passed, is found
    // by index; any other code is scanned for, and one matching no constant throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVIPrefixKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the next code from the shared counter and advances it.
   */
  private RGVIPrefixKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
    // Never runs; keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  private RGVIPrefixKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVIPrefixKindEnum(String swigName, RGVIPrefixKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGVIPrefixKindEnum[] swigValues = { RGVIPrefixKind_Null, RGVIPrefixKind_Ding, RGVIPrefixKind_Passed };
  /**
   * This initializer runs after the constants above were numbered from the counter's default 0
   * (giving 0, 1 and 2), and then sets it back to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
