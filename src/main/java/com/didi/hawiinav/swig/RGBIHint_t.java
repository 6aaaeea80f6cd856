/*
 * Wraps a native hint record: a length, int arrays, a hint kind, a geo point pointer with a count,
 * and begin and end route points. Scalar and array members go straight through
 * swig_hawiinav_didiJNI. The kind crosses as an int via RGHintKindEnum.swigValue and swigToEnum.
 * Struct members cross as addresses taken with each type's getCPtr and come back as non-owning
 * wrappers, or null. Only a wrapper made by the no-argument constructor frees its record, and
 * delete does so at most once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGBIHint_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGBIHint_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected static long getCPtr(RGBIHint_t obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Ownership is dropped before the native free and the address zeroed afterwards, so repeated
     * calls free nothing twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGBIHint_t(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setSeghintLength(long value) {
        swig_hawiinav_didiJNI.RGBIHint_t_seghintLength_set(this.swigCPtr, this, value);
    }

    public long getSeghintLength() {
        return swig_hawiinav_didiJNI.RGBIHint_t_seghintLength_get(this.swigCPtr, this);
    }

    public void setSeghint(int[] value) {
        swig_hawiinav_didiJNI.RGBIHint_t_seghint_set(this.swigCPtr, this, value);
    }

    public int[] getSeghint() {
        return swig_hawiinav_didiJNI.RGBIHint_t_seghint_get(this.swigCPtr, this);
    }

    /**
     * value.swigValue() runs before the native call, so a null kind throws NullPointerException
     * and leaves the record unchanged.
     */
    public void setSegHintType(RGHintKindEnum value) {
        swig_hawiinav_didiJNI.RGBIHint_t_segHintType_set(this.swigCPtr, this, value.swigValue());
    }

    public RGHintKindEnum getSegHintType() {
        return RGHintKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGBIHint_t_segHintType_get(this.swigCPtr, this));
    }

    public void setSeg_desc(int[] value) {
        swig_hawiinav_didiJNI.RGBIHint_t_seg_desc_set(this.swigCPtr, this, value);
    }

    public int[] getSeg_desc() {
        return swig_hawiinav_didiJNI.RGBIHint_t_seg_desc_get(this.swigCPtr, this);
    }

    /**
     * The point wrapper is passed with its address so it stays reachable during the call; a null
     * point becomes address 0.
     */
    public void setParallelPoints(RGGeoPoint_t value) {
        swig_hawiinav_didiJNI.RGBIHint_t_parallelPoints_set(this.swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
    }

    /**
     * Returns null for a zero address. A non-null result does not own its memory, so deleting it
     * leaves this record intact.
     */
    public RGGeoPoint_t getParallelPoints() {
        long cPtr = swig_hawiinav_didiJNI.RGBIHint_t_parallelPoints_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGGeoPoint_t(cPtr, false);
    }

    public void setParallelPointsCnt(int value) {
        swig_hawiinav_didiJNI.RGBIHint_t_parallelPointsCnt_set(this.swigCPtr, this, value);
    }

    public int getParallelPointsCnt() {
        return swig_hawiinav_didiJNI.RGBIHint_t_parallelPointsCnt_get(this.swigCPtr, this);
    }

    /**
     * Same address-plus-wrapper pattern as setParallelPoints, with null mapped to address 0.
     */
    public void setBeginLonLatPos(RGMapRoutePoint_t value) {
        swig_hawiinav_didiJNI.RGBIHint_t_beginLonLatPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
    }

    /**
     * Non-owning view, or null when native code returns address 0.
     */
    public RGMapRoutePoint_t getBeginLonLatPos() {
        long cPtr = swig_hawiinav_didiJNI.RGBIHint_t_beginLonLatPos_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    public void setEndLonLatPos(RGMapRoutePoint_t value) {
        swig_hawiinav_didiJNI.RGBIHint_t_endLonLatPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
    }

    public RGMapRoutePoint_t getEndLonLatPos() {
        long cPtr = swig_hawiinav_didiJNI.RGBIHint_t_endLonLatPos_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    /**
     * Allocates a new native hint record owned by this wrapper.
     */
    public RGBIHint_t() {
        this(swig_hawiinav_didiJNI.new_RGBIHint_t(), true);
    }
}
