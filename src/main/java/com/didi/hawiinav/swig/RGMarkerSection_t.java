/*
 * Wraps a native marker-section record, keeping its address in swigCPtr and reaching its beginPos
 * and endPos fields through static calls on swig_hawiinav_didiJNI. The public constructor
 * allocates the record and owns it, while the protected one wraps an existing address with
 * whatever ownership it is given. The position getters hand back non-owning RGMapRoutePoint_t
 * views, and delete, which finalize also runs, releases the record once if this wrapper owns it.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGMarkerSection_t {
   /**
    * Native address of the record; it becomes 0 after delete, and getCPtr also yields 0 for a null
    * wrapper.
    */
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RGMarkerSection_t(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   protected static long getCPtr(RGMarkerSection_t obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public synchronized void delete() {
      // Synchronized and idempotent: the first call zeroes swigCPtr, so later calls, including the
      // one from finalize, do nothing. The flag is cleared before the native call so that
      // ownership is never released twice.
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGMarkerSection_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }
   }

   protected void finalize() {
      this.delete();
   }

   public RGMarkerSection_t() {
      this(swig_hawiinav_didiJNI.new_RGMarkerSection_t(), true);
   }

   public RGMapRoutePoint_t getBeginPos() {
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_beginPos_get(this.swigCPtr, this);
      // The view does not own its address, so deleting or collecting it never releases memory
      // belonging to this record.
      return cPtr == 0L?null:new RGMapRoutePoint_t(cPtr, false);
   }

   public RGMapRoutePoint_t getEndPos() {
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_endPos_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMapRoutePoint_t(cPtr, false);
   }

   public void setBeginPos(RGMapRoutePoint_t value) {
      // Passing value together with its pointer keeps the Java object reachable during the native
      // call; a null value sends address 0.
      swig_hawiinav_didiJNI.RGMarkerSection_t_beginPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
   }

   public void setEndPos(RGMapRoutePoint_t value) {
      swig_hawiinav_didiJNI.RGMarkerSection_t_endPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
   }
}
