/*
 * Wraps a native out-way record with a type code and a GPS point. The type crosses as an int via
 * RGOutWayType_t.swigValue and swigToEnum. The point crosses as an address from
 * RGGPSPoint_t.getCPtr and comes back as a non-owning wrapper, or null. Only an instance made by
 * the no-argument constructor frees its record, and delete does so at most once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGBIOutWay_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGBIOutWay_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected static long getCPtr(RGBIOutWay_t obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is cleared before the native free and the address zeroed afterwards, so the
     * explicit call and the finalizer call cannot both free.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGBIOutWay_t(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * A null type throws NullPointerException from value.swigValue() before native code runs.
     */
    public void setOutwayType(RGOutWayType_t value) {
        swig_hawiinav_didiJNI.RGBIOutWay_t_outwayType_set(this.swigCPtr, this, value.swigValue());
    }

    public RGOutWayType_t getOutwayType() {
        return RGOutWayType_t.swigToEnum(swig_hawiinav_didiJNI.RGBIOutWay_t_outwayType_get(this.swigCPtr, this));
    }

    /**
     * Sends the point's address and keeps its wrapper reachable through the call; null becomes
     * address 0.
     */
    public void setLastBindPos(RGGPSPoint_t value) {
        swig_hawiinav_didiJNI.RGBIOutWay_t_lastBindPos_set(this.swigCPtr, this, RGGPSPoint_t.getCPtr(value), value);
    }

    /**
     * Null for address 0; otherwise a wrapper built without ownership that never frees the point.
     */
    public RGGPSPoint_t getLastBindPos() {
        long cPtr = swig_hawiinav_didiJNI.RGBIOutWay_t_lastBindPos_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGGPSPoint_t(cPtr, false);
    }

    public RGBIOutWay_t() {
        this(swig_hawiinav_didiJNI.new_RGBIOutWay_t(), true);
    }
}
