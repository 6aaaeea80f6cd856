/*
 * Wraps one native lane record by its address, reading and writing its target position and its
 * arrow, flag and property strings through native accessors. Memory is freed only by delete,
 * whether called directly or from finalize, and only when this wrapper owns it. The public
 * constructor allocates the record and owns it; wrappers built from an existing address with
 * cMemoryOwn false never free it.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDILane_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDILane_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDILane_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The first call frees owned memory and zeroes the pointer; later calls see zero and do nothing.
   * Being synchronized, an explicit call and finalize cannot both reach the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDILane_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILane_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning wrapper, so deleting it never frees the lane's point; address zero from
   * native gives null.
   */
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILane_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setArrow(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_arrow_set(swigCPtr, this, value);
  }

  public String getArrow() {
    return swig_hawiinav_didiJNI.RGDILane_t_arrow_get(swigCPtr, this);
  }

  public void setFlag(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_flag_set(swigCPtr, this, value);
  }

  public String getFlag() {
    return swig_hawiinav_didiJNI.RGDILane_t_flag_get(swigCPtr, this);
  }

  public void setProperty(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_property_set(swigCPtr, this, value);
  }

  public String getProperty() {
    return swig_hawiinav_didiJNI.RGDILane_t_property_get(swigCPtr, this);
  }

  public RGDILane_t() {
    this(swig_hawiinav_didiJNI.new_RGDILane_t(), true);
  }

}
