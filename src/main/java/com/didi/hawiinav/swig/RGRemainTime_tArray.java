/*
 * Wraps a native array of remaining-time records, where the int constructor allocates nelements
 * records and owns them. frompointer views an existing RGRemainTime_t address as an array without
 * ownership, and cast goes the other way by returning the array's start as a non-owning
 * RGRemainTime_t. getitem and setitem pass an index straight to native code, and delete, which
 * finalize also runs, releases the array once when owned.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRemainTime_tArray {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RGRemainTime_tArray(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   protected static long getCPtr(RGRemainTime_tArray obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   protected void finalize() {
      this.delete();
   }

   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGRemainTime_tArray(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public RGRemainTime_tArray(int nelements) {
      this(swig_hawiinav_didiJNI.new_RGRemainTime_tArray(nelements), true);
   }

   public RGRemainTime_t getitem(int index) {
      // The item is wrapped as owning, so its delete or finalization passes its address to
      // delete_RGRemainTime_t. Index bounds are not checked here, and a 0 address is not turned
      // into null.
      return new RGRemainTime_t(swig_hawiinav_didiJNI.RGRemainTime_tArray_getitem(this.swigCPtr, this, index), true);
   }

   public void setitem(int index, RGRemainTime_t value) {
      // A null value sends address 0; the object is passed along with its pointer, so it stays
      // reachable for the duration of the call.
      swig_hawiinav_didiJNI.RGRemainTime_tArray_setitem(this.swigCPtr, this, index, RGRemainTime_t.getCPtr(value), value);
   }

   public RGRemainTime_t cast() {
      long cPtr = swig_hawiinav_didiJNI.RGRemainTime_tArray_cast(this.swigCPtr, this);
      return cPtr == 0L?null:new RGRemainTime_t(cPtr, false);
   }

   public static RGRemainTime_tArray frompointer(RGRemainTime_t t) {
      long cPtr = swig_hawiinav_didiJNI.RGRemainTime_tArray_frompointer(RGRemainTime_t.getCPtr(t), t);
      return cPtr == 0L?null:new RGRemainTime_tArray(cPtr, false);
   }
}
