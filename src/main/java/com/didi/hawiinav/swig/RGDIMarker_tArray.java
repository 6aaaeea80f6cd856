/*
 * Wraps a native array of marker records. The int constructor allocates nelements records and owns
 * them, and getitem and setitem move single elements by index. cast returns the array's address as
 * a non-owning marker wrapper, and frompointer views an existing marker address as a non-owning
 * array.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIMarker_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDIMarker_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDIMarker_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMarker_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * nelements is passed straight to native allocation with no check on the Java side.
   */
  public RGDIMarker_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGDIMarker_tArray(nelements), true);
  }

  public RGDIMarker_t getitem(int index) {
    // Unlike cast, this marks the returned wrapper as owning, so each item it returns frees its
    // native memory on delete or finalization. The index is not bounds-checked here.
    return new RGDIMarker_t(swig_hawiinav_didiJNI.RGDIMarker_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIMarker_tArray_setitem(swigCPtr, this, index, RGDIMarker_t.getCPtr(value), value);
  }

  public RGDIMarker_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIMarker_t(cPtr, false);
  }

  public static RGDIMarker_tArray frompointer(RGDIMarker_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_tArray_frompointer(RGDIMarker_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGDIMarker_tArray(cPtr, false);
  }

}
