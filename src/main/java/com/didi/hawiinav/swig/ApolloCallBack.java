/*
 * Wraps a native ApolloCallBack as a SWIG director whose getToggle a Java subclass may override;
 * ApolloDirector keeps the native pointer and frees it.
 */
package com.didi.hawiinav.swig;

/**
 * SWIG proxy of the hawiinav engine's ApolloCallBack; the engine itself is native.
 */
public class ApolloCallBack extends ApolloDirector {
  protected ApolloCallBack(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  protected static long getCPtr(ApolloCallBack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  void swigDelete(long cPtr) {
    swig_hawiinav_didiJNI.delete_ApolloCallBack(cPtr);
  }

  void swigChangeOwnership(boolean own) {
    swig_hawiinav_didiJNI.ApolloCallBack_change_ownership(this, swigCPtr, own);
  }

  public ApolloToggle getToggle(byte[] key) {
    // A subclass reaches the native base getToggle through the SwigExplicit entry instead of its
    // own override. A 0 pointer yields null, and any other pointer yields a toggle that does not
    // own its memory.
    long cPtr = (getClass() == ApolloCallBack.class) ? swig_hawiinav_didiJNI.ApolloCallBack_getToggle(swigCPtr, this, key) : swig_hawiinav_didiJNI.ApolloCallBack_getToggleSwigExplicitApolloCallBack(swigCPtr, this, key);
    return (cPtr == 0) ? null : new ApolloToggle(cPtr, false);
  }

  public ApolloCallBack() {
    this(swig_hawiinav_didiJNI.new_ApolloCallBack(), true);
    // Links the newly allocated, owned native object to this Java object, so native calls can
    // reach overrides.
    swig_hawiinav_didiJNI.ApolloCallBack_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
