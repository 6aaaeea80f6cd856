package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's ApolloCallBack; the engine itself is native.
 */
public class ApolloCallBack {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ApolloCallBack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(ApolloCallBack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ApolloCallBack(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ApolloToggle getToggle(byte[] key) {
    long cPtr = (getClass() == ApolloCallBack.class) ? swig_hawiinav_didiJNI.ApolloCallBack_getToggle(swigCPtr, this, key) : swig_hawiinav_didiJNI.ApolloCallBack_getToggleSwigExplicitApolloCallBack(swigCPtr, this, key);
    return (cPtr == 0) ? null : new ApolloToggle(cPtr, false);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    swig_hawiinav_didiJNI.ApolloCallBack_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    swig_hawiinav_didiJNI.ApolloCallBack_change_ownership(this, swigCPtr, true);
  }

  public ApolloCallBack() {
    this(swig_hawiinav_didiJNI.new_ApolloCallBack(), true);
    swig_hawiinav_didiJNI.ApolloCallBack_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
