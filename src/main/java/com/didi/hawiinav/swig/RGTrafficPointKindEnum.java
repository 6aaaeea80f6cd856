/*
 * Mirrors a native enumeration of traffic point kinds as a fixed set of singleton objects, each
 * pairing a name with an int. The ints are read from the native library while the class
 * initializes, so that library must already be loaded. swigValues lists every constant for reverse
 * lookup. swigToEnum turns a native int back into its constant, and swigValue goes the other way
 * when a value is passed into native code.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGTrafficPointKindEnum {
   /**
    * Each constant takes its number from a native getter rather than a literal, so Java always
    * matches the native definition.
    */
   public static final RGTrafficPointKindEnum RGTPK_Slow = new RGTrafficPointKindEnum("RGTPK_Slow", swig_hawiinav_didiJNI.RGTPK_Slow_get());
   public static final RGTrafficPointKindEnum RGTPK_Jam = new RGTrafficPointKindEnum("RGTPK_Jam", swig_hawiinav_didiJNI.RGTPK_Jam_get());
   public static final RGTrafficPointKindEnum RGTPK_Accident = new RGTrafficPointKindEnum("RGTPK_Accident", swig_hawiinav_didiJNI.RGTPK_Accident_get());
   public static final RGTrafficPointKindEnum RGTPK_Police = new RGTrafficPointKindEnum("RGTPK_Police", swig_hawiinav_didiJNI.RGTPK_Police_get());
   public static final RGTrafficPointKindEnum RGTPK_DrunkDrivine = new RGTrafficPointKindEnum("RGTPK_DrunkDrivine", swig_hawiinav_didiJNI.RGTPK_DrunkDrivine_get());
   public static final RGTrafficPointKindEnum RGTPK_Construction = new RGTrafficPointKindEnum("RGTPK_Construction", swig_hawiinav_didiJNI.RGTPK_Construction_get());
   public static final RGTrafficPointKindEnum RGTPK_Danger = new RGTrafficPointKindEnum("RGTPK_Danger", swig_hawiinav_didiJNI.RGTPK_Danger_get());
   public static final RGTrafficPointKindEnum RGTPK_Water = new RGTrafficPointKindEnum("RGTPK_Water", swig_hawiinav_didiJNI.RGTPK_Water_get());
   public static final RGTrafficPointKindEnum RGTPK_Freeze = new RGTrafficPointKindEnum("RGTPK_Freeze", swig_hawiinav_didiJNI.RGTPK_Freeze_get());
   public static final RGTrafficPointKindEnum RGTPK_TrafficControl = new RGTrafficPointKindEnum("RGTPK_TrafficControl", swig_hawiinav_didiJNI.RGTPK_TrafficControl_get());
   public static final RGTrafficPointKindEnum RGTPK_Show = new RGTrafficPointKindEnum("RGTPK_Show", swig_hawiinav_didiJNI.RGTPK_Show_get());
   public static final RGTrafficPointKindEnum RGTPK_Other = new RGTrafficPointKindEnum("RGTPK_Other", swig_hawiinav_didiJNI.RGTPK_Other_get());
   public static final RGTrafficPointKindEnum RGTPK_FAST = new RGTrafficPointKindEnum("RGTPK_FAST", swig_hawiinav_didiJNI.RGTPK_FAST_get());
   public static final RGTrafficPointKindEnum RGTPK_Min = new RGTrafficPointKindEnum("RGTPK_Min", swig_hawiinav_didiJNI.RGTPK_Min_get());
   public static final RGTrafficPointKindEnum RGTPK_Max = new RGTrafficPointKindEnum("RGTPK_Max", swig_hawiinav_didiJNI.RGTPK_Max_get());
   /**
    * Built after all the constants above are assigned, so it never holds null. Its order gives the
    * fast index path in swigToEnum.
    */
   private static RGTrafficPointKindEnum[] swigValues = new RGTrafficPointKindEnum[]{RGTPK_Slow, RGTPK_Jam, RGTPK_Accident, RGTPK_Police, RGTPK_DrunkDrivine, RGTPK_Construction, RGTPK_Danger, RGTPK_Water, RGTPK_Freeze, RGTPK_TrafficControl, RGTPK_Show, RGTPK_Other, RGTPK_FAST, RGTPK_Min, RGTPK_Max};
   /**
    * Tracks the number that follows the last constant made. Only the name-only constructor reads
    * it, for auto-numbering.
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

   public static RGTrafficPointKindEnum swigToEnum(int swigValue) {
      // Fast path: if the native values run 0, 1, 2, and so on in declaration order, value 2 is
      // found directly at swigValues[2]. The bounds checks come before indexing, so negative or
      // large values skip to the scan instead of throwing ArrayIndexOutOfBoundsException.
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         // Linear scan in declaration order returns the first match. If RGTPK_Min shared its value
         // with RGTPK_Slow, for example, the lookup would yield RGTPK_Slow.
         for(int i = 0; i < swigValues.length; ++i) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }
         }

         // An int matching no constant is rejected rather than mapped to a default.
         throw new IllegalArgumentException("No enum " + RGTrafficPointKindEnum.class + " with value " + swigValue);
      }
   }

   private RGTrafficPointKindEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
      if (Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Used by every constant above. It also moves swigNext to the next number, so a later name-only
    * constant would follow on from this value.
    */
   private RGTrafficPointKindEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue + 1;
   }

   private RGTrafficPointKindEnum(String swigName, RGTrafficPointKindEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }
}
