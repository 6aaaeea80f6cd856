/*
 * Represents each warning-sign kind reported by the native guidance layer as one Java object. Each
 * object pairs its field name with an int read from swig_hawiinav_didiJNI while the class
 * initializes, in declaration order. After all constants exist, swigValues collects them in that
 * same order so swigToEnum can turn an int back into a constant. swigValue() goes the other way,
 * and toString() gives the name. The class is final and its constructors are private, so these
 * constants are the only instances and == can compare them.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGWarningSignKindEnum {
  /**
   * Static fields initialize top to bottom, so each constant's getter runs, and its two-argument
   * constructor updates swigNext, before the next line starts. The ints are therefore known only
   * at run time, never as compile-time constants.
   */
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftStrongCurve = new RGWarningSignKindEnum("RGWarningSignKind_LeftStrongCurve", swig_hawiinav_didiJNI.RGWarningSignKind_LeftStrongCurve_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightStrongCurve = new RGWarningSignKindEnum("RGWarningSignKind_RightStrongCurve", swig_hawiinav_didiJNI.RGWarningSignKind_RightStrongCurve_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ReverseCurveLeft = new RGWarningSignKindEnum("RGWarningSignKind_ReverseCurveLeft", swig_hawiinav_didiJNI.RGWarningSignKind_ReverseCurveLeft_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ContinuousCurve = new RGWarningSignKindEnum("RGWarningSignKind_ContinuousCurve", swig_hawiinav_didiJNI.RGWarningSignKind_ContinuousCurve_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_UpperSlope = new RGWarningSignKindEnum("RGWarningSignKind_UpperSlope", swig_hawiinav_didiJNI.RGWarningSignKind_UpperSlope_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LowerSlope = new RGWarningSignKindEnum("RGWarningSignKind_LowerSlope", swig_hawiinav_didiJNI.RGWarningSignKind_LowerSlope_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_BilateralNarrow = new RGWarningSignKindEnum("RGWarningSignKind_BilateralNarrow", swig_hawiinav_didiJNI.RGWarningSignKind_BilateralNarrow_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightNarrow = new RGWarningSignKindEnum("RGWarningSignKind_RightNarrow", swig_hawiinav_didiJNI.RGWarningSignKind_RightNarrow_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftNarrow = new RGWarningSignKindEnum("RGWarningSignKind_LeftNarrow", swig_hawiinav_didiJNI.RGWarningSignKind_LeftNarrow_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_NarrowBridge = new RGWarningSignKindEnum("RGWarningSignKind_NarrowBridge", swig_hawiinav_didiJNI.RGWarningSignKind_NarrowBridge_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TwoWayTraffic = new RGWarningSignKindEnum("RGWarningSignKind_TwoWayTraffic", swig_hawiinav_didiJNI.RGWarningSignKind_TwoWayTraffic_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionChildren = new RGWarningSignKindEnum("RGWarningSignKind_AttentionChildren", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionChildren_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionLivestock = new RGWarningSignKindEnum("RGWarningSignKind_AttentionLivestock", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionLivestock_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionLeftFallingRocks = new RGWarningSignKindEnum("RGWarningSignKind_AttentionLeftFallingRocks", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionLeftFallingRocks_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionRightFallingRocks = new RGWarningSignKindEnum("RGWarningSignKind_AttentionRightFallingRocks", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionRightFallingRocks_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionWind = new RGWarningSignKindEnum("RGWarningSignKind_AttentionWind", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionWind_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_EasySlip = new RGWarningSignKindEnum("RGWarningSignKind_EasySlip", swig_hawiinav_didiJNI.RGWarningSignKind_EasySlip_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftNearMountainRoad = new RGWarningSignKindEnum("RGWarningSignKind_LeftNearMountainRoad", swig_hawiinav_didiJNI.RGWarningSignKind_LeftNearMountainRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightNearMountainRoad = new RGWarningSignKindEnum("RGWarningSignKind_RightNearMountainRoad", swig_hawiinav_didiJNI.RGWarningSignKind_RightNearMountainRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftEmbankmentRoad = new RGWarningSignKindEnum("RGWarningSignKind_LeftEmbankmentRoad", swig_hawiinav_didiJNI.RGWarningSignKind_LeftEmbankmentRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightEmbankmentRoad = new RGWarningSignKindEnum("RGWarningSignKind_RightEmbankmentRoad", swig_hawiinav_didiJNI.RGWarningSignKind_RightEmbankmentRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_Village = new RGWarningSignKindEnum("RGWarningSignKind_Village", swig_hawiinav_didiJNI.RGWarningSignKind_Village_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_HumpBridge = new RGWarningSignKindEnum("RGWarningSignKind_HumpBridge", swig_hawiinav_didiJNI.RGWarningSignKind_HumpBridge_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_UnevenPavement = new RGWarningSignKindEnum("RGWarningSignKind_UnevenPavement", swig_hawiinav_didiJNI.RGWarningSignKind_UnevenPavement_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_WaterCrossingSurface = new RGWarningSignKindEnum("RGWarningSignKind_WaterCrossingSurface", swig_hawiinav_didiJNI.RGWarningSignKind_WaterCrossingSurface_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_SomeoneGuardRailwayCrossing = new RGWarningSignKindEnum("RGWarningSignKind_SomeoneGuardRailwayCrossing", swig_hawiinav_didiJNI.RGWarningSignKind_SomeoneGuardRailwayCrossing_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_NooneGuardRailwayCrossing = new RGWarningSignKindEnum("RGWarningSignKind_NooneGuardRailwayCrossing", swig_hawiinav_didiJNI.RGWarningSignKind_NooneGuardRailwayCrossing_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AccidentProneSections = new RGWarningSignKindEnum("RGWarningSignKind_AccidentProneSections", swig_hawiinav_didiJNI.RGWarningSignKind_AccidentProneSections_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_BothSideBypassSround = new RGWarningSignKindEnum("RGWarningSignKind_BothSideBypassSround", swig_hawiinav_didiJNI.RGWarningSignKind_BothSideBypassSround_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftSideBypassSround = new RGWarningSignKindEnum("RGWarningSignKind_LeftSideBypassSround", swig_hawiinav_didiJNI.RGWarningSignKind_LeftSideBypassSround_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightSideBypassSround = new RGWarningSignKindEnum("RGWarningSignKind_RightSideBypassSround", swig_hawiinav_didiJNI.RGWarningSignKind_RightSideBypassSround_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionDanger = new RGWarningSignKindEnum("RGWarningSignKind_AttentionDanger", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionDanger_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_PassingProhibited = new RGWarningSignKindEnum("RGWarningSignKind_PassingProhibited", swig_hawiinav_didiJNI.RGWarningSignKind_PassingProhibited_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RelieveNoOvertaking = new RGWarningSignKindEnum("RGWarningSignKind_RelieveNoOvertaking", swig_hawiinav_didiJNI.RGWarningSignKind_RelieveNoOvertaking_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_Honk = new RGWarningSignKindEnum("RGWarningSignKind_Honk", swig_hawiinav_didiJNI.RGWarningSignKind_Honk_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ContinuousDownhill = new RGWarningSignKindEnum("RGWarningSignKind_ContinuousDownhill", swig_hawiinav_didiJNI.RGWarningSignKind_ContinuousDownhill_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_VerbalWarning = new RGWarningSignKindEnum("RGWarningSignKind_VerbalWarning", swig_hawiinav_didiJNI.RGWarningSignKind_VerbalWarning_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftJunction = new RGWarningSignKindEnum("RGWarningSignKind_LeftJunction", swig_hawiinav_didiJNI.RGWarningSignKind_LeftJunction_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightJunction = new RGWarningSignKindEnum("RGWarningSignKind_RightJunction", swig_hawiinav_didiJNI.RGWarningSignKind_RightJunction_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_StopAtIntersection = new RGWarningSignKindEnum("RGWarningSignKind_StopAtIntersection", swig_hawiinav_didiJNI.RGWarningSignKind_StopAtIntersection_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_StopYieldTheCar = new RGWarningSignKindEnum("RGWarningSignKind_StopYieldTheCar", swig_hawiinav_didiJNI.RGWarningSignKind_StopYieldTheCar_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_SlowYield = new RGWarningSignKindEnum("RGWarningSignKind_SlowYield", swig_hawiinav_didiJNI.RGWarningSignKind_SlowYield_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TunnelLights = new RGWarningSignKindEnum("RGWarningSignKind_TunnelLights", swig_hawiinav_didiJNI.RGWarningSignKind_TunnelLights_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TidalLane = new RGWarningSignKindEnum("RGWarningSignKind_TidalLane", swig_hawiinav_didiJNI.RGWarningSignKind_TidalLane_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RoadSurfaceConvex = new RGWarningSignKindEnum("RGWarningSignKind_RoadSurfaceConvex", swig_hawiinav_didiJNI.RGWarningSignKind_RoadSurfaceConvex_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RoadSurfaceLowlying = new RGWarningSignKindEnum("RGWarningSignKind_RoadSurfaceLowlying", swig_hawiinav_didiJNI.RGWarningSignKind_RoadSurfaceLowlying_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ReverseCurveRight = new RGWarningSignKindEnum("RGWarningSignKind_ReverseCurveRight", swig_hawiinav_didiJNI.RGWarningSignKind_ReverseCurveRight_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TrafficAccidentBlackSpots = new RGWarningSignKindEnum("RGWarningSignKind_TrafficAccidentBlackSpots", swig_hawiinav_didiJNI.RGWarningSignKind_TrafficAccidentBlackSpots_get());
  /**
   * Min and Max are stored like any other kind: they sit in swigValues with whatever ints the
   * getters return. If either shares an int with another constant, swigToEnum returns the entry at
   * that index when the fast path matches, and otherwise the earliest match in the array.
   */
  public final static RGWarningSignKindEnum RGWarningSignKind_Min = new RGWarningSignKindEnum("RGWarningSignKind_Min", swig_hawiinav_didiJNI.RGWarningSignKind_Min_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_Max = new RGWarningSignKindEnum("RGWarningSignKind_Max", swig_hawiinav_didiJNI.RGWarningSignKind_Max_get());

  /**
   * Returns the stored int unchanged. For any int held by exactly one constant, this is the
   * inverse of swigToEnum.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the name passed to the constructor, which for each constant here is the same text as
   * its field name. A log line therefore shows RGWarningSignKind_Honk rather than a number.
   */
  public String toString() {
    return swigName;
  }

  /**
   * The fast path assumes ints equal array positions. For an input of 3 it checks 3 < length and 3
   * >= 0, then accepts swigValues[3] only if that entry's int is also 3. Because the bounds checks
   * come first and && short-circuits, negative or too-large inputs never index the array.
   */
  public static RGWarningSignKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Runs when the ints are not contiguous from 0 or the indexed entry did not match; it scans
    // every entry and returns the first with an equal int.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // With no match, for example -1 when no constant holds -1, the method throws with the class
    // and value in the message instead of returning null, so callers must expect the exception.
    throw new IllegalArgumentException("No enum " + RGWarningSignKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the int after the last one assigned, then advances swigNext. A run of constants built
   * this way would count up from the previous constant's value.
   */
  private RGWarningSignKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * Every constant above is built here. It stores the getter's int and sets swigNext to one past
   * it; for example, a getter result of 12 leaves swigNext at 13.
   */
  private RGWarningSignKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Builds an alias that shares another constant's int but keeps its own name, and moves swigNext
   * to one past that int. Since the scan in swigToEnum returns the first match, an alias listed
   * after its target could resolve to the target instead.
   */
  private RGWarningSignKindEnum(String swigName, RGWarningSignKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay declared after all constants: static initializers run in text order, so an earlier
   * placement would fill the array with nulls. The order of this array is the order swigToEnum
   * relies on, both for the index fast path and for which duplicate wins.
   */
  private static RGWarningSignKindEnum[] swigValues = { RGWarningSignKind_LeftStrongCurve, RGWarningSignKind_RightStrongCurve, RGWarningSignKind_ReverseCurveLeft, RGWarningSignKind_ContinuousCurve, RGWarningSignKind_UpperSlope, RGWarningSignKind_LowerSlope, RGWarningSignKind_BilateralNarrow, RGWarningSignKind_RightNarrow, RGWarningSignKind_LeftNarrow, RGWarningSignKind_NarrowBridge, RGWarningSignKind_TwoWayTraffic, RGWarningSignKind_AttentionChildren, RGWarningSignKind_AttentionLivestock, RGWarningSignKind_AttentionLeftFallingRocks, RGWarningSignKind_AttentionRightFallingRocks, RGWarningSignKind_AttentionWind, RGWarningSignKind_EasySlip, RGWarningSignKind_LeftNearMountainRoad, RGWarningSignKind_RightNearMountainRoad, RGWarningSignKind_LeftEmbankmentRoad, RGWarningSignKind_RightEmbankmentRoad, RGWarningSignKind_Village, RGWarningSignKind_HumpBridge, RGWarningSignKind_UnevenPavement, RGWarningSignKind_WaterCrossingSurface, RGWarningSignKind_SomeoneGuardRailwayCrossing, RGWarningSignKind_NooneGuardRailwayCrossing, RGWarningSignKind_AccidentProneSections, RGWarningSignKind_BothSideBypassSround, RGWarningSignKind_LeftSideBypassSround, RGWarningSignKind_RightSideBypassSround, RGWarningSignKind_AttentionDanger, RGWarningSignKind_PassingProhibited, RGWarningSignKind_RelieveNoOvertaking, RGWarningSignKind_Honk, RGWarningSignKind_ContinuousDownhill, RGWarningSignKind_VerbalWarning, RGWarningSignKind_LeftJunction, RGWarningSignKind_RightJunction, RGWarningSignKind_StopAtIntersection, RGWarningSignKind_StopYieldTheCar, RGWarningSignKind_SlowYield, RGWarningSignKind_TunnelLights, RGWarningSignKind_TidalLane, RGWarningSignKind_RoadSurfaceConvex, RGWarningSignKind_RoadSurfaceLowlying, RGWarningSignKind_ReverseCurveRight, RGWarningSignKind_TrafficAccidentBlackSpots, RGWarningSignKind_Min, RGWarningSignKind_Max };
  /**
   * Has no initializer, so it starts at the default 0 and is not reset after the constants run. It
   * ends as one past the int of the last constant built, which is Max.
   */
  private static int swigNext;
  private final String swigName;
  /**
   * Set once per constant. swigToEnum reads it directly to compare against the requested int.
   */
  private final int swigValue;
}
