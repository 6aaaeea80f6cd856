/*
 * Wraps a native info record that pairs an RGBIKindEnum tag with sub-records for arrival, hint,
 * enlarged-map download, out-way and tunnel. Setters pass a sub-record's address together with its
 * wrapper. Getters return a non-owning wrapper over the address native code returns, or null for
 * address 0, so deleting a returned wrapper never frees memory. The Java side performs no check
 * linking infoKind to the sub-record that is filled.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGBIInfo_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGBIInfo_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected static long getCPtr(RGBIInfo_t obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees only when owning. Ownership is cleared before the native call and the address zeroed
     * after, so a second call is a no-op.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGBIInfo_t(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * value.swigValue() is evaluated first, so a null kind throws NullPointerException before
     * native code is reached.
     */
    public void setInfoKind(RGBIKindEnum value) {
        swig_hawiinav_didiJNI.RGBIInfo_t_infoKind_set(this.swigCPtr, this, value.swigValue());
    }

    /**
     * swigToEnum throws IllegalArgumentException when the stored code matches no RGBIKindEnum
     * constant.
     */
    public RGBIKindEnum getInfoKind() {
        return RGBIKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGBIInfo_t_infoKind_get(this.swigCPtr, this));
    }

    /**
     * A null argument reaches native code as address 0. Passing the wrapper as well keeps it
     * reachable during the call.
     */
    public void setInfoArrive(RGBIArrvie_t value) {
        swig_hawiinav_didiJNI.RGBIInfo_t_infoArrive_set(this.swigCPtr, this, RGBIArrvie_t.getCPtr(value), value);
    }

    /**
     * The returned wrapper is built with ownership false, so delete or finalization on it frees
     * nothing.
     */
    public RGBIArrvie_t getInfoArrive() {
        long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoArrive_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGBIArrvie_t(cPtr, false);
    }

    public void setInfoHint(RGBIHint_t value) {
        swig_hawiinav_didiJNI.RGBIInfo_t_infoHint_set(this.swigCPtr, this, RGBIHint_t.getCPtr(value), value);
    }

    public RGBIHint_t getInfoHint() {
        long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoHint_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGBIHint_t(cPtr, false);
    }

    public void setInfoDownloadEnlargeMap(RGBIDownloadEnlargeMap_t value) {
        swig_hawiinav_didiJNI.RGBIInfo_t_infoDownloadEnlargeMap_set(this.swigCPtr, this, RGBIDownloadEnlargeMap_t.getCPtr(value), value);
    }

    public RGBIDownloadEnlargeMap_t getInfoDownloadEnlargeMap() {
        long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoDownloadEnlargeMap_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGBIDownloadEnlargeMap_t(cPtr, false);
    }

    public void setInfoOutWay(RGBIOutWay_t value) {
        swig_hawiinav_didiJNI.RGBIInfo_t_infoOutWay_set(this.swigCPtr, this, RGBIOutWay_t.getCPtr(value), value);
    }

    public RGBIOutWay_t getInfoOutWay() {
        long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoOutWay_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGBIOutWay_t(cPtr, false);
    }

    public void setTunnel(RGBITunnel_t value) {
        swig_hawiinav_didiJNI.RGBIInfo_t_tunnel_set(this.swigCPtr, this, RGBITunnel_t.getCPtr(value), value);
    }

    public RGBITunnel_t getTunnel() {
        long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_tunnel_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGBITunnel_t(cPtr, false);
    }

    /**
     * Allocates a new native info record owned by this wrapper.
     */
    public RGBIInfo_t() {
        this(swig_hawiinav_didiJNI.new_RGBIInfo_t(), true);
    }
}
