/*
 * Wraps a native ApolloExperiment as a SWIG director with two getParam overloads, one for int and
 * one for float, each taking a byte-array key and a value. A Java subclass may override them, and
 * ApolloDirector holds and frees the native pointer.
 */
package com.didi.hawiinav.swig;

/**
 * SWIG proxy of the hawiinav engine's ApolloExperiment; the engine itself is native.
 */
public class ApolloExperiment extends ApolloDirector {
  protected ApolloExperiment(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  protected static long getCPtr(ApolloExperiment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  void swigDelete(long cPtr) {
    swig_hawiinav_didiJNI.delete_ApolloExperiment(cPtr);
  }

  void swigChangeOwnership(boolean own) {
    swig_hawiinav_didiJNI.ApolloExperiment_change_ownership(this, swigCPtr, own);
  }

  public int getParam(byte[] key, int value) {
    // The int overload maps to the SWIG_0 entries and the float overload to SWIG_1. On a subclass
    // the SwigExplicit entry runs the native base method rather than calling back into the
    // override.
    return (getClass() == ApolloExperiment.class) ? swig_hawiinav_didiJNI.ApolloExperiment_getParam__SWIG_0(swigCPtr, this, key, value) : swig_hawiinav_didiJNI.ApolloExperiment_getParamSwigExplicitApolloExperiment__SWIG_0(swigCPtr, this, key, value);
  }

  public float getParam(byte[] key, float value) {
    return (getClass() == ApolloExperiment.class) ? swig_hawiinav_didiJNI.ApolloExperiment_getParam__SWIG_1(swigCPtr, this, key, value) : swig_hawiinav_didiJNI.ApolloExperiment_getParamSwigExplicitApolloExperiment__SWIG_1(swigCPtr, this, key, value);
  }

  public ApolloExperiment() {
    this(swig_hawiinav_didiJNI.new_ApolloExperiment(), true);
    // Connects the freshly allocated, owned native object back to this Java object for director
    // callbacks.
    swig_hawiinav_didiJNI.ApolloExperiment_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
