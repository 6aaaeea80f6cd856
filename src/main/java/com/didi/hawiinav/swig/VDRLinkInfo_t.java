/*
 * Exposes a native record with two groups of fields, plan_ and opt_, each holding a projected lat
 * and lon, a link id and a direction. Every getter and setter forwards to swig_hawiinav_didiJNI
 * with the stored address, so the values live only in native memory and nothing is cached in Java.
 * The public constructor allocates the record and owns it. delete, or finalize as a fallback,
 * frees the record once and then zeroes the address.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class VDRLinkInfo_t {
  private transient long swigCPtr;
  /**
   * True only when this object must free the native record; the protected constructor can wrap
   * memory owned elsewhere by passing false.
   */
  protected transient boolean swigCMemOwn;

  protected VDRLinkInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(VDRLinkInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: the owner flag is cleared before the native free, so a second
   * call from finalize or another thread cannot free twice. A non-owning wrapper only forgets its
   * address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_VDRLinkInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPlan_proj_lat(int value) {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so finalize cannot free the record partway through.
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lat_set(swigCPtr, this, value);
  }

  public int getPlan_proj_lat() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lat_get(swigCPtr, this);
  }

  public void setPlan_proj_lon(int value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lon_set(swigCPtr, this, value);
  }

  public int getPlan_proj_lon() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lon_get(swigCPtr, this);
  }

  public void setPlan_linkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getPlan_linkId() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_linkId_get(swigCPtr, this);
  }

  public void setPlan_direction(float value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_direction_set(swigCPtr, this, value);
  }

  public float getPlan_direction() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_direction_get(swigCPtr, this);
  }

  public void setOpt_proj_lat(int value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lat_set(swigCPtr, this, value);
  }

  public int getOpt_proj_lat() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lat_get(swigCPtr, this);
  }

  public void setOpt_proj_lon(int value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lon_set(swigCPtr, this, value);
  }

  public int getOpt_proj_lon() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lon_get(swigCPtr, this);
  }

  public void setOpt_linkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getOpt_linkId() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_linkId_get(swigCPtr, this);
  }

  public void setOpt_direction(float value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_direction_set(swigCPtr, this, value);
  }

  public float getOpt_direction() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_direction_get(swigCPtr, this);
  }

  /**
   * Passes true, so this wrapper owns the new native record and delete or finalize releases it.
   */
  public VDRLinkInfo_t() {
    this(swig_hawiinav_didiJNI.new_VDRLinkInfo_t(), true);
  }

}
