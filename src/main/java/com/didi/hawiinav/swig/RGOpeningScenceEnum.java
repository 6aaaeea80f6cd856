/*
 * Type-safe constant class for three opening-scene modes whose ints are read from native getters
 * on swig_hawiinav_didiJNI when the class initializes, so the Java side hardcodes none of them.
 * Each constant pairs that int with its name for toString. swigToEnum maps an int coming from
 * native code back to the matching constant, or throws IllegalArgumentException.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGOpeningScenceEnum {
   public static final RGOpeningScenceEnum NormalMode;
   public static final RGOpeningScenceEnum DynamicChangeRoadMode;
   public static final RGOpeningScenceEnum MainSideRoadChangeMode;
   private static RGOpeningScenceEnum[] swigValues;
   private static int swigNext;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   public static RGOpeningScenceEnum swigToEnum(int swigValue) {
      // The direct index works only when a constant's value equals its array position; otherwise
      // the scan decides. If MainSideRoadChangeMode were 5, for example, swigToEnum(5) would fail
      // the bounds check, since 5 is not below 3, and the scan would return it from index 2.
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         for(int i = 0; i < swigValues.length; ++i) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }
         }

         throw new IllegalArgumentException("No enum " + RGOpeningScenceEnum.class + " with value " + swigValue);
      }
   }

   private RGOpeningScenceEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   private RGOpeningScenceEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // Keeps the counter one past the latest explicit value, so that a constant auto-numbered
      // after it would not collide.
      swigNext = swigValue + 1;
   }

   private RGOpeningScenceEnum(String swigName, RGOpeningScenceEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }

   static {
      // The first use of this class runs these native getters, so swig_hawiinav_didiJNI's native
      // methods must be reachable at that point.
      NormalMode = new RGOpeningScenceEnum("NormalMode", swig_hawiinav_didiJNI.NormalMode_get());
      DynamicChangeRoadMode = new RGOpeningScenceEnum("DynamicChangeRoadMode", swig_hawiinav_didiJNI.DynamicChangeRoadMode_get());
      MainSideRoadChangeMode = new RGOpeningScenceEnum("MainSideRoadChangeMode", swig_hawiinav_didiJNI.MainSideRoadChangeMode_get());
      swigValues = new RGOpeningScenceEnum[]{NormalMode, DynamicChangeRoadMode, MainSideRoadChangeMode};
   }
}
