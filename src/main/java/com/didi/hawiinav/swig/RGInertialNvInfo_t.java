/*
 * Wraps a native record of three route positions, pre, begin and end, each a RGMapRoutePoint_t,
 * plus a default speed held as a long. Setters hand the given proxy's pointer to
 * swig_hawiinav_didiJNI, and getters wrap the returned pointer without ownership, or give null for
 * 0.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGInertialNvInfo_t; the engine itself is native.
 */
public class RGInertialNvInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGInertialNvInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGInertialNvInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGInertialNvInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPre(RGMapRoutePoint_t value) {
    // The proxy itself is passed with its pointer so it stays reachable, and is not finalized,
    // while the native call runs; null passes 0.
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_pre_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getPre() {
    // Non-owning: deleting the returned proxy only clears its own pointer and never frees native
    // memory.
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_pre_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setBegin(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_begin_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBegin() {
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_begin_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEnd(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_end_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEnd() {
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_end_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setDefaultSpeed(long value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_defaultSpeed_set(swigCPtr, this, value);
  }

  public long getDefaultSpeed() {
    return swig_hawiinav_didiJNI.RGInertialNvInfo_t_defaultSpeed_get(swigCPtr, this);
  }

  /**
   * The only public constructor; it allocates a new record and owns it, so delete or finalize
   * frees it.
   */
  public RGInertialNvInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGInertialNvInfo_t(), true);
  }

}
