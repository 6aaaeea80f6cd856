/*
 * Wraps a native array of RGGeoPoint_t, either allocated here with a given element count and
 * owned, or laid over existing memory by frompointer without ownership. Elements are read and
 * written by index, and cast exposes the start of the array as a single non-owning RGGeoPoint_t.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGGeoPoint_tArray; the engine itself is native.
 */
public class RGGeoPoint_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGGeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGGeoPoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGGeoPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_tArray(nelements), true);
  }

  /**
   * The element proxy is built with ownership, so it frees its own native memory on delete or
   * finalize, separately from the array; the index is not bounds-checked on the Java side.
   */
  public RGGeoPoint_t getitem(int index) {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGGeoPoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGGeoPoint_tArray_setitem(swigCPtr, this, index, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public static RGGeoPoint_tArray frompointer(RGGeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_frompointer(RGGeoPoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGGeoPoint_tArray(cPtr, false);
  }

}
