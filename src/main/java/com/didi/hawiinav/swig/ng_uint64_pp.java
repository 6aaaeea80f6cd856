/*
 * Owns one native slot that holds a SWIGTYPE_p_unsigned_long_long address. assign stores an
 * address, value reads it back as a non-owning wrapper, and cast and frompointer convert between
 * this holder and SWIGTYPE_p_p_unsigned_long_long. delete or finalize frees the slot once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class ng_uint64_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ng_uint64_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(ng_uint64_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ng_uint64_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ng_uint64_pp() {
    this(swig_hawiinav_didiJNI.new_ng_uint64_pp(), true);
  }

  public SWIGTYPE_p_unsigned_long_long value() {
    // A 0 address in the slot comes back as null, not as a wrapper around 0.
    long cPtr = swig_hawiinav_didiJNI.ng_uint64_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public void assign(SWIGTYPE_p_unsigned_long_long value) {
    // A null argument is stored as 0 through getCPtr; only the long address crosses, so the holder
    // does not keep the argument's wrapper alive.
    swig_hawiinav_didiJNI.ng_uint64_pp_assign(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  public SWIGTYPE_p_p_unsigned_long_long cast() {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_long_long(cPtr, false);
  }

  /**
   * Wraps existing memory without ownership, so calling delete on the result only forgets the
   * address.
   */
  public static ng_uint64_pp frompointer(SWIGTYPE_p_p_unsigned_long_long t) {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64_pp_frompointer(SWIGTYPE_p_p_unsigned_long_long.getCPtr(t));
    return (cPtr == 0) ? null : new ng_uint64_pp(cPtr, false);
  }

}
