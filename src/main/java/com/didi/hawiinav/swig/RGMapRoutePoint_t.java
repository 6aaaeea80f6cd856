/*
 * Wraps a native route position made of a RGGeoPoint_t plus two ints, shapeOffset and coorIdx, all
 * read and written through swig_hawiinav_didiJNI with swigCPtr. It is the element type of
 * RGMapRoutePoint_tArray and the field type used by RGGPSPoint_t and RGInertialNvInfo_t.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's RGMapRoutePoint_t; the engine itself is native.
 */
public class RGMapRoutePoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected RGMapRoutePoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(RGMapRoutePoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGMapRoutePoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setGeoPoint(RGGeoPoint_t value) {
    // Both the geo point's pointer and the proxy itself are passed, which keeps the proxy
    // reachable during the call; null passes 0.
    swig_hawiinav_didiJNI.RGMapRoutePoint_t_geoPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getGeoPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_t_geoPoint_get(swigCPtr, this);
    // Built without ownership, so the geo point is never freed through the returned proxy.
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setShapeOffset(int value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_t_shapeOffset_set(swigCPtr, this, value);
  }

  public int getShapeOffset() {
    return swig_hawiinav_didiJNI.RGMapRoutePoint_t_shapeOffset_get(swigCPtr, this);
  }

  public void setCoorIdx(int value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_t_coorIdx_set(swigCPtr, this, value);
  }

  public int getCoorIdx() {
    return swig_hawiinav_didiJNI.RGMapRoutePoint_t_coorIdx_get(swigCPtr, this);
  }

  public RGMapRoutePoint_t() {
    this(swig_hawiinav_didiJNI.new_RGMapRoutePoint_t(), true);
  }

}
