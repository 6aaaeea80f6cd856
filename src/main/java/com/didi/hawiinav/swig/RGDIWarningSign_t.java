/*
 * Java handle on a native warning-sign record with a target route position and a warning-sign
 * kind, accessed through swig_hawiinav_didiJNI using the stored address. Enum values cross as ints
 * via swigValue and swigToEnum, and the record is freed once by delete or finalize when this
 * wrapper owns it.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIWarningSign_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected RGDIWarningSign_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  protected static long getCPtr(RGDIWarningSign_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag first keeps a repeat call from reaching the native delete a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIWarningSign_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGDIWarningSign_t() {
    this(swig_hawiinav_didiJNI.new_RGDIWarningSign_t(), true);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIWarningSign_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIWarningSign_t_targetPos_get(swigCPtr, this);
    // The position comes back as a view into this record, not a copy with its own lifetime.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setKind(RGWarningSignKindEnum value) {
    // A null kind fails with NullPointerException here, in Java, before the native setter runs.
    swig_hawiinav_didiJNI.RGDIWarningSign_t_kind_set(swigCPtr, this, value.swigValue());
  }
  
  public RGWarningSignKindEnum getKind() {
    // If the native side holds a code with no matching constant, swigToEnum throws
    // IllegalArgumentException instead of returning null.
    return RGWarningSignKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIWarningSign_t_kind_get(swigCPtr, this));
  }
  
}
