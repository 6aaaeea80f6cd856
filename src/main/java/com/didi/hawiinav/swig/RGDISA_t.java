/*
 * Wraps a native record holding a target position and name, a next target position and next name,
 * and a flag saying whether the next one exists. Names travel as int arrays and positions as
 * RGMapRoutePoint_t wrappers. All access goes through native accessors keyed by the stored
 * address. The record is freed only when this wrapper owns it.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDISA_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDISA_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDISA_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDISA_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDISA_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDISA_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setName(int[] value) {
    swig_hawiinav_didiJNI.RGDISA_t_name_set(swigCPtr, this, value);
  }

  public int[] getName() {
    return swig_hawiinav_didiJNI.RGDISA_t_name_get(swigCPtr, this);
  }

  public void setNextTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDISA_t_nextTargetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Returns null only when native code gives address zero; the wrapper never frees the point.
   */
  public RGMapRoutePoint_t getNextTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDISA_t_nextTargetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setNextName(int[] value) {
    swig_hawiinav_didiJNI.RGDISA_t_nextName_set(swigCPtr, this, value);
  }

  public int[] getNextName() {
    return swig_hawiinav_didiJNI.RGDISA_t_nextName_get(swigCPtr, this);
  }

  /**
   * Sets only the flag; the next position and next name are written by their own setters.
   */
  public void setHasNextSA(boolean value) {
    swig_hawiinav_didiJNI.RGDISA_t_hasNextSA_set(swigCPtr, this, value);
  }

  public boolean getHasNextSA() {
    return swig_hawiinav_didiJNI.RGDISA_t_hasNextSA_get(swigCPtr, this);
  }

  public RGDISA_t() {
    this(swig_hawiinav_didiJNI.new_RGDISA_t(), true);
  }

}
