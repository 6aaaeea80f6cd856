/*
 * Wraps a native speed-limit section record with a limit value, an entry time, begin and end route
 * points and an over-speed flag. Each field is read and written through native accessors keyed by
 * the stored address. The point getters return non-owning wrappers. The no-argument constructor
 * allocates a record that this object owns and frees on delete or finalization.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDILimitSpeedSection_t {
  /**
   * Native address of the record; zero after delete.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the record; delete clears it before freeing so the free
   * runs once.
   */
  protected transient boolean swigCMemOwn;

  protected RGDILimitSpeedSection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDILimitSpeedSection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDILimitSpeedSection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * Passed straight to native code with no range check on the Java side.
   */
  public void setLimitSpeedValue(long value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_limitSpeedValue_set(swigCPtr, this, value);
  }

  public long getLimitSpeedValue() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_limitSpeedValue_get(swigCPtr, this);
  }

  public void setEnterTime(int value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_enterTime_set(swigCPtr, this, value);
  }

  public int getEnterTime() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_enterTime_get(swigCPtr, this);
  }

  /**
   * A null value is sent as address zero through getCPtr; the wrapper object is passed too, which
   * keeps it reachable during the native call.
   */
  public void setBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_beginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_beginPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setIsOverspeed(boolean value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_isOverspeed_set(swigCPtr, this, value);
  }

  public boolean getIsOverspeed() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_isOverspeed_get(swigCPtr, this);
  }

  public RGDILimitSpeedSection_t() {
    this(swig_hawiinav_didiJNI.new_RGDILimitSpeedSection_t(), true);
  }

}
