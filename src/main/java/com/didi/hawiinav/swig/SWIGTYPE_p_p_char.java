/*
 * Carries the native address that char_p_Array's cast returns and frompointer accepts; it owns and
 * frees nothing, and getCPtr turns null into 0.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class SWIGTYPE_p_p_char {
  private transient long swigCPtr;

  protected SWIGTYPE_p_p_char() {
    this.swigCPtr = 0;
  }

  protected SWIGTYPE_p_p_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(SWIGTYPE_p_p_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
