/*
 * Wraps a native record holding a kind value and a target point. It forwards each access to
 * swig_hawiinav_didiJNI with the stored pointer and this object, and it frees only records it
 * allocated itself.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIJunction_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDIJunction_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; keeps a reference to the hotpatch class.
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDIJunction_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: ownership is cleared before the native free and the pointer is then zeroed, so
   * repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIJunction_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setKind(RGJunctionKindEnum value) {
    // value.swigValue() is evaluated first, so a null kind throws NullPointerException.
    swig_hawiinav_didiJNI.RGDIJunction_t_kind_set(swigCPtr, this, value.swigValue());
  }

  public RGJunctionKindEnum getKind() {
    return RGJunctionKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIJunction_t_kind_get(swigCPtr, this));
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIJunction_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetPos() {
    // A 0 address maps to null; otherwise the point is wrapped without ownership.
    long cPtr = swig_hawiinav_didiJNI.RGDIJunction_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGDIJunction_t() {
    this(swig_hawiinav_didiJNI.new_RGDIJunction_t(), true);
  }

}
