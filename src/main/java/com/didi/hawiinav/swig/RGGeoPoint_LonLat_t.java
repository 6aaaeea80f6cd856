/*
 * Wraps one native coordinate pair held as doubles, lng and lat, read and written through
 * swig_hawiinav_didiJNI using the pointer in swigCPtr.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGGeoPoint_LonLat_t; the engine itself is native.
 */
public class RGGeoPoint_LonLat_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGGeoPoint_LonLat_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGGeoPoint_LonLat_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when this proxy owns it; clearing swigCMemOwn first and zeroing
   * swigCPtr after makes repeated calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_LonLat_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLng(double value) {
    swig_hawiinav_didiJNI.RGGeoPoint_LonLat_t_lng_set(swigCPtr, this, value);
  }

  public double getLng() {
    return swig_hawiinav_didiJNI.RGGeoPoint_LonLat_t_lng_get(swigCPtr, this);
  }

  public void setLat(double value) {
    swig_hawiinav_didiJNI.RGGeoPoint_LonLat_t_lat_set(swigCPtr, this, value);
  }

  public double getLat() {
    return swig_hawiinav_didiJNI.RGGeoPoint_LonLat_t_lat_get(swigCPtr, this);
  }

  public RGGeoPoint_LonLat_t() {
    // Allocates a fresh native struct and takes ownership of it, so delete or finalize will free
    // it.
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_LonLat_t(), true);
  }

}
