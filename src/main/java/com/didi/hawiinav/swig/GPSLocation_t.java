/*
 * Holds a native GPSLocation_t struct behind a pointer. Each field is exposed through a get/set
 * pair that reads or writes native memory directly, so no value is cached in Java. An instance
 * either owns its struct (the public constructor) or only views one held elsewhere (the protected
 * constructor with cMemoryOwn false). delete frees owned memory once and zeroes the pointer, and
 * finalize calls it when the collector reclaims the object.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's GPSLocation_t; the engine itself is native.
 */
public class GPSLocation_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GPSLocation_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(GPSLocation_t obj) {
    // A null wrapper maps to 0, the native null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both free the struct.
   * Only an owner frees it, and ownership is dropped before the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_GPSLocation_t(swigCPtr);
      }
      // Zeroed even when not owned, so later delete calls do nothing; the accessors must not be
      // used after this point.
      swigCPtr = 0;
    }
  }

  public void setPoint(GeoPoint_t value) {
    // Passes the value's pointer, which is 0 when value is null.
    swig_hawiinav_didiJNI.GPSLocation_t_point_set(swigCPtr, this, GeoPoint_t.getCPtr(value), value);
  }

  public GeoPoint_t getPoint() {
    long cPtr = swig_hawiinav_didiJNI.GPSLocation_t_point_get(swigCPtr, this);
    // The returned point lives inside this struct and is not owned, so it stays valid only while
    // this struct does.
    return (cPtr == 0) ? null : new GeoPoint_t(cPtr, false);
  }

  public void setVelocity(float value) {
    swig_hawiinav_didiJNI.GPSLocation_t_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return swig_hawiinav_didiJNI.GPSLocation_t_velocity_get(swigCPtr, this);
  }

  public void setHeading(float value) {
    swig_hawiinav_didiJNI.GPSLocation_t_heading_set(swigCPtr, this, value);
  }

  public float getHeading() {
    return swig_hawiinav_didiJNI.GPSLocation_t_heading_get(swigCPtr, this);
  }

  public void setLocationAccuracy(float value) {
    swig_hawiinav_didiJNI.GPSLocation_t_locationAccuracy_set(swigCPtr, this, value);
  }

  public float getLocationAccuracy() {
    return swig_hawiinav_didiJNI.GPSLocation_t_locationAccuracy_get(swigCPtr, this);
  }

  public void setCoorIndex(int value) {
    swig_hawiinav_didiJNI.GPSLocation_t_coorIndex_set(swigCPtr, this, value);
  }

  public int getCoorIndex() {
    return swig_hawiinav_didiJNI.GPSLocation_t_coorIndex_get(swigCPtr, this);
  }

  public void setSource(int value) {
    swig_hawiinav_didiJNI.GPSLocation_t_source_set(swigCPtr, this, value);
  }

  public int getSource() {
    return swig_hawiinav_didiJNI.GPSLocation_t_source_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    swig_hawiinav_didiJNI.GPSLocation_t_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return swig_hawiinav_didiJNI.GPSLocation_t_timestamp_get(swigCPtr, this);
  }

  public void setMatchStatus(byte value) {
    swig_hawiinav_didiJNI.GPSLocation_t_matchStatus_set(swigCPtr, this, value);
  }

  public byte getMatchStatus() {
    return swig_hawiinav_didiJNI.GPSLocation_t_matchStatus_get(swigCPtr, this);
  }

  public GPSLocation_t() {
    this(swig_hawiinav_didiJNI.new_GPSLocation_t(), true);
  }

}
