/*
 * Wraps a native point with int x and y fields, each read and written through
 * swig_hawiinav_didiJNI. The public constructor allocates the point and owns it, while a wrapper
 * from the protected constructor owns it only if told to. delete, which finalize also calls,
 * releases owned memory once and then zeroes the address.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGPoint_t {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RGPoint_t(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
	   if (Boolean.FALSE) {
		   try {
			   System.out.println(Hack.class);
		   } catch (Throwable ignored) {}
	   }
   }

   protected static long getCPtr(RGPoint_t obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public synchronized void delete() {
      // A second call finds swigCPtr already 0 and returns, and a non-owning wrapper only drops
      // its address.
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGPoint_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }
   }

   protected void finalize() {
      this.delete();
   }

   public int getX() {
      return swig_hawiinav_didiJNI.RGPoint_t_x_get(this.swigCPtr, this);
   }

   public int getY() {
      return swig_hawiinav_didiJNI.RGPoint_t_y_get(this.swigCPtr, this);
   }

   public void setX(int value) {
      swig_hawiinav_didiJNI.RGPoint_t_x_set(this.swigCPtr, this, value);
   }

   public void setY(int value) {
      swig_hawiinav_didiJNI.RGPoint_t_y_set(this.swigCPtr, this, value);
   }

   public RGPoint_t() {
      this(swig_hawiinav_didiJNI.new_RGPoint_t(), true);
   }
}
