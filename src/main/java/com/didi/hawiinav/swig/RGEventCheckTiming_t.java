/*
 * Java handle on a native record holding begin and end route positions, each read and written as
 * an RGMapRoutePoint_t through swig_hawiinav_didiJNI. Built by the public constructor it owns the
 * record, which delete or finalize frees once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGEventCheckTiming_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected RGEventCheckTiming_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  protected static long getCPtr(RGEventCheckTiming_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // A borrowed wrapper skips the native delete and only zeroes its address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGEventCheckTiming_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGEventCheckTiming_t() {
    this(swig_hawiinav_didiJNI.new_RGEventCheckTiming_t(), true);
  }
  
  public void setBeginPosOfRoute(RGMapRoutePoint_t value) {
    // Only the address of value is handed over, 0 when value is null; the wrapper is passed too so
    // it stays reachable during the call.
    swig_hawiinav_didiJNI.RGEventCheckTiming_t_beginPosOfRoute_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getBeginPosOfRoute() {
    long cPtr = swig_hawiinav_didiJNI.RGEventCheckTiming_t_beginPosOfRoute_get(swigCPtr, this);
    // Each call returns a new non-owning view into this record, so it must not outlive this
    // wrapper's native memory.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setEndPosOfRoute(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGEventCheckTiming_t_endPosOfRoute_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getEndPosOfRoute() {
    long cPtr = swig_hawiinav_didiJNI.RGEventCheckTiming_t_endPosOfRoute_get(swigCPtr, this);
    // Same rule as the begin position: null only when native code returns address 0, and the
    // result never frees anything on delete.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
}
