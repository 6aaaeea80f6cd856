/*
 * Maps native kind codes to a fixed set of Java constants, reading each constant's integer from a
 * native getter so Java and native values match. Each constant is built through the (name, value)
 * constructor, which also moves the shared counter swigNext past that value. The swigValues array
 * is built after all constants, in textual order, and swigToEnum searches it to turn a native
 * integer back into a constant. swigValue gives the code and toString the name.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGDIKindEnum {
  /**
   * Each initializer calls into native code, so loading this class needs those getters to work; an
   * exception here fails class initialization and every later use of the class.
   */
  public final static RGDIKindEnum RGDIKind_Intersection = new RGDIKindEnum("RGDIKind_Intersection", swig_hawiinav_didiJNI.RGDIKind_Intersection_get());
  public final static RGDIKindEnum RGDIKind_EnlargeMap = new RGDIKindEnum("RGDIKind_EnlargeMap", swig_hawiinav_didiJNI.RGDIKind_EnlargeMap_get());
  public final static RGDIKindEnum RGDIKind_Tollgate = new RGDIKindEnum("RGDIKind_Tollgate", swig_hawiinav_didiJNI.RGDIKind_Tollgate_get());
  public final static RGDIKindEnum RGDIKind_Lane = new RGDIKindEnum("RGDIKind_Lane", swig_hawiinav_didiJNI.RGDIKind_Lane_get());
  public final static RGDIKindEnum RGDIKind_Tunnel = new RGDIKindEnum("RGDIKind_Tunnel", swig_hawiinav_didiJNI.RGDIKind_Tunnel_get());
  public final static RGDIKindEnum RGDIKind_Sa = new RGDIKindEnum("RGDIKind_Sa", swig_hawiinav_didiJNI.RGDIKind_Sa_get());
  public final static RGDIKindEnum RGDIKind_Junction = new RGDIKindEnum("RGDIKind_Junction", swig_hawiinav_didiJNI.RGDIKind_Junction_get());
  public final static RGDIKindEnum RGDIKind_WarningSign = new RGDIKindEnum("RGDIKind_WarningSign", swig_hawiinav_didiJNI.RGDIKind_WarningSign_get());
  public final static RGDIKindEnum RGDIKind_Camera = new RGDIKindEnum("RGDIKind_Camera", swig_hawiinav_didiJNI.RGDIKind_Camera_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_Camera = new RGDIKindEnum("RGDIKind_LimitSpeedSection_Camera", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_Camera_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_CameraContinues = new RGDIKindEnum("RGDIKind_LimitSpeedSection_CameraContinues", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_CameraContinues_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_Road = new RGDIKindEnum("RGDIKind_LimitSpeedSection_Road", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_Road_get());
  public final static RGDIKindEnum RGDIKind_TrafficPoint = new RGDIKindEnum("RGDIKind_TrafficPoint", swig_hawiinav_didiJNI.RGDIKind_TrafficPoint_get());
  public final static RGDIKindEnum RGDIKind_Destination = new RGDIKindEnum("RGDIKind_Destination", swig_hawiinav_didiJNI.RGDIKind_Destination_get());
  public final static RGDIKindEnum RGDIKind_Marker = new RGDIKindEnum("RGDIKind_Marker", swig_hawiinav_didiJNI.RGDIKind_Marker_get());
  public final static RGDIKindEnum RGDIKind_Hint = new RGDIKindEnum("RGDIKind_Hint", swig_hawiinav_didiJNI.RGDIKind_Hint_get());
  public final static RGDIKindEnum RGDIKind_Null = new RGDIKindEnum("RGDIKind_Null", swig_hawiinav_didiJNI.RGDIKind_Null_get());

  /**
   * The native code read at class initialization; pass this value to native calls.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path applies when a code equals its array position: if the codes ran 0 to 16 in
   * declaration order, 3 would return swigValues[3] at once. Otherwise it scans all 17 entries and
   * returns the first match, so duplicate codes resolve to the earlier constant. An unknown or
   * negative code throws IllegalArgumentException.
   */
  public static RGDIKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGDIKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes its code from swigNext and advances it, so a constant built this way gets the code after
   * the previous one.
   */
  private RGDIKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  private RGDIKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's code, so both map to one native value and swigToEnum returns
   * whichever comes first in swigValues.
   */
  private RGDIKindEnum(String swigName, RGDIKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGDIKindEnum[] swigValues = { RGDIKind_Intersection, RGDIKind_EnlargeMap, RGDIKind_Tollgate, RGDIKind_Lane, RGDIKind_Tunnel, RGDIKind_Sa, RGDIKind_Junction, RGDIKind_WarningSign, RGDIKind_Camera, RGDIKind_LimitSpeedSection_Camera, RGDIKind_LimitSpeedSection_CameraContinues, RGDIKind_LimitSpeedSection_Road, RGDIKind_TrafficPoint, RGDIKind_Destination, RGDIKind_Marker, RGDIKind_Hint, RGDIKind_Null };
  /**
   * Has no initializer, so static initialization never resets it and it keeps the value left by
   * the constructors above.
   */
  private static int swigNext;
  private final int swigValue;
  private final String swigName;
}
