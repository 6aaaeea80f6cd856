/*
 * Type-safe enum mapping the engine's segment-hint ints to constants: NONE is 0, MAIN_ROAD is 1
 * and SERVING_ROAD is 2, assigned by swigNext in declaration order.
 */
package com.didi.hawiinav.swig;

/**
 * SWIG enum of the hawiinav engine: which road a segment hint points the driver to.
 */
public final class RGHintKindEnum {
  public static final RGHintKindEnum RGSEG_HINT_NONE = new RGHintKindEnum("RGSEG_HINT_NONE");
  public static final RGHintKindEnum RGSEG_HINT_MAIN_ROAD = new RGHintKindEnum("RGSEG_HINT_MAIN_ROAD");
  public static final RGHintKindEnum RGSEG_HINT_SERVING_ROAD = new RGHintKindEnum("RGSEG_HINT_SERVING_ROAD");
  private static RGHintKindEnum[] swigValues = { RGSEG_HINT_NONE, RGSEG_HINT_MAIN_ROAD, RGSEG_HINT_SERVING_ROAD };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;

  public static RGHintKindEnum swigToEnum(int swigValue) {
    // This fast path applies when the value equals its position in swigValues, as it does for all
    // three constants here; for example, 1 returns RGSEG_HINT_MAIN_ROAD directly, while -1 skips
    // it, finds no match in the scan, and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGHintKindEnum.class + " with value " + swigValue);
  }

  private RGHintKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }
}
