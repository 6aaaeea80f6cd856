/*
 * Wraps a native address as a plain long that is never freed from Java; getCPtr returns it for
 * native calls, or 0 for a null wrapper.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class SWIGTYPE_p_p__RGTrafficLine_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_p__RGTrafficLine_t() {
    this.swigCPtr = 0;
  }

  protected SWIGTYPE_p_p__RGTrafficLine_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(SWIGTYPE_p_p__RGTrafficLine_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
