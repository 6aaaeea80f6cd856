/*
 * Type-safe constant class for parallel-road kinds: main, secondary, and MIN and MAX entries,
 * whose ints come from native getters on swig_hawiinav_didiJNI at class initialization. swigToEnum
 * turns an int back into a constant, using the direct index when value and position agree and a
 * linear scan otherwise. It throws IllegalArgumentException when no constant matches.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public final class RGParallelRoadTypeEnum {
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MAIN;
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_SECONDARY;
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MIN;
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MAX;
   private static RGParallelRoadTypeEnum[] swigValues;
   private static int swigNext;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   public static RGParallelRoadTypeEnum swigToEnum(int swigValue) {
      // Nothing here stops two constants from sharing an int. If they do, the direct index check
      // succeeds only for the constant at that position, and otherwise the scan returns whichever
      // comes first in swigValues. For example, if MIN and MAIN were both 0, swigToEnum(0) would
      // return MAIN from index 0.
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         for(int i = 0; i < swigValues.length; ++i) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }
         }

         throw new IllegalArgumentException("No enum " + RGParallelRoadTypeEnum.class + " with value " + swigValue);
      }
   }

   private RGParallelRoadTypeEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   private RGParallelRoadTypeEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // Sets the counter one past this value, so the last constant constructed, MAX, decides where
      // the counter ends.
      swigNext = swigValue + 1;
   }

   private RGParallelRoadTypeEnum(String swigName, RGParallelRoadTypeEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }

   static {
      PARALLEL_ROAD_TYPE_MAIN = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MAIN", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MAIN_get());
      PARALLEL_ROAD_TYPE_SECONDARY = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_SECONDARY", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_SECONDARY_get());
      PARALLEL_ROAD_TYPE_MIN = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MIN", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MIN_get());
      PARALLEL_ROAD_TYPE_MAX = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MAX", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MAX_get());
      // Four entries in declaration order, so the fast path can only check swigValues[v] for v
      // from 0 to 3.
      swigValues = new RGParallelRoadTypeEnum[]{PARALLEL_ROAD_TYPE_MAIN, PARALLEL_ROAD_TYPE_SECONDARY, PARALLEL_ROAD_TYPE_MIN, PARALLEL_ROAD_TYPE_MAX};
   }
}
