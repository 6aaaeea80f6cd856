/*
 * Fixed-size native array of strings. The public constructor allocates nelements slots and owns
 * them, getitem and setitem copy one element across, and delete or finalize frees the array once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class char_p_Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected char_p_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(char_p_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_char_p_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public char_p_Array(int nelements) {
    this(swig_hawiinav_didiJNI.new_char_p_Array(nelements), true);
  }

  /**
   * The index goes to native code unchecked; this class stores no length, so callers must keep the
   * index within 0..nelements-1.
   */
  public String getitem(int index) {
    return swig_hawiinav_didiJNI.char_p_Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, String value) {
    swig_hawiinav_didiJNI.char_p_Array_setitem(swigCPtr, this, index, value);
  }

  /**
   * The returned view owns nothing and is valid only while this array's memory is live.
   */
  public SWIGTYPE_p_p_char cast() {
    long cPtr = swig_hawiinav_didiJNI.char_p_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  /**
   * Wraps an existing address without taking ownership; a null argument becomes 0, and a 0 result
   * yields null.
   */
  public static char_p_Array frompointer(SWIGTYPE_p_p_char t) {
    long cPtr = swig_hawiinav_didiJNI.char_p_Array_frompointer(SWIGTYPE_p_p_char.getCPtr(t));
    return (cPtr == 0) ? null : new char_p_Array(cPtr, false);
  }

}
