/*
 * Wraps a native destination record, holding a destination number and a target position, through a
 * raw address and an ownership flag. The destination number is read and written directly by JNI
 * calls. The position is exchanged as an RGMapRoutePoint_t address. An object from the public
 * constructor owns its native memory and frees it once, on delete or finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIDestination_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDIDestination_t() {
        this(swig_hawiinav_didiJNI.new_RGDIDestination_t(), true);
    }

    protected RGDIDestination_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Null maps to 0, so setters elsewhere can pass a missing destination as a zero address.
     */
    protected static long getCPtr(RGDIDestination_t destination) {
        return destination == null ? 0 : destination.swigCPtr;
    }

    /**
     * Only owned memory is freed, and ownership is cleared first. Zeroing the address afterwards
     * makes later calls, including finalize, do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDIDestination_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public int getDestNo() {
        return swig_hawiinav_didiJNI.RGDIDestination_t_destNo_get(this.swigCPtr, this);
    }

    /**
     * Returns null for a zero address. Otherwise the wrapper is built without ownership, so
     * deleting it frees no native memory.
     */
    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIDestination_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    public void setDestNo(int destNo) {
        swig_hawiinav_didiJNI.RGDIDestination_t_destNo_set(this.swigCPtr, this, destNo);
    }

    /**
     * A null targetPos reaches native code as address 0.
     */
    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        swig_hawiinav_didiJNI.RGDIDestination_t_targetPos_set(this.swigCPtr, this,
                RGMapRoutePoint_t.getCPtr(targetPos), targetPos);
    }
}
