/*
 * Wraps one native hint record behind a Java handle. Every accessor passes the stored native
 * pointer and this object to a static JNI method on swig_hawiinav_didiJNI, which reads or writes
 * the matching native field. Enum values cross as their swig integers, and nested records cross as
 * raw pointers. Getters for nested records hand back new wrappers that do not own the memory. Only
 * a record made by the public constructor is owned, and delete() frees it at most once, whether it
 * is called directly or from finalize().
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIHint_t {
  /**
   * Address of the native record. It is 0 when no record was given or after delete() has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDIHint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; keeps a reference to the hotpatch class.
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDIHint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads cannot both see an owned, non-zero pointer. The flag is
   * cleared before the native free, so a second call finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIHint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSegHintType(RGHintKindEnum value) {
    // A null value throws NullPointerException from swigValue() before any native call is made.
    swig_hawiinav_didiJNI.RGDIHint_t_segHintType_set(swigCPtr, this, value.swigValue());
  }

  public RGHintKindEnum getSegHintType() {
    return RGHintKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIHint_t_segHintType_get(swigCPtr, this));
  }

  public void setSeg_desc(int[] value) {
    swig_hawiinav_didiJNI.RGDIHint_t_seg_desc_set(swigCPtr, this, value);
  }

  public int[] getSeg_desc() {
    return swig_hawiinav_didiJNI.RGDIHint_t_seg_desc_get(swigCPtr, this);
  }

  public void setSeghint(int[] value) {
    swig_hawiinav_didiJNI.RGDIHint_t_seghint_set(swigCPtr, this, value);
  }

  public int[] getSeghint() {
    return swig_hawiinav_didiJNI.RGDIHint_t_seghint_get(swigCPtr, this);
  }

  public void setSeghintLength(long value) {
    swig_hawiinav_didiJNI.RGDIHint_t_seghintLength_set(swigCPtr, this, value);
  }

  public long getSeghintLength() {
    return swig_hawiinav_didiJNI.RGDIHint_t_seghintLength_get(swigCPtr, this);
  }

  public void setParallelPoints(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGDIHint_t_parallelPoints_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getParallelPoints() {
    long cPtr = swig_hawiinav_didiJNI.RGDIHint_t_parallelPoints_get(swigCPtr, this);
    // A native result of 0 becomes null. Any other address is wrapped with ownership false, so
    // deleting or garbage-collecting that wrapper never frees the memory.
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setParallelPointsCnt(int value) {
    swig_hawiinav_didiJNI.RGDIHint_t_parallelPointsCnt_set(swigCPtr, this, value);
  }

  public int getParallelPointsCnt() {
    return swig_hawiinav_didiJNI.RGDIHint_t_parallelPointsCnt_get(swigCPtr, this);
  }

  public void setBeginLonLatPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIHint_t_beginLonLatPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBeginLonLatPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIHint_t_beginLonLatPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndLonLatPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIHint_t_endLonLatPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndLonLatPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIHint_t_endLonLatPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGDIHint_t() {
    this(swig_hawiinav_didiJNI.new_RGDIHint_t(), true);
  }

}
