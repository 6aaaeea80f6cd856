/*
 * Gives Java read and write access to a native voice-instruction condition struct. It holds min
 * and max bounds for speed, navigation distance, navigation time and route fetch time, plus
 * attribute, scene and repeat-seconds fields. Every accessor is a single JNI call on the held
 * pointer, so nothing is cached in Java and each read sees the native value at that moment. The
 * no-argument constructor allocates an owned struct, which delete or finalize frees once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGVICond_t {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   /**
    * Allocates a new native struct and marks this wrapper as its owner.
    */
   public RGVICond_t() {
      this(swig_hawiinav_didiJNI.new_RGVICond_t(), true);
   }

   protected static long getCPtr(RGVICond_t obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   /**
    * The protected form wraps an existing pointer. With cMemoryOwn false, delete only forgets the
    * pointer and never frees it.
    */
   protected RGVICond_t(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
      if (Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * After this runs, swigCPtr is zero. Accessors then hand a zero pointer to native code, so the
    * object must not be used again.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGVICond_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   /**
    * Passing this beside the raw pointer keeps the Java object reachable for the whole native
    * call. Its finalizer therefore cannot free the struct mid-call.
    */
   public long getAttr() {
      return swig_hawiinav_didiJNI.RGVICond_t_attr_get(this.swigCPtr, this);
   }

   public long getMaxNaviDistance() {
      return swig_hawiinav_didiJNI.RGVICond_t_maxNaviDistance_get(this.swigCPtr, this);
   }

   public long getMaxNaviTime() {
      return swig_hawiinav_didiJNI.RGVICond_t_maxNaviTime_get(this.swigCPtr, this);
   }

   public long getMaxRouteGetTime() {
      return swig_hawiinav_didiJNI.RGVICond_t_maxRouteGetTime_get(this.swigCPtr, this);
   }

   public long getMaxSpeed() {
      return swig_hawiinav_didiJNI.RGVICond_t_maxSpeed_get(this.swigCPtr, this);
   }

   public long getMinNaviDistance() {
      return swig_hawiinav_didiJNI.RGVICond_t_minNaviDistance_get(this.swigCPtr, this);
   }

   public long getMinNaviTime() {
      return swig_hawiinav_didiJNI.RGVICond_t_minNaviTime_get(this.swigCPtr, this);
   }

   public long getMinRouteGetTime() {
      return swig_hawiinav_didiJNI.RGVICond_t_minRouteGetTime_get(this.swigCPtr, this);
   }

   public long getMinSpeed() {
      return swig_hawiinav_didiJNI.RGVICond_t_minSpeed_get(this.swigCPtr, this);
   }

   public long getRepeatPlaySecondsAtSampeState() {
      return swig_hawiinav_didiJNI.RGVICond_t_repeatPlaySecondsAtSampeState_get(this.swigCPtr, this);
   }

   public long getScence() {
      return swig_hawiinav_didiJNI.RGVICond_t_scence_get(this.swigCPtr, this);
   }

   /**
    * Values are plain longs, with no range checking in Java. Any narrowing to the native field
    * type happens on the native side.
    */
   public void setAttr(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_attr_set(this.swigCPtr, this, value);
   }

   public void setMaxNaviDistance(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_maxNaviDistance_set(this.swigCPtr, this, value);
   }

   public void setMaxNaviTime(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_maxNaviTime_set(this.swigCPtr, this, value);
   }

   public void setMaxRouteGetTime(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_maxRouteGetTime_set(this.swigCPtr, this, value);
   }

   public void setMaxSpeed(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_maxSpeed_set(this.swigCPtr, this, value);
   }

   public void setMinNaviDistance(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_minNaviDistance_set(this.swigCPtr, this, value);
   }

   public void setMinNaviTime(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_minNaviTime_set(this.swigCPtr, this, value);
   }

   public void setMinRouteGetTime(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_minRouteGetTime_set(this.swigCPtr, this, value);
   }

   public void setMinSpeed(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_minSpeed_set(this.swigCPtr, this, value);
   }

   public void setRepeatPlaySecondsAtSampeState(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_repeatPlaySecondsAtSampeState_set(this.swigCPtr, this, value);
   }

   /**
    * Final setter, like the rest: it writes straight through to the native struct, and a following
    * getScence reads the same field back.
    */
   public void setScence(long value) {
      swig_hawiinav_didiJNI.RGVICond_t_scence_set(this.swigCPtr, this, value);
   }
}
