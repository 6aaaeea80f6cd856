/*
 * Wraps a native ApolloToggle as a SWIG director: allow returns a boolean and getExperiment
 * returns an ApolloExperiment wrapper, and a subclass may override either one. ApolloDirector owns
 * and frees the native pointer.
 */
package com.didi.hawiinav.swig;

/**
 * SWIG proxy of the hawiinav engine's ApolloToggle; the engine itself is native.
 */
public class ApolloToggle extends ApolloDirector {
  protected ApolloToggle(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  protected static long getCPtr(ApolloToggle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  void swigDelete(long cPtr) {
    swig_hawiinav_didiJNI.delete_ApolloToggle(cPtr);
  }

  void swigChangeOwnership(boolean own) {
    swig_hawiinav_didiJNI.ApolloToggle_change_ownership(this, swigCPtr, own);
  }

  public boolean allow() {
    // A subclass calls the native base allow through the SwigExplicit entry rather than its own
    // override.
    return (getClass() == ApolloToggle.class) ? swig_hawiinav_didiJNI.ApolloToggle_allow(swigCPtr, this) : swig_hawiinav_didiJNI.ApolloToggle_allowSwigExplicitApolloToggle(swigCPtr, this);
  }

  public ApolloExperiment getExperiment() {
    long cPtr = (getClass() == ApolloToggle.class) ? swig_hawiinav_didiJNI.ApolloToggle_getExperiment(swigCPtr, this) : swig_hawiinav_didiJNI.ApolloToggle_getExperimentSwigExplicitApolloToggle(swigCPtr, this);
    // A 0 pointer gives null. Otherwise the experiment wrapper does not own its memory, so
    // deleting it frees nothing.
    return (cPtr == 0) ? null : new ApolloExperiment(cPtr, false);
  }

  public ApolloToggle() {
    this(swig_hawiinav_didiJNI.new_ApolloToggle(), true);
    // Allocates an owned native toggle and connects it to this object so native calls can reach
    // overrides.
    swig_hawiinav_didiJNI.ApolloToggle_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
