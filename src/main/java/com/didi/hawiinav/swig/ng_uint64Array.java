/*
 * Native array whose elements cross into Java as BigInteger. The public constructor allocates
 * nelements slots and owns them, and delete or finalize frees them once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class ng_uint64Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ng_uint64Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(ng_uint64Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is cleared before the free, so a repeat call from finalize does no second free;
   * the address is zeroed for owned and borrowed arrays alike.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ng_uint64Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ng_uint64Array(int nelements) {
    this(swig_hawiinav_didiJNI.new_ng_uint64Array(nelements), true);
  }

  /**
   * Each read returns a new value from native memory; the Java side does not check index bounds.
   */
  public java.math.BigInteger getitem(int index) {
    return swig_hawiinav_didiJNI.ng_uint64Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, java.math.BigInteger value) {
    swig_hawiinav_didiJNI.ng_uint64Array_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_unsigned_long_long cast() {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  /**
   * The result borrows t's memory with ownership false, so deleting it never frees that memory.
   */
  public static ng_uint64Array frompointer(SWIGTYPE_p_unsigned_long_long t) {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64Array_frompointer(SWIGTYPE_p_unsigned_long_long.getCPtr(t));
    return (cPtr == 0) ? null : new ng_uint64Array(cPtr, false);
  }

}
