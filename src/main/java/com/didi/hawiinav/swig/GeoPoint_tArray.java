/*
 * Wraps a native array of points created with a fixed element count and owned by this wrapper.
 * Elements are read and written by index through JNI. cast and frompointer reinterpret one native
 * pointer as a single point or as an array, producing non-owning wrappers.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class GeoPoint_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected GeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }
  
  protected static long getCPtr(GeoPoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_GeoPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public GeoPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_GeoPoint_tArray(nelements), true);
  }
  
  public GeoPoint_t getitem(int index) {
    // Marks the returned point as owning, so deleting or finalizing it frees that native memory on
    // its own, apart from the array.
    return new GeoPoint_t(swig_hawiinav_didiJNI.GeoPoint_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, GeoPoint_t value) {
    // A null value passes pointer 0 through getCPtr.
    swig_hawiinav_didiJNI.GeoPoint_tArray_setitem(swigCPtr, this, index, GeoPoint_t.getCPtr(value), value);
  }
  
  public GeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.GeoPoint_tArray_cast(swigCPtr, this);
    // The view shares the array's memory, so it is marked non-owning and never frees it; a zero
    // pointer yields null.
    return (cPtr == 0) ? null : new GeoPoint_t(cPtr, false);
  }
  
  public static GeoPoint_tArray frompointer(GeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.GeoPoint_tArray_frompointer(GeoPoint_t.getCPtr(t), t);
    // Non-owning as well: the memory stays with whoever owns t, so deleting this array frees
    // nothing.
    return (cPtr == 0) ? null : new GeoPoint_tArray(cPtr, false);
  }
  
}
