/*
 * Holds a native address as a plain long that it does not own and never frees; getCPtr hands it to
 * native calls and turns a null wrapper into 0.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class SWIGTYPE_p_p__RGRouteTag_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_p__RGRouteTag_t() {
    this.swigCPtr = 0;
  }

  protected SWIGTYPE_p_p__RGRouteTag_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected static long getCPtr(SWIGTYPE_p_p__RGRouteTag_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
