/*
 * Wraps a native array of RGTrafficLine_t through a pointer held as a long, with swigCMemOwn
 * recording whether this wrapper must free it. The public constructor allocates an owned array of
 * nelements. frompointer gives a non-owning view over an existing element pointer. getitem and
 * setitem go through JNI by index, and delete or finalize release owned memory once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGTrafficLine_tArray {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   public RGTrafficLine_tArray(int nelements) {
      this(swig_hawiinav_didiJNI.new_RGTrafficLine_tArray(nelements), true);
   }

   protected static long getCPtr(RGTrafficLine_tArray obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public static RGTrafficLine_tArray frompointer(RGTrafficLine_t t) {
      long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_tArray_frompointer(RGTrafficLine_t.getCPtr(t), t);
      // A zero native pointer maps to null. Otherwise the view never frees the memory, so it is
      // valid only while the real owner keeps it.
      return cPtr == 0L?null:new RGTrafficLine_tArray(cPtr, false);
   }

   protected RGTrafficLine_tArray(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
      if (Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public RGTrafficLine_t cast() {
      long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_tArray_cast(this.swigCPtr, this);
      return cPtr == 0L?null:new RGTrafficLine_t(cPtr, false);
   }

   /**
    * Synchronized so that an explicit call and the finalizer cannot both free the array. Zeroing
    * swigCPtr afterwards turns later calls into no-ops.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGTrafficLine_tArray(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   public RGTrafficLine_t getitem(int index) {
      // The element wrapper is built as owning, so its own delete or finalizer frees it separately
      // from this array.
      return new RGTrafficLine_t(swig_hawiinav_didiJNI.RGTrafficLine_tArray_getitem(this.swigCPtr, this, index), true);
   }

   public void setitem(int index, RGTrafficLine_t value) {
      swig_hawiinav_didiJNI.RGTrafficLine_tArray_setitem(this.swigCPtr, this, index, RGTrafficLine_t.getCPtr(value), value);
   }
}
