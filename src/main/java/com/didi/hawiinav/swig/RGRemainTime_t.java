/*
 * Wraps a native remaining-time record with an int distance, a long time and a route position,
 * each reached through paired get and set calls on swig_hawiinav_didiJNI. The position getter
 * returns a non-owning RGMapRoutePoint_t, so deleting or collecting that view never frees this
 * record. delete, which finalize also runs, releases the record once if this wrapper owns it.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRemainTime_t {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RGRemainTime_t(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   protected static long getCPtr(RGRemainTime_t obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGRemainTime_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }
   }

   protected void finalize() {
      this.delete();
   }

   public int getDistance() {
      return swig_hawiinav_didiJNI.RGRemainTime_t_distance_get(this.swigCPtr, this);
   }

   public RGMapRoutePoint_t getPosition() {
      long cPtr = swig_hawiinav_didiJNI.RGRemainTime_t_position_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMapRoutePoint_t(cPtr, false);
   }

   /**
    * Returned as a Java long, unlike distance, which is an int.
    */
   public long getTime() {
      return swig_hawiinav_didiJNI.RGRemainTime_t_time_get(this.swigCPtr, this);
   }

   public void setDistance(int value) {
      swig_hawiinav_didiJNI.RGRemainTime_t_distance_set(this.swigCPtr, this, value);
   }

   public void setPosition(RGMapRoutePoint_t value) {
      // The value's pointer and object are passed together; a null value sends address 0.
      swig_hawiinav_didiJNI.RGRemainTime_t_position_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
   }

   public void setTime(long value) {
      swig_hawiinav_didiJNI.RGRemainTime_t_time_set(this.swigCPtr, this, value);
   }

   public RGRemainTime_t() {
      this(swig_hawiinav_didiJNI.new_RGRemainTime_t(), true);
   }
}
