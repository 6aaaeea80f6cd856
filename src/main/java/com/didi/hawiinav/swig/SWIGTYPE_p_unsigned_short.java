/*
 * Non-owning holder of a native address that ng_wcharArray.cast returns and
 * ng_wcharArray.frompointer accepts; getCPtr maps a null wrapper to 0.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class SWIGTYPE_p_unsigned_short {
  private transient long swigCPtr;

  protected SWIGTYPE_p_unsigned_short() {
    this.swigCPtr = 0;
  }

  protected SWIGTYPE_p_unsigned_short(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(SWIGTYPE_p_unsigned_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
