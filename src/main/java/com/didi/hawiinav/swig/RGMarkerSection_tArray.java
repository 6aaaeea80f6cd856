/*
 * Wraps a native array of marker-section records: the int constructor allocates nelements slots
 * and owns them, while frompointer views an existing RGMarkerSection_t address as an array without
 * taking ownership. Elements are read and written by index through swig_hawiinav_didiJNI, and cast
 * returns the array's start as a non-owning RGMarkerSection_t. delete, which finalize also runs,
 * releases the array once if this wrapper owns it.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGMarkerSection_tArray {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RGMarkerSection_tArray(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   protected static long getCPtr(RGMarkerSection_tArray obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   protected void finalize() {
      this.delete();
   }

   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGMarkerSection_tArray(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public RGMarkerSection_tArray(int nelements) {
      this(swig_hawiinav_didiJNI.new_RGMarkerSection_tArray(nelements), true);
   }

   /**
    * The Java side does no bounds check, so index goes straight to the native getter. The returned
    * wrapper is marked owning, so its own delete or finalization hands its address to
    * delete_RGMarkerSection_t. Unlike cast, this method does not turn a 0 address into null.
    */
   public RGMarkerSection_t getitem(int index) {
      return new RGMarkerSection_t(swig_hawiinav_didiJNI.RGMarkerSection_tArray_getitem(this.swigCPtr, this, index), true);
   }

   public void setitem(int index, RGMarkerSection_t value) {
      swig_hawiinav_didiJNI.RGMarkerSection_tArray_setitem(this.swigCPtr, this, index, RGMarkerSection_t.getCPtr(value), value);
   }

   public RGMarkerSection_t cast() {
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_tArray_cast(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMarkerSection_t(cPtr, false);
   }

   /**
    * A null t sends address 0, and a 0 result gives null rather than a wrapper.
    */
   public static RGMarkerSection_tArray frompointer(RGMarkerSection_t t) {
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_tArray_frompointer(RGMarkerSection_t.getCPtr(t), t);
      return cPtr == 0L?null:new RGMarkerSection_tArray(cPtr, false);
   }
}
