/*
 * Wraps one native geographic point whose lng and lat are held as ints, unlike the double-valued
 * RGGeoPoint_LonLat_t; each accessor calls swig_hawiinav_didiJNI with swigCPtr.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGGeoPoint_t; the engine itself is native.
 */
public class RGGeoPoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGGeoPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * A null point becomes the 0 pointer, which is what the setters in the sibling proxies pass on
   * for a null value.
   */
  protected static long getCPtr(RGGeoPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Idempotent under the lock; a proxy made with ownership false, such as one returned by
   * RGMapRoutePoint_t.getGeoPoint, only drops its pointer here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLng(int value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_lng_set(swigCPtr, this, value);
  }

  public int getLng() {
    return swig_hawiinav_didiJNI.RGGeoPoint_t_lng_get(swigCPtr, this);
  }

  public void setLat(int value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_lat_set(swigCPtr, this, value);
  }

  public int getLat() {
    return swig_hawiinav_didiJNI.RGGeoPoint_t_lat_get(swigCPtr, this);
  }

  public RGGeoPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_t(), true);
  }

}
