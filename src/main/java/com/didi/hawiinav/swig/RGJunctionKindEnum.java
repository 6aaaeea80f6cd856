/*
 * Type-safe enum with two constants, RGJunctionKind_None as 0 and RGJunctionKind_Normal as 1,
 * converted to and from the engine's ints by swigValue and swigToEnum.
 */
package com.didi.hawiinav.swig;

/**
 * SWIG enum of the hawiinav engine: the kind of a junction view.
 */
public final class RGJunctionKindEnum {
  public static final RGJunctionKindEnum RGJunctionKind_None = new RGJunctionKindEnum("RGJunctionKind_None");
  public static final RGJunctionKindEnum RGJunctionKind_Normal = new RGJunctionKindEnum("RGJunctionKind_Normal");
  private static RGJunctionKindEnum[] swigValues = { RGJunctionKind_None, RGJunctionKind_Normal };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;

  public static RGJunctionKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached only when no constant has the value, for example 2 or -1; the message names the
    // class and the value.
    throw new IllegalArgumentException("No enum " + RGJunctionKindEnum.class + " with value " + swigValue);
  }

  private RGJunctionKindEnum(String swigName) {
    this.swigName = swigName;
    // Values come from declaration order; the later swigNext = 0 initializer does not change them,
    // because both constants are already built.
    this.swigValue = swigNext++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }
}
