/*
 * Type-safe constant class for three out-way types, OutWayType_unknown, OutWayType_Vp and
 * OutWayType_MM, whose ints are fetched from swig_hawiinav_didiJNI during class initialization.
 * toString yields the constant's name, and swigValue yields the int passed to native calls.
 * swigToEnum converts an int back by first checking the matching array index and then scanning all
 * three constants.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGOutWayType_t {
   public static final RGOutWayType_t OutWayType_unknown;
   public static final RGOutWayType_t OutWayType_Vp;
   public static final RGOutWayType_t OutWayType_MM;
   private static RGOutWayType_t[] swigValues;
   private static int swigNext;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   /**
    * When no constant matches, this throws IllegalArgumentException naming the class and the
    * value, so callers never receive null for an unexpected native value.
    */
   public static RGOutWayType_t swigToEnum(int swigValue) {
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         for(int i = 0; i < swigValues.length; ++i) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }
         }

         throw new IllegalArgumentException("No enum " + RGOutWayType_t.class + " with value " + swigValue);
      }
   }

   private RGOutWayType_t(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   private RGOutWayType_t(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // Each explicit value moves swigNext past itself, so after the static block the counter sits
      // one above OutWayType_MM's value.
      swigNext = swigValue + 1;
   }

   private RGOutWayType_t(String swigName, RGOutWayType_t swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }

   static {
      OutWayType_unknown = new RGOutWayType_t("OutWayType_unknown", swig_hawiinav_didiJNI.OutWayType_unknown_get());
      OutWayType_Vp = new RGOutWayType_t("OutWayType_Vp", swig_hawiinav_didiJNI.OutWayType_Vp_get());
      OutWayType_MM = new RGOutWayType_t("OutWayType_MM", swig_hawiinav_didiJNI.OutWayType_MM_get());
      // The array must follow declaration order so that, if the values are 0, 1 and 2, the fast
      // path in swigToEnum hits directly.
      swigValues = new RGOutWayType_t[]{OutWayType_unknown, OutWayType_Vp, OutWayType_MM};
   }
}
