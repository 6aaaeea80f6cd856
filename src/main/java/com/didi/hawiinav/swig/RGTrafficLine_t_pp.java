/*
 * Holds one native slot that stores a pointer to RGTrafficLine_t, so that pointer can be passed or
 * received by reference through JNI. assign writes a struct pointer into the slot, value reads it
 * back, and cast exposes the slot's address. Both reads return non-owning wrappers, or null for a
 * zero pointer. Only slots made by the public constructor are freed by delete or finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGTrafficLine_t_pp {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   public RGTrafficLine_t_pp() {
      this(swig_hawiinav_didiJNI.new_RGTrafficLine_t_pp(), true);
   }

   protected static long getCPtr(RGTrafficLine_t_pp obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public static RGTrafficLine_t_pp frompointer(SWIGTYPE_p_p__RGTrafficLine_t t) {
      long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_frompointer(SWIGTYPE_p_p__RGTrafficLine_t.getCPtr(t));
      return cPtr == 0L?null:new RGTrafficLine_t_pp(cPtr, false);
   }

   protected RGTrafficLine_t_pp(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
      if (Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void assign(RGTrafficLine_t value) {
      swig_hawiinav_didiJNI.RGTrafficLine_t_pp_assign(this.swigCPtr, this, RGTrafficLine_t.getCPtr(value), value);
   }

   public SWIGTYPE_p_p__RGTrafficLine_t cast() {
      long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_cast(this.swigCPtr, this);
      return cPtr == 0L?null:new SWIGTYPE_p_p__RGTrafficLine_t(cPtr, false);
   }

   /**
    * The owning flag is cleared before the native free, and the pointer is zeroed, so a second
    * call does nothing.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGTrafficLine_t_pp(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   public RGTrafficLine_t value() {
      long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_value(this.swigCPtr, this);
      // The struct is not owned here, so this wrapper stays usable only while the struct's owner
      // keeps it alive.
      return cPtr == 0L?null:new RGTrafficLine_t(cPtr, false);
   }
}
