/*
 * Holds a native record with a kind value, four int fields and fourteen nested record fields. All
 * of them are read and written through static JNI methods on swig_hawiinav_didiJNI that take the
 * stored pointer plus this object. Nothing is cached on the Java side: each getter asks native
 * code again, and each nested getter builds a fresh non-owning wrapper around the pointer that
 * comes back. Setters for nested records pass the other wrapper's pointer, or 0 when it is null.
 * Native memory is released only for records created by the public constructor, through delete()
 * or finalize().
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIInfo_t {
  /**
   * Raw native address passed to every JNI call. Once delete() sets it to 0, later accessor calls
   * pass 0 to native code.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete() calls the native destructor. It is true for records made by the
   * public constructor and false for every wrapper built by the getters in this file.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Only stores the pointer and the flag, without checking the pointer or allocating anything. A
   * caller that passes cMemoryOwn true hands release of the record over to this wrapper.
   */
  protected RGDIInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; keeps a reference to the hotpatch class.
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * Unwraps a wrapper for JNI calls. null maps to 0, so setting a nested field to null passes a 0
   * pointer to native code.
   */
  protected static long getCPtr(RGDIInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Backstop for owned records that were never deleted. Because delete() is idempotent, running it
   * after an explicit delete() does nothing.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Example: a record from new RGDIInfo_t() has the flag true and frees its native memory
      // once. One returned by getInfoDIHint() has the flag false and only drops its pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setInfoKind(RGDIKindEnum value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoKind_set(swigCPtr, this, value.swigValue());
  }

  public RGDIKindEnum getInfoKind() {
    // Converts the native integer with RGDIKindEnum.swigToEnum, the inverse of the swigValue()
    // used by setInfoKind.
    return RGDIKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIInfo_t_infoKind_get(swigCPtr, this));
  }

  public void setDistanceOfVehicleToTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToTarget_set(swigCPtr, this, value);
  }

  public int getDistanceOfVehicleToTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToTarget_get(swigCPtr, this);
  }

  public void setTimeOfVehicleToTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToTarget_set(swigCPtr, this, value);
  }

  public int getTimeOfVehicleToTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToTarget_get(swigCPtr, this);
  }

  public void setDistanceOfVehicleToEndTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToEndTarget_set(swigCPtr, this, value);
  }

  public int getDistanceOfVehicleToEndTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToEndTarget_get(swigCPtr, this);
  }

  public void setTimeOfVehicleToEndTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToEndTarget_set(swigCPtr, this, value);
  }

  public int getTimeOfVehicleToEndTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToEndTarget_get(swigCPtr, this);
  }

  public void setInfoDIIntersection(RGDIIntersection_t value) {
    // Passes the nested wrapper's pointer and also the wrapper object itself, which keeps it
    // reachable during the native call. A null value reaches native code as pointer 0.
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIIntersection_set(swigCPtr, this, RGDIIntersection_t.getCPtr(value), value);
  }

  public RGDIIntersection_t getInfoDIIntersection() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIIntersection_get(swigCPtr, this);
    // Each call returns a new wrapper even for the same native address, so two results are
    // different objects under ==, and deleting either one frees nothing.
    return (cPtr == 0) ? null : new RGDIIntersection_t(cPtr, false);
  }

  public void setInfoDIJunction(RGDIJunction_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIJunction_set(swigCPtr, this, RGDIJunction_t.getCPtr(value), value);
  }

  public RGDIJunction_t getInfoDIJunction() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIJunction_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIJunction_t(cPtr, false);
  }

  public void setInfoDITollgate(RGDITollgate_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITollgate_set(swigCPtr, this, RGDITollgate_t.getCPtr(value), value);
  }

  public RGDITollgate_t getInfoDITollgate() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITollgate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITollgate_t(cPtr, false);
  }

  public void setInfoDISA(RGDISA_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDISA_set(swigCPtr, this, RGDISA_t.getCPtr(value), value);
  }

  public RGDISA_t getInfoDISA() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDISA_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDISA_t(cPtr, false);
  }

  public void setInfoDIDest(RGDIDestination_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIDest_set(swigCPtr, this, RGDIDestination_t.getCPtr(value), value);
  }

  public RGDIDestination_t getInfoDIDest() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIDest_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIDestination_t(cPtr, false);
  }

  public void setInfoDITunnel(RGDITunnel_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITunnel_set(swigCPtr, this, RGDITunnel_t.getCPtr(value), value);
  }

  public RGDITunnel_t getInfoDITunnel() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITunnel_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITunnel_t(cPtr, false);
  }

  public void setInfoDILimitSpeedSection(RGDILimitSpeedSection_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDILimitSpeedSection_set(swigCPtr, this, RGDILimitSpeedSection_t.getCPtr(value), value);
  }

  public RGDILimitSpeedSection_t getInfoDILimitSpeedSection() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDILimitSpeedSection_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDILimitSpeedSection_t(cPtr, false);
  }

  public void setInfoDILane(RGDILane_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDILane_set(swigCPtr, this, RGDILane_t.getCPtr(value), value);
  }

  public RGDILane_t getInfoDILane() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDILane_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDILane_t(cPtr, false);
  }

  public void setInfoDIEnlargeMap(RGDIEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIEnlargeMap_set(swigCPtr, this, RGDIEnlargeMap_t.getCPtr(value), value);
  }

  public RGDIEnlargeMap_t getInfoDIEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIEnlargeMap_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIEnlargeMap_t(cPtr, false);
  }

  public void setInfoDIMarker(RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIMarker_set(swigCPtr, this, RGDIMarker_t.getCPtr(value), value);
  }

  public RGDIMarker_t getInfoDIMarker() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIMarker_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIMarker_t(cPtr, false);
  }

  public void setInfoDICamera(RGDICamera_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDICamera_set(swigCPtr, this, RGDICamera_t.getCPtr(value), value);
  }

  public RGDICamera_t getInfoDICamera() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDICamera_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDICamera_t(cPtr, false);
  }

  public void setInfoDIWarningSign(RGDIWarningSign_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIWarningSign_set(swigCPtr, this, RGDIWarningSign_t.getCPtr(value), value);
  }

  public RGDIWarningSign_t getInfoDIWarningSign() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIWarningSign_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIWarningSign_t(cPtr, false);
  }

  public void setInfoDITrafficPoint(RGDITrafficPoint_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITrafficPoint_set(swigCPtr, this, RGDITrafficPoint_t.getCPtr(value), value);
  }

  public RGDITrafficPoint_t getInfoDITrafficPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITrafficPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficPoint_t(cPtr, false);
  }

  public void setInfoDIHint(RGDIHint_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIHint_set(swigCPtr, this, RGDIHint_t.getCPtr(value), value);
  }

  public RGDIHint_t getInfoDIHint() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIHint_get(swigCPtr, this);
    // As with the other nested fields, a 0 result becomes null rather than a wrapper holding 0.
    return (cPtr == 0) ? null : new RGDIHint_t(cPtr, false);
  }

  /**
   * Allocates through new_RGDIInfo_t and claims ownership. This is the only path here that makes
   * delete() free native memory.
   */
  public RGDIInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGDIInfo_t(), true);
  }

}
