/*
 * Holds a native slot for one marker address. The constructor allocates the slot and owns it;
 * assign stores a marker's address in it, and value reads that address back as a non-owning
 * wrapper. cast and frompointer convert between this holder and the pointer-to-pointer wrapper
 * type, and both yield non-owning objects.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIMarker_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGDIMarker_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGDIMarker_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMarker_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public RGDIMarker_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGDIMarker_t_pp(), true);
  }

  /**
   * A null marker is sent as address zero through getCPtr.
   */
  public void assign(RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIMarker_t_pp_assign(swigCPtr, this, RGDIMarker_t.getCPtr(value), value);
  }

  /**
   * A zero address in the slot gives null; otherwise the wrapper returned never frees the marker.
   */
  public RGDIMarker_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIMarker_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGDIMarker_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGDIMarker_t(cPtr, false);
  }

  /**
   * Unlike the other calls here, only the address goes to native code, not the wrapper object.
   */
  public static RGDIMarker_t_pp frompointer(SWIGTYPE_p_p__RGDIMarker_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_pp_frompointer(SWIGTYPE_p_p__RGDIMarker_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGDIMarker_t_pp(cPtr, false);
  }

}
