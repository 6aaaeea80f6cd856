/*
 * Wraps a native tunnel record as a raw address plus an ownership flag, and reads and writes its
 * kind through JNI calls. The native memory is freed at most once, by delete or by finalization.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGBITunnel_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGBITunnel_t() {
        this(swig_hawiinav_didiJNI.new_RGBITunnel_t(), true);
    }

    protected RGBITunnel_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns 0 for a null wrapper, so a missing struct is passed to native code as a zero
     * address.
     */
    protected static long getCPtr(RGBITunnel_t tunnel) {
        return tunnel == null ? 0 : tunnel.swigCPtr;
    }

    /**
     * Synchronized and safe to call repeatedly: it frees only an owned address, clears ownership
     * first, then zeroes the address, so a later call or finalize does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGBITunnel_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    /**
     * Throws IllegalArgumentException when the native value matches no RGBITunnelKindEnum
     * constant.
     */
    public RGBITunnelKindEnum getKind() {
        return RGBITunnelKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGBITunnel_t_kind_get(this.swigCPtr, this));
    }

    /**
     * A null kind throws NullPointerException before any native call.
     */
    public void setKind(RGBITunnelKindEnum kind) {
        swig_hawiinav_didiJNI.RGBITunnel_t_kind_set(this.swigCPtr, this, kind.swigValue());
    }
}
