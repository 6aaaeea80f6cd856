/*
 * Type-safe constant class for three navigation types, each pairing a name for toString with an
 * int for native calls. The single-argument constructor numbers the values in declaration order,
 * and swigToEnum maps an int back to its constant or throws for an unknown int.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGNavigationTypeEnum {
   public static final RGNavigationTypeEnum RGNavigationType_Normal;
   public static final RGNavigationTypeEnum RGNavigationType_PRE_InertialNv;
   public static final RGNavigationTypeEnum RGNavigationType_InertialNv;
   /**
    * Kept in declaration order, because swigToEnum's fast path relies on each position equalling
    * its value.
    */
   private static RGNavigationTypeEnum[] swigValues;
   /**
    * Next value to hand out automatically; it starts at 0 because it is a static int with no
    * initializer.
    */
   private static int swigNext;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   public static RGNavigationTypeEnum swigToEnum(int swigValue) {
      // Takes the fast path when the value equals its array position and otherwise scans linearly.
      // Normal is 0, so swigToEnum(0) returns swigValues[0] directly, while swigToEnum(3) fails
      // the bounds check, finds no match in the scan and throws.
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         for(int i = 0; i < swigValues.length; ++i) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }
         }

         throw new IllegalArgumentException("No enum " + RGNavigationTypeEnum.class + " with value " + swigValue);
      }
   }

   private RGNavigationTypeEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   private RGNavigationTypeEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue + 1;
   }

   private RGNavigationTypeEnum(String swigName, RGNavigationTypeEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }

   static {
      // Order matters here: each call takes swigNext and then increments it, which gives Normal 0,
      // PRE_InertialNv 1 and InertialNv 2.
      RGNavigationType_Normal = new RGNavigationTypeEnum("RGNavigationType_Normal");
      RGNavigationType_PRE_InertialNv = new RGNavigationTypeEnum("RGNavigationType_PRE_InertialNv");
      RGNavigationType_InertialNv = new RGNavigationTypeEnum("RGNavigationType_InertialNv");
      swigValues = new RGNavigationTypeEnum[]{RGNavigationType_Normal, RGNavigationType_PRE_InertialNv, RGNavigationType_InertialNv};
   }
}
