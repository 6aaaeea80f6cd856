/*
 * Non-owning native address holder that ng_uint64Array and ng_uint64_pp pass through their cast,
 * value, assign and frompointer methods; getCPtr yields 0 for null.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class SWIGTYPE_p_unsigned_long_long {
  private transient long swigCPtr;

  protected SWIGTYPE_p_unsigned_long_long() {
    this.swigCPtr = 0;
  }

  protected SWIGTYPE_p_unsigned_long_long(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(SWIGTYPE_p_unsigned_long_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
