package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * SWIG proxy of the hawiinav engine's ApolloToggle; the engine itself is native.
 */
public class ApolloToggle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ApolloToggle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(ApolloToggle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ApolloToggle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean allow() {
    return (getClass() == ApolloToggle.class) ? swig_hawiinav_didiJNI.ApolloToggle_allow(swigCPtr, this) : swig_hawiinav_didiJNI.ApolloToggle_allowSwigExplicitApolloToggle(swigCPtr, this);
  }

  public ApolloExperiment getExperiment() {
    long cPtr = (getClass() == ApolloToggle.class) ? swig_hawiinav_didiJNI.ApolloToggle_getExperiment(swigCPtr, this) : swig_hawiinav_didiJNI.ApolloToggle_getExperimentSwigExplicitApolloToggle(swigCPtr, this);
    return (cPtr == 0) ? null : new ApolloExperiment(cPtr, false);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    swig_hawiinav_didiJNI.ApolloToggle_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    swig_hawiinav_didiJNI.ApolloToggle_change_ownership(this, swigCPtr, true);
  }

  public ApolloToggle() {
    this(swig_hawiinav_didiJNI.new_ApolloToggle(), true);
    swig_hawiinav_didiJNI.ApolloToggle_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
