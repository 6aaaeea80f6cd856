/*
 * Native array whose elements cross into Java as int. The public constructor allocates nelements
 * slots and owns them, getitem and setitem move one element, and delete or finalize frees the
 * array once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class ng_wcharArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ng_wcharArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(ng_wcharArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Guarded by the owner flag, so wrappers built by frompointer (flag false) never free memory
   * they borrowed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ng_wcharArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ng_wcharArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_ng_wcharArray(nelements), true);
  }

  public int getitem(int index) {
    return swig_hawiinav_didiJNI.ng_wcharArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    swig_hawiinav_didiJNI.ng_wcharArray_setitem(swigCPtr, this, index, value);
  }

  /**
   * The returned pointer shares this array's memory and owns none of it; use it only before
   * delete.
   */
  public SWIGTYPE_p_unsigned_short cast() {
    long cPtr = swig_hawiinav_didiJNI.ng_wcharArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  /**
   * A null t becomes address 0 through getCPtr; a 0 result returns null.
   */
  public static ng_wcharArray frompointer(SWIGTYPE_p_unsigned_short t) {
    long cPtr = swig_hawiinav_didiJNI.ng_wcharArray_frompointer(SWIGTYPE_p_unsigned_short.getCPtr(t));
    return (cPtr == 0) ? null : new ng_wcharArray(cPtr, false);
  }

}
