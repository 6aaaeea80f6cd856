/*
 * Mirrors a native enumeration of attributes for voice-instruction conditions as singleton
 * objects, each pairing a name with an int fetched from the native library at class
 * initialization. swigToEnum maps native ints back to these constants, and swigValue supplies the
 * int when one is passed to native code.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGVICondAttrEnum {
   public static final RGVICondAttrEnum VICondAttr_Speed = new RGVICondAttrEnum("VICondAttr_Speed", swig_hawiinav_didiJNI.VICondAttr_Speed_get());
   public static final RGVICondAttrEnum VICondAttr_RepeatPlaySecondsAtSampeState = new RGVICondAttrEnum("VICondAttr_RepeatPlaySecondsAtSampeState", swig_hawiinav_didiJNI.VICondAttr_RepeatPlaySecondsAtSampeState_get());
   public static final RGVICondAttrEnum VICondAttr_DriveDistance = new RGVICondAttrEnum("VICondAttr_DriveDistance", swig_hawiinav_didiJNI.VICondAttr_DriveDistance_get());
   public static final RGVICondAttrEnum VICondAttr_DriveTime = new RGVICondAttrEnum("VICondAttr_DriveTime", swig_hawiinav_didiJNI.VICondAttr_DriveTime_get());
   public static final RGVICondAttrEnum VICondAttr_RouteGetTime = new RGVICondAttrEnum("VICondAttr_RouteGetTime", swig_hawiinav_didiJNI.VICondAttr_RouteGetTime_get());
   public static final RGVICondAttrEnum VICondAttr_Scence = new RGVICondAttrEnum("VICondAttr_Scence", swig_hawiinav_didiJNI.VICondAttr_Scence_get());
   /**
    * Listed in declaration order. When the native values equal the positions 0 to 5, lookups hit
    * the direct index.
    */
   private static RGVICondAttrEnum[] swigValues = new RGVICondAttrEnum[]{VICondAttr_Speed, VICondAttr_RepeatPlaySecondsAtSampeState, VICondAttr_DriveDistance, VICondAttr_DriveTime, VICondAttr_RouteGetTime, VICondAttr_Scence};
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
    * An in-range int whose slot holds the same value returns at once. Any other int is checked
    * against each of the six constants, and the first match wins. Failing that, it throws
    * IllegalArgumentException.
    */
   public static RGVICondAttrEnum swigToEnum(int swigValue) {
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         for(int i = 0; i < swigValues.length; ++i) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }
         }

         throw new IllegalArgumentException("No enum " + RGVICondAttrEnum.class + " with value " + swigValue);
      }
   }

   private RGVICondAttrEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
      if (Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Sets swigNext to value plus one, so any later auto-numbered constant would continue from
    * here.
    */
   private RGVICondAttrEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue + 1;
   }

   private RGVICondAttrEnum(String swigName, RGVICondAttrEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }
}
