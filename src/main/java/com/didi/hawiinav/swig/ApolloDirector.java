package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

/**
 * The native pointer and its ownership, shared by the Apollo SWIG directors (ApolloCallBack,
 * ApolloToggle, ApolloExperiment); each names its own native destructor and ownership switch.
 */
public abstract class ApolloDirector {
  /**
   * 0 once delete() has run. Calls made after that pass pointer 0 to native code.
   */
  transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ApolloDirector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  abstract void swigDelete(long cPtr);

  abstract void swigChangeOwnership(boolean own);

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native destructor runs, so a second call or finalize() never
   * frees the same memory twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swigDelete(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership first, so disconnecting only forgets the pointer and frees nothing.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * From here the native side must free the object; delete() only clears the pointer.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    swigChangeOwnership(false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    swigChangeOwnership(true);
  }
}
