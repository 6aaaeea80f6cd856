/*
 * Wraps a native array of RGMapRoutePoint_t: the int constructor allocates nelements of them and
 * owns the block, while frompointer lays a non-owning array over an existing point. getitem,
 * setitem and cast reach elements through swig_hawiinav_didiJNI.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGMapRoutePoint_tArray; the engine itself is native.
 */
public class RGMapRoutePoint_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGMapRoutePoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGMapRoutePoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGMapRoutePoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGMapRoutePoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGMapRoutePoint_tArray(nelements), true);
  }

  public RGMapRoutePoint_t getitem(int index) {
    // Unlike cast, this creates the element proxy owning its native memory, so each getitem result
    // frees its own memory when deleted; no bounds check happens in Java.
    return new RGMapRoutePoint_t(swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_setitem(swigCPtr, this, index, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * A null point passes 0, and a 0 result gives null rather than an array proxy.
   */
  public static RGMapRoutePoint_tArray frompointer(RGMapRoutePoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_frompointer(RGMapRoutePoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGMapRoutePoint_tArray(cPtr, false);
  }

}
