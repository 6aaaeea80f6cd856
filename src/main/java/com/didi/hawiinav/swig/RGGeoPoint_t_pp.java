/*
 * Wraps a native holder for one RGGeoPoint_t reference: assign hands the given point's pointer to
 * it, and value reads a pointer back as a non-owning proxy, or null when it is 0. cast and
 * frompointer convert between this holder and the opaque SWIGTYPE_p_p__RGGeoPoint_t handle, both
 * without ownership.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGGeoPoint_t_pp; the engine itself is native.
 */
public class RGGeoPoint_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGGeoPoint_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGGeoPoint_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGGeoPoint_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_t_pp(), true);
  }

  /**
   * Passing the proxy as well as its pointer keeps it reachable, and so not finalized, while the
   * native call runs; a null value passes 0.
   */
  public void assign(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_pp_assign(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGGeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGGeoPoint_t(cPtr, false);
  }

  public static RGGeoPoint_t_pp frompointer(SWIGTYPE_p_p__RGGeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_t_pp_frompointer(SWIGTYPE_p_p__RGGeoPoint_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGGeoPoint_t_pp(cPtr, false);
  }

}
