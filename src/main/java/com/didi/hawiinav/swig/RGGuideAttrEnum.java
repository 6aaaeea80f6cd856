/*
 * Type-safe enum: each constant carries a name and an int value given in declaration order, and
 * swigToEnum maps an engine int back to its constant.
 */
package com.didi.hawiinav.swig;

/**
 * SWIG enum of the hawiinav engine: whether an intersection enters or leaves a highway.
 */
public final class RGGuideAttrEnum {
  public static final RGGuideAttrEnum RG_GUIDE_ATTR_NONE = new RGGuideAttrEnum("RG_GUIDE_ATTR_NONE");
  public static final RGGuideAttrEnum RG_GUIDE_ATTR_ENTRY = new RGGuideAttrEnum("RG_GUIDE_ATTR_ENTRY");
  public static final RGGuideAttrEnum RG_GUIDE_ATTR_EXIT = new RGGuideAttrEnum("RG_GUIDE_ATTR_EXIT");
  private static RGGuideAttrEnum[] swigValues = { RG_GUIDE_ATTR_NONE, RG_GUIDE_ATTR_ENTRY, RG_GUIDE_ATTR_EXIT };
  /**
   * Static fields initialize in textual order, so the three constants take 0, 1 and 2 from the
   * default 0 before this initializer resets the counter; the private constructor means no later
   * instance reads it.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;

  public static RGGuideAttrEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGGuideAttrEnum.class + " with value " + swigValue);
  }

  private RGGuideAttrEnum(String swigName) {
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
