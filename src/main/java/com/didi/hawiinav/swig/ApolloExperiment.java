package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's ApolloExperiment; the engine itself is native.
 */
public class ApolloExperiment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ApolloExperiment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(ApolloExperiment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ApolloExperiment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getParam(byte[] key, int value) {
    return (getClass() == ApolloExperiment.class) ? swig_hawiinav_didiJNI.ApolloExperiment_getParam__SWIG_0(swigCPtr, this, key, value) : swig_hawiinav_didiJNI.ApolloExperiment_getParamSwigExplicitApolloExperiment__SWIG_0(swigCPtr, this, key, value);
  }

  public float getParam(byte[] key, float value) {
    return (getClass() == ApolloExperiment.class) ? swig_hawiinav_didiJNI.ApolloExperiment_getParam__SWIG_1(swigCPtr, this, key, value) : swig_hawiinav_didiJNI.ApolloExperiment_getParamSwigExplicitApolloExperiment__SWIG_1(swigCPtr, this, key, value);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    swig_hawiinav_didiJNI.ApolloExperiment_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    swig_hawiinav_didiJNI.ApolloExperiment_change_ownership(this, swigCPtr, true);
  }

  public ApolloExperiment() {
    this(swig_hawiinav_didiJNI.new_ApolloExperiment(), true);
    swig_hawiinav_didiJNI.ApolloExperiment_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
