/*
 * Wraps a native point struct with integer lat and lng fields, reading and writing them through
 * JNI calls on a stored native pointer. swigCMemOwn decides whether delete frees the native
 * memory. delete runs explicitly or from finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class GeoPoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected GeoPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }
  
  /**
   * Maps a null wrapper to pointer 0, so callers can hand null straight to native calls.
   */
  protected static long getCPtr(GeoPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized, so concurrent calls free at most once. Native memory is freed only if owned; the
   * flag is cleared first and the pointer zeroed after, so a later call or the finalizer finds 0
   * and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_GeoPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setLat(int value) {
    swig_hawiinav_didiJNI.GeoPoint_t_lat_set(swigCPtr, this, value);
  }
  
  public int getLat() {
    return swig_hawiinav_didiJNI.GeoPoint_t_lat_get(swigCPtr, this);
  }
  
  public void setLng(int value) {
    swig_hawiinav_didiJNI.GeoPoint_t_lng_set(swigCPtr, this, value);
  }
  
  public int getLng() {
    return swig_hawiinav_didiJNI.GeoPoint_t_lng_get(swigCPtr, this);
  }
  
  public GeoPoint_t() {
    this(swig_hawiinav_didiJNI.new_GeoPoint_t(), true);
  }
  
}
