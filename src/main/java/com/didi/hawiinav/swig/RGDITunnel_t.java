/*
 * Java handle on a native tunnel record exposing a length, a target route position and a name
 * carried as an int array, all read and written through swig_hawiinav_didiJNI with the stored
 * address. Ownership follows the ownership flag: a record made by the public constructor is freed
 * once, by delete or by finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDITunnel_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected RGDITunnel_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  protected static long getCPtr(RGDITunnel_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owned record is freed here; a wrapper borrowed from another record just drops its
      // address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITunnel_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGDITunnel_t() {
    // Passing true makes this wrapper the owner of the native record it has just created, so
    // delete will free it.
    this(swig_hawiinav_didiJNI.new_RGDITunnel_t(), true);
  }
  
  public void setLength(long value) {
    swig_hawiinav_didiJNI.RGDITunnel_t_length_set(swigCPtr, this, value);
  }
  
  public long getLength() {
    return swig_hawiinav_didiJNI.RGDITunnel_t_length_get(swigCPtr, this);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    // The wrapper is passed along with its address, which keeps value reachable for the duration
    // of the call; a null value sends address 0.
    swig_hawiinav_didiJNI.RGDITunnel_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITunnel_t_targetPos_get(swigCPtr, this);
    // Each call builds a fresh non-owning wrapper, so two results compare unequal with == even
    // when they refer to the same field.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setName(int[] value) {
    swig_hawiinav_didiJNI.RGDITunnel_t_name_set(swigCPtr, this, value);
  }
  
  public int[] getName() {
    return swig_hawiinav_didiJNI.RGDITunnel_t_name_get(swigCPtr, this);
  }
  
}
