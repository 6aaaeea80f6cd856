/*
 * Wraps a native record pairing a RGGuideAttrEnum with a serial number string; the enum crosses
 * into native code as its int swigValue and comes back through swigToEnum.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGGuideAttrInfo_t; the engine itself is native.
 */
public class RGGuideAttrInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGGuideAttrInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGGuideAttrInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGuideAttrInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setGuideAttr(RGGuideAttrEnum value) {
    // A null value throws NullPointerException here, before any native call.
    swig_hawiinav_didiJNI.RGGuideAttrInfo_t_guideAttr_set(swigCPtr, this, value.swigValue());
  }

  public RGGuideAttrEnum getGuideAttr() {
    // An engine value outside 0 to 2 makes swigToEnum throw IllegalArgumentException; for example,
    // 3 fails the fast check, finds no match in the scan, and throws.
    return RGGuideAttrEnum.swigToEnum(swig_hawiinav_didiJNI.RGGuideAttrInfo_t_guideAttr_get(swigCPtr, this));
  }

  public void setSerialNumber(String value) {
    swig_hawiinav_didiJNI.RGGuideAttrInfo_t_serialNumber_set(swigCPtr, this, value);
  }

  public String getSerialNumber() {
    return swig_hawiinav_didiJNI.RGGuideAttrInfo_t_serialNumber_get(swigCPtr, this);
  }

  /**
   * Allocates and owns a new native record, which delete or finalize frees.
   */
  public RGGuideAttrInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGGuideAttrInfo_t(), true);
  }

}
