/*
 * Holds a native sentence struct by address and forwards each getter and setter to the JNI layer
 * with that address and the wrapper itself; delete frees the struct at most once, and only when
 * this wrapper owns it, and finalize calls delete when the wrapper is collected.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGVISentence_t {
  private transient long swigCPtr;
  /**
   * True only for wrappers made by the public constructor here; it is cleared before freeing, so
   * the struct is never freed twice.
   */
  protected transient boolean swigCMemOwn;
  
  protected RGVISentence_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Never runs; keeps a reference to the hotpatch class
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
  
  protected static long getCPtr(RGVISentence_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVISentence_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setPrefixKind(RGVIPrefixKindEnum value) {
    // A null value throws NullPointerException before the native call.
    swig_hawiinav_didiJNI.RGVISentence_t_prefixKind_set(swigCPtr, this, value.swigValue());
  }
  
  public RGVIPrefixKindEnum getPrefixKind() {
    return RGVIPrefixKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGVISentence_t_prefixKind_get(swigCPtr, this));
  }
  
  public void setCond(RGVICond_t value) {
    swig_hawiinav_didiJNI.RGVISentence_t_cond_set(swigCPtr, this, RGVICond_t.getCPtr(value), value);
  }
  
  public RGVICond_t getCond() {
    long cPtr = swig_hawiinav_didiJNI.RGVISentence_t_cond_get(swigCPtr, this);
    // A zero address maps to null; otherwise the new wrapper does not own the struct, so deleting
    // it frees nothing.
    return (cPtr == 0) ? null : new RGVICond_t(cPtr, false);
  }
  
  public void setCondCnt(int value) {
    swig_hawiinav_didiJNI.RGVISentence_t_condCnt_set(swigCPtr, this, value);
  }
  
  public int getCondCnt() {
    return swig_hawiinav_didiJNI.RGVISentence_t_condCnt_get(swigCPtr, this);
  }
  
  public void setTtsContent(int[] value) {
    swig_hawiinav_didiJNI.RGVISentence_t_ttsContent_set(swigCPtr, this, value);
  }
  
  public int[] getTtsContent() {
    return swig_hawiinav_didiJNI.RGVISentence_t_ttsContent_get(swigCPtr, this);
  }
  
  public RGVISentence_t() {
    this(swig_hawiinav_didiJNI.new_RGVISentence_t(), true);
  }
  
}
