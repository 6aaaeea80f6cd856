/*
 * Wraps a native record holding one target route point and a name stored as an int array; its
 * getters and setters call native accessors on the stored address. An owned record, from the
 * no-argument constructor, is freed once by delete or by finalize. A non-owned one is never freed
 * by this wrapper.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDITollgate_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDITollgate_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDITollgate_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITollgate_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITollgate_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * A zero address gives null; any other address gives a wrapper that never frees the point.
   */
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITollgate_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setName(int[] value) {
    swig_hawiinav_didiJNI.RGDITollgate_t_name_set(swigCPtr, this, value);
  }

  public int[] getName() {
    return swig_hawiinav_didiJNI.RGDITollgate_t_name_get(swigCPtr, this);
  }

  public RGDITollgate_t() {
    this(swig_hawiinav_didiJNI.new_RGDITollgate_t(), true);
  }

}
