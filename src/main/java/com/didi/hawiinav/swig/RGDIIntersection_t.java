/*
 * Wraps a native record of five long scalars, two int arrays, one long array and three nested
 * records. Each field is forwarded to a static JNI method on swig_hawiinav_didiJNI together with
 * the stored pointer and this object. Nested getters return null or a non-owning wrapper. The
 * record itself is freed only when this wrapper owns it, via delete() or finalize().
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIIntersection_t {
  /**
   * Zeroed by delete(). Accessors do not check it before calling native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDIIntersection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; keeps a reference to the hotpatch class.
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDIIntersection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Safe to call repeatedly: the first call clears ownership and the pointer, so later calls,
   * including the one from finalize(), skip both branches.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIIntersection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIIntersection_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setIntersection(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_intersection_set(swigCPtr, this, value);
  }

  public long getIntersection() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_intersection_get(swigCPtr, this);
  }

  public void setRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_roadName_set(swigCPtr, this, value);
  }

  public int[] getRoadName() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_roadName_get(swigCPtr, this);
  }

  public void setOutRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_outRoadName_set(swigCPtr, this, value);
  }

  public int[] getOutRoadName() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_outRoadName_get(swigCPtr, this);
  }

  /**
   * Writes only the array field. newIntersectionCnt is stored separately and changes only through
   * setNewIntersectionCnt.
   */
  public void setNewIntersections(long[] value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersections_set(swigCPtr, this, value);
  }

  public long[] getNewIntersections() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersections_get(swigCPtr, this);
  }

  public void setNewIntersectionCnt(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersectionCnt_set(swigCPtr, this, value);
  }

  public long getNewIntersectionCnt() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersectionCnt_get(swigCPtr, this);
  }

  public void setActionLength(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_actionLength_set(swigCPtr, this, value);
  }

  public long getActionLength() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_actionLength_get(swigCPtr, this);
  }

  public void setConnectLength(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_connectLength_set(swigCPtr, this, value);
  }

  public long getConnectLength() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_connectLength_get(swigCPtr, this);
  }

  public void setArrowPoss(RGGeoPoint_t value) {
    // Passes a single wrapper's pointer, not a Java array. The count in arrowPosCnt is a separate
    // field that this setter leaves unchanged.
    swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPoss_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getArrowPoss() {
    long cPtr = swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPoss_get(swigCPtr, this);
    // Wraps whatever address native code returns as one RGGeoPoint_t without ownership. A 0
    // address yields null.
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setArrowPosCnt(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPosCnt_set(swigCPtr, this, value);
  }

  public long getArrowPosCnt() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPosCnt_get(swigCPtr, this);
  }

  public void setGuideAttrInfo(RGGuideAttrInfo_t value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_guideAttrInfo_set(swigCPtr, this, RGGuideAttrInfo_t.getCPtr(value), value);
  }

  public RGGuideAttrInfo_t getGuideAttrInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDIIntersection_t_guideAttrInfo_get(swigCPtr, this);
    // The returned wrapper shares native memory it does not own, so calling delete() on it only
    // clears its own pointer.
    return (cPtr == 0) ? null : new RGGuideAttrInfo_t(cPtr, false);
  }

  /**
   * Allocates a native record with new_RGDIIntersection_t and takes ownership of it.
   */
  public RGDIIntersection_t() {
    this(swig_hawiinav_didiJNI.new_RGDIIntersection_t(), true);
  }

}
