/*
 * Wraps a native traffic-point record behind a Java handle holding its address and an ownership
 * flag; every accessor passes that address, plus this object, to swig_hawiinav_didiJNI, so nothing
 * is cached on the Java side. An instance made by the public constructor owns its record, and
 * delete or finalize frees it once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDITrafficPoint_t {
  /**
   * Native address of the record; it is 0 after delete, and getCPtr also yields 0 for a null
   * wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected RGDITrafficPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  protected static long getCPtr(RGDITrafficPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and repeatable: the flag is cleared before the native delete and the address is
   * zeroed afterwards, so a second call, or finalize after an explicit delete, frees nothing
   * again. A non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGDITrafficPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficPoint_t(), true);
  }
  
  public void setMsg(int[] value) {
    swig_hawiinav_didiJNI.RGDITrafficPoint_t_msg_set(swigCPtr, this, value);
  }
  
  public int[] getMsg() {
    return swig_hawiinav_didiJNI.RGDITrafficPoint_t_msg_get(swigCPtr, this);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficPoint_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficPoint_t_targetPos_get(swigCPtr, this);
    // The wrapper is built with ownership false, so deleting it never frees the field; it points
    // into this record and must not be used after this record is deleted.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setType(RGTrafficPointKindEnum value) {
    // value is dereferenced for swigValue, so a null kind throws NullPointerException before any
    // native call.
    swig_hawiinav_didiJNI.RGDITrafficPoint_t_type_set(swigCPtr, this, value.swigValue());
  }
  
  public RGTrafficPointKindEnum getType() {
    return RGTrafficPointKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDITrafficPoint_t_type_get(swigCPtr, this));
  }
  
}
