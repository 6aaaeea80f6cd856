/*
 * Java handle on a native projection-matrix record with six double coefficients (sx, sy, shx, shy,
 * tx, ty), a determinant reciprocal, a route screen point and a point count. Each getter and
 * setter forwards the stored address to swig_hawiinav_didiJNI, so every read shows the native
 * value at that moment. The record is owned when made by the public constructor and freed once by
 * delete or finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGElargePicProjectionMatrix {
  /**
   * Address of the native record; once deleted it is 0, and accessors then pass 0 to native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected RGElargePicProjectionMatrix(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // never runs; only keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  protected static long getCPtr(RGElargePicProjectionMatrix obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped before freeing, so finalize running after an explicit delete does
      // nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGElargePicProjectionMatrix(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGElargePicProjectionMatrix() {
    // The new record belongs to this wrapper; a wrapper built from an existing address with false
    // leaves freeing to whoever owns that record.
    this(swig_hawiinav_didiJNI.new_RGElargePicProjectionMatrix(), true);
  }
  
  public void setDeterminant_reciprocal(double value) {
    // Stored as given; nothing here recomputes it when sx, sy, shx or shy change, so keeping it in
    // step is up to the caller.
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_determinant_reciprocal_set(swigCPtr, this, value);
  }
  
  public double getDeterminant_reciprocal() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_determinant_reciprocal_get(swigCPtr, this);
  }
  
  public void setTx(double value) {
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_tx_set(swigCPtr, this, value);
  }
  
  public double getTx() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_tx_get(swigCPtr, this);
  }
  
  public void setTy(double value) {
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_ty_set(swigCPtr, this, value);
  }
  
  public double getTy() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_ty_get(swigCPtr, this);
  }
  
  public void setShx(double value) {
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_shx_set(swigCPtr, this, value);
  }
  
  public double getShx() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_shx_get(swigCPtr, this);
  }
  
  public void setShy(double value) {
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_shy_set(swigCPtr, this, value);
  }
  
  public double getShy() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_shy_get(swigCPtr, this);
  }
  
  public void setSx(double value) {
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_sx_set(swigCPtr, this, value);
  }
  
  public double getSx() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_sx_get(swigCPtr, this);
  }
  
  public void setSy(double value) {
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_sy_set(swigCPtr, this, value);
  }
  
  public double getSy() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_sy_get(swigCPtr, this);
  }
  
  public void setRouteScreenPoints(RGPoint_t value) {
    // Sends value's address (0 for null) together with the wrapper itself, which stays reachable
    // until the native call returns.
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_routeScreenPoints_set(swigCPtr, this, RGPoint_t.getCPtr(value), value);
  }
  
  public RGPoint_t getRouteScreenPoints() {
    long cPtr = swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_routeScreenPoints_get(swigCPtr, this);
    // The result wraps the address exactly as returned and does not own it; how many points follow
    // is given separately by getRouteScreenPointCnt.
    return (cPtr == 0) ? null : new RGPoint_t(cPtr, false);
  }
  
  public void setRouteScreenPointCnt(int value) {
    // Kept apart from the points; nothing here checks it against what routeScreenPoints refers to.
    swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_routeScreenPointCnt_set(swigCPtr, this, value);
  }
  
  public int getRouteScreenPointCnt() {
    return swig_hawiinav_didiJNI.RGElargePicProjectionMatrix_routeScreenPointCnt_get(swigCPtr, this);
  }
  
}
