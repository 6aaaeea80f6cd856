/*
 * Holds a native RGEvent_t with its index, priority, timing, check timing, status, miss reason,
 * guide and event kinds, id, and three attached info structs. Every accessor goes straight to
 * native memory through JNI. The public constructor allocates and owns the struct; delete, which
 * finalize also runs, frees it once. Nested structs come back as non-owning wrappers, so a timing
 * or info object read from an event is valid only while that event's struct is.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGEvent_t; the engine itself is native.
 */
public class RGEvent_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGEvent_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * A null wrapper maps to 0, the native null pointer.
   */
  protected static long getCPtr(RGEvent_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, with the owner flag reset before the native delete, so a second call or the
   * finalizer never frees the struct twice. A non-owning event only forgets its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGEvent_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Index and priority are passed as Java long, as JNI hands them, with no range check on the Java
   * side.
   */
  public void setIndex(long value) {
    swig_hawiinav_didiJNI.RGEvent_t_index_set(swigCPtr, this, value);
  }

  public long getIndex() {
    return swig_hawiinav_didiJNI.RGEvent_t_index_get(swigCPtr, this);
  }

  public void setTiming(RGEventTiming_t value) {
    // Passes the timing's pointer, which is 0 when value is null.
    swig_hawiinav_didiJNI.RGEvent_t_timing_set(swigCPtr, this, RGEventTiming_t.getCPtr(value), value);
  }

  public RGEventTiming_t getTiming() {
    long cPtr = swig_hawiinav_didiJNI.RGEvent_t_timing_get(swigCPtr, this);
    // Wraps the embedded timing without ownership, so deleting the returned object leaves this
    // event's memory alone.
    return (cPtr == 0) ? null : new RGEventTiming_t(cPtr, false);
  }

  public void setPriority(long value) {
    swig_hawiinav_didiJNI.RGEvent_t_priority_set(swigCPtr, this, value);
  }

  public long getPriority() {
    return swig_hawiinav_didiJNI.RGEvent_t_priority_get(swigCPtr, this);
  }

  public void setCheckTiming(RGEventCheckTiming_t value) {
    swig_hawiinav_didiJNI.RGEvent_t_checkTiming_set(swigCPtr, this, RGEventCheckTiming_t.getCPtr(value), value);
  }

  public RGEventCheckTiming_t getCheckTiming() {
    long cPtr = swig_hawiinav_didiJNI.RGEvent_t_checkTiming_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGEventCheckTiming_t(cPtr, false);
  }

  public void setStatus(int value) {
    swig_hawiinav_didiJNI.RGEvent_t_status_set(swigCPtr, this, value);
  }

  public int getStatus() {
    return swig_hawiinav_didiJNI.RGEvent_t_status_get(swigCPtr, this);
  }

  public void setMissReason(int value) {
    swig_hawiinav_didiJNI.RGEvent_t_missReason_set(swigCPtr, this, value);
  }

  public int getMissReason() {
    return swig_hawiinav_didiJNI.RGEvent_t_missReason_get(swigCPtr, this);
  }

  public void setGuideType(int value) {
    swig_hawiinav_didiJNI.RGEvent_t_guideType_set(swigCPtr, this, value);
  }

  public int getGuideType() {
    return swig_hawiinav_didiJNI.RGEvent_t_guideType_get(swigCPtr, this);
  }

  /**
   * Writes native memory at once, so the change is visible to any other wrapper of the same
   * struct.
   */
  public void setIsChecked(boolean value) {
    swig_hawiinav_didiJNI.RGEvent_t_isChecked_set(swigCPtr, this, value);
  }

  public boolean getIsChecked() {
    return swig_hawiinav_didiJNI.RGEvent_t_isChecked_get(swigCPtr, this);
  }

  public void setEventKind(int value) {
    swig_hawiinav_didiJNI.RGEvent_t_eventKind_set(swigCPtr, this, value);
  }

  public int getEventKind() {
    return swig_hawiinav_didiJNI.RGEvent_t_eventKind_get(swigCPtr, this);
  }

  public void setEventId(int value) {
    swig_hawiinav_didiJNI.RGEvent_t_eventId_set(swigCPtr, this, value);
  }

  public int getEventId() {
    return swig_hawiinav_didiJNI.RGEvent_t_eventId_get(swigCPtr, this);
  }

  public void setViInfo(RGVIInfo_t value) {
    swig_hawiinav_didiJNI.RGEvent_t_viInfo_set(swigCPtr, this, RGVIInfo_t.getCPtr(value), value);
  }

  public RGVIInfo_t getViInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGEvent_t_viInfo_get(swigCPtr, this);
    // Like getTiming: null for a 0 pointer, otherwise a non-owning view that is valid only while
    // this event exists.
    return (cPtr == 0) ? null : new RGVIInfo_t(cPtr, false);
  }

  public void setDiInfo(RGDIInfo_t value) {
    swig_hawiinav_didiJNI.RGEvent_t_diInfo_set(swigCPtr, this, RGDIInfo_t.getCPtr(value), value);
  }

  public RGDIInfo_t getDiInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGEvent_t_diInfo_get(swigCPtr, this);
    // Same non-owning rule as getViInfo applies to the display info.
    return (cPtr == 0) ? null : new RGDIInfo_t(cPtr, false);
  }

  public void setBiInfo(RGBIInfo_t value) {
    swig_hawiinav_didiJNI.RGEvent_t_biInfo_set(swigCPtr, this, RGBIInfo_t.getCPtr(value), value);
  }

  public RGBIInfo_t getBiInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGEvent_t_biInfo_get(swigCPtr, this);
    // Same non-owning rule as getViInfo applies here.
    return (cPtr == 0) ? null : new RGBIInfo_t(cPtr, false);
  }

  public RGEvent_t() {
    // Allocates a fresh, owned native event; its fields hold whatever the native constructor sets.
    this(swig_hawiinav_didiJNI.new_RGEvent_t(), true);
  }

}
