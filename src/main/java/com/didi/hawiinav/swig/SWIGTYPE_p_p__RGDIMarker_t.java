/*
 * Wraps a native address for a pointer to a pointer to RGDIMarker as a long. getCPtr returns it,
 * or 0 for a null wrapper, and the no-argument constructor stores 0.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class SWIGTYPE_p_p__RGDIMarker_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_p__RGDIMarker_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  protected SWIGTYPE_p_p__RGDIMarker_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p__RGDIMarker_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
