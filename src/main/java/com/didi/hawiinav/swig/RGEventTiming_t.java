/*
 * Holds a native RGEventTiming_t struct whose begin and end route points, order and valid end
 * length are read and written straight through JNI. The public constructor owns and frees its
 * struct. Instances built with cMemoryOwn false only view memory held elsewhere.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGEventTiming_t; the engine itself is native.
 */
public class RGEventTiming_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGEventTiming_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGEventTiming_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees at most once: the owner flag is cleared before the native delete, and the pointer is
   * zeroed afterwards, so repeated calls or the finalizer find nothing left to free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGEventTiming_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEndPosOfRoute(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGEventTiming_t_endPosOfRoute_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPosOfRoute() {
    long cPtr = swig_hawiinav_didiJNI.RGEventTiming_t_endPosOfRoute_get(swigCPtr, this);
    // A 0 pointer gives null. A non-zero pointer gives a view into this struct that must not
    // outlive it.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setBeginPosOfRoute(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGEventTiming_t_beginPosOfRoute_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBeginPosOfRoute() {
    long cPtr = swig_hawiinav_didiJNI.RGEventTiming_t_beginPosOfRoute_get(swigCPtr, this);
    // Same rule as getEndPosOfRoute: the result is a non-owning view, not a copy.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setOrder(int value) {
    swig_hawiinav_didiJNI.RGEventTiming_t_order_set(swigCPtr, this, value);
  }

  public int getOrder() {
    return swig_hawiinav_didiJNI.RGEventTiming_t_order_get(swigCPtr, this);
  }

  public void setValidEndLength(long value) {
    swig_hawiinav_didiJNI.RGEventTiming_t_validEndLength_set(swigCPtr, this, value);
  }

  public long getValidEndLength() {
    return swig_hawiinav_didiJNI.RGEventTiming_t_validEndLength_get(swigCPtr, this);
  }

  public RGEventTiming_t() {
    this(swig_hawiinav_didiJNI.new_RGEventTiming_t(), true);
  }

}
