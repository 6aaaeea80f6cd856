/*
 * Wraps a native holder for one RGMarkerSection_t address: assign stores an address into it, and
 * value reads that address back as a non-owning RGMarkerSection_t, or as null when the stored
 * address is 0. cast exposes the holder as a SWIGTYPE_p_p__RGMarkerSection_t, and frompointer
 * wraps such an address back into a non-owning holder. Only a holder made by the public
 * constructor owns its native memory, which delete releases once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGMarkerSection_t_pp {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RGMarkerSection_t_pp(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   protected static long getCPtr(RGMarkerSection_t_pp obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   protected void finalize() {
      this.delete();
   }

   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGMarkerSection_t_pp(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public RGMarkerSection_t_pp() {
      this(swig_hawiinav_didiJNI.new_RGMarkerSection_t_pp(), true);
   }

   /**
    * Because the result is non-owning, deleting or collecting it never releases the record the
    * holder points to.
    */
   public RGMarkerSection_t value() {
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_pp_value(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMarkerSection_t(cPtr, false);
   }

   public void assign(RGMarkerSection_t value) {
      // A null value passes address 0 into the holder.
      swig_hawiinav_didiJNI.RGMarkerSection_t_pp_assign(this.swigCPtr, this, RGMarkerSection_t.getCPtr(value), value);
   }

   public SWIGTYPE_p_p__RGMarkerSection_t cast() {
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_pp_cast(this.swigCPtr, this);
      return cPtr == 0L?null:new SWIGTYPE_p_p__RGMarkerSection_t(cPtr, false);
   }

   public static RGMarkerSection_t_pp frompointer(SWIGTYPE_p_p__RGMarkerSection_t t) {
      // Only the address is passed here, not t itself; a 0 result yields null.
      long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_pp_frompointer(SWIGTYPE_p_p__RGMarkerSection_t.getCPtr(t));
      return cPtr == 0L?null:new RGMarkerSection_t_pp(cPtr, false);
   }
}
